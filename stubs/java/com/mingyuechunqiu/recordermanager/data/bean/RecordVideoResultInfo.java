// Stand-in for RecorderManager 0.2.x (com.github.MingYueChunQiu:RecorderManager): the recorded video handed back.
package com.mingyuechunqiu.recordermanager.data.bean;

public class RecordVideoResultInfo {

    /** In milliseconds, 0 when the file's length cannot be read. */
    private final int duration;
    private final String filePath;

    public RecordVideoResultInfo(int duration, String filePath) {
        this.duration = duration;
        this.filePath = filePath;
    }

    public int getDuration() {
        return duration;
    }

    public String getFilePath() {
        return filePath;
    }
}
