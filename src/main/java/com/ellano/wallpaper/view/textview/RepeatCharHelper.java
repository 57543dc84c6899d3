package com.ellano.wallpaper.view.textview;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class RepeatCharHelper {

    private RepeatCharHelper() {
        throw new RuntimeException("RepeatCharHelper cannot be initialized!");
    }

    /**
     * this function match char in targetStr with char in fullStr,
     * do not care about where they need shown.<br/>
     * NOTE: now just consider repeatable char but not continuous char nor chain char.
     *
     * @param fullStr   need target full string
     * @param targetStr part string in full string
     * @return pairs of the position in target string and the matched
     * position in full string
     */
    public static List<IndexPair> matchCharPairs(CharSequence fullStr, CharSequence targetStr) {
        List<IndexPair> pairs = new ArrayList<>();

        if (fullStr == null || targetStr == null) {
            return pairs;
        }

        // NOTE:must use Set because the char need be attached must not be duplicated
        Set<Integer> fullPositionSet = new HashSet<>();
        for (int i = 0; i < targetStr.length(); i++) {
            char currChar = targetStr.charAt(i);
            for (int j = 0; j < fullStr.length(); j++) {
                if (fullPositionSet.contains(j)) {
                    continue;
                }

                if (currChar == fullStr.charAt(j)) {
                    fullPositionSet.add(j);
                    pairs.add(new IndexPair(i, j));
                    break;
                }
            }
        }

        return pairs;
    }

    // given first index of indexPairs, find second index of indexPairs
    public static int findMatchedIndex(int start, List<IndexPair> pairs) {
        for (IndexPair pair : pairs) {
            if (pair.getStart() == start) {
                return pair.getEnd();
            }
        }
        return -1;
    }

    // given second index of indexPairs,
    // judge whether target index is contained in indexPairs
    public static boolean containsTarget(int target, List<IndexPair> pairs) {
        for (IndexPair pair : pairs) {
            if (pair.getEnd() == target) {
                return true;
            }
        }
        return false;
    }

}
