package com.ellano.wallpaper.view.textview;

/**
 * start indexes the target string and end indexes the full string, so the two are not a range.
 */
public class IndexPair {

    // match char in target string
    private int start;

    // match char in source full string
    private int end;

    public IndexPair(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

}
