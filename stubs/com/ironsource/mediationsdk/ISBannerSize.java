// Stand-in for the IronSource SDK's banner size.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    /**
     * Holds no width or height in this stub, unlike the real SDK's banner size.
     */
    public static final ISBannerSize BANNER = new ISBannerSize();
}
