// Stand-in for PictureSelector 2.5.x (com.github.LuckSiege.PictureSelector): one chosen (or shown) image or video.
package com.luck.picture.lib.entity;

/**
 * Only these fields are kept; the library's LocalMedia also carries the mime type, size and
 * dimensions, and is Parcelable.
 */
public class LocalMedia {

    private String path;
    private String compressPath;
    private String realPath;
    private String fileName;
    private boolean compressed;
    /** In milliseconds, videos only. */
    private long duration;

    public LocalMedia() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
