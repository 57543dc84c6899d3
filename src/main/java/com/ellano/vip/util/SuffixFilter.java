/*
 * File-name filter that accepts a name ending with any of the given suffixes. The match is
 * case-sensitive, and an empty suffix list accepts nothing.
 */
package com.ellano.vip.util;

import java.io.File;
import java.io.FilenameFilter;

public class SuffixFilter implements FilenameFilter {
    private String[] suffixes;

    public SuffixFilter(String...suffixes) {
        this.suffixes = suffixes;
    }

    @Override
    public boolean accept(File file, String s) {
        boolean found = false;
        for (String suffix : suffixes) {
            if (s.endsWith(suffix)) {
                found = true;
                break;
            }
        }
        return found;
    }
}
