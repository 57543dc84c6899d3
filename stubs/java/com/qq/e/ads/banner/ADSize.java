// Stand-in for the Tencent GDT SDK: banner sizes.
package com.qq.e.ads.banner;

/**
 * Stand-in for the Tencent GDT ad SDK: banner sizes (no banner ever shows).
 */
public final class ADSize {

    public static final ADSize BANNER = new ADSize();

    private ADSize() {
    }
}
