package com.jiujie.base.util;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by last-modified time: newest first when isDesc, else oldest first.
 */
public class FileComparator implements Comparator<File> {

    private final boolean isDesc;

    public FileComparator(boolean isDesc) {
        this.isDesc = isDesc;
    }

    @Override
    public int compare(File f1, File f2) {
        int result = Long.compare(f1.lastModified(), f2.lastModified());
        return isDesc ? -result : result;
    }
}
