// Stand-in for Banner 1.4's BannerConfig: the banner styles the app uses.
package com.youth.banner;

public class BannerConfig {
    /** Dots under the images. */
    public static final int CIRCLE_INDICATOR = 1;
    /** Dots and the current title in a bar over the images. */
    public static final int CIRCLE_INDICATOR_TITLE_INSIDE = 5;
}
