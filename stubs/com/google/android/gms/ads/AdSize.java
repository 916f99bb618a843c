// Stand-in for Google Mobile Ads, which Maven Central does not serve: no network, no real ads (see README).
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    /** In dp. */
    final int width, height;

    /**
     * Private here, unlike the library's public constructor.
     */
    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
