// Stand-in for RecorderManager 0.2.x (com.github.MingYueChunQiu:RecorderManager): the options of a video recording request.
package com.mingyuechunqiu.recordermanager.data.bean;

public class RecordVideoRequestOption {

    private String filePath;
    /** In seconds. */
    private int maxDuration;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }
}
