// Stand-in for RecorderManager 0.2.x (com.github.MingYueChunQiu:RecorderManager): the entry point for video recording.
package com.mingyuechunqiu.recordermanager.feature.record;

public class RecorderManagerFactory {

    private static final RecordVideoRequest REQUEST = new RecordVideoRequest();
    private static final RecordVideoResultParser PARSER = new RecordVideoResultParser();

    public static RecordVideoRequest getRecordVideoRequest() {
        return REQUEST;
    }

    public static RecordVideoResultParser getRecordVideoResultParser() {
        return PARSER;
    }
}
