/*
 * Groups public, static and non-final integer ids for banner, interstitial and reward-video ad
 * units and for the app title and subtitle.
 */
package app.resources;

/**
 * Android resource ids.
 */
public final class ResourceIds {
  public static int TOP_BANNER_AD_UNIT_ID = 2131361832;

  public static int BANNER_AD_UNIT_ID = 2131361833;

  public static int INTERSTITIAL_AD_UNIT_ID = 2131361834;

  public static int REWARD_VIDEO_AD_UNIT_ID = 2131361835;
  public static int APP_TITLE = 2131361836;
  public static int APP_SUBTITLE = 2131361838;
}
