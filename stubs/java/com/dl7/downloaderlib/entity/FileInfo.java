// Replacement for the dl7 downloader's FileInfo (own code).
package com.dl7.downloaderlib.entity;

/**
 * Replacement for the dl7 downloader's FileInfo (own code): the state of one download.
 */
public class FileInfo {

    private final String url;
    private final String name;
    private volatile int totalBytes;
    private volatile int loadBytes;
    private volatile int speed;

    public FileInfo(String url, String name) {
        this.url = url;
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    /** size of the file in bytes, 0 while unknown */
    public int getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(int totalBytes) {
        this.totalBytes = totalBytes;
    }

    /** bytes written so far */
    public int getLoadBytes() {
        return loadBytes;
    }

    public void setLoadBytes(int loadBytes) {
        this.loadBytes = loadBytes;
    }

    /** current speed in bytes per second */
    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
