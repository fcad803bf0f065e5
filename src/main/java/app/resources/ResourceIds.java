package app.resources;

/**
 * Android resource ids.
 */
public final class ResourceIds {
  /**
   * The values run one after another, so no ids lie between these fields except 0x2d.
   */
  public static int resId0028 = 2131361832;

  public static int resId0029 = 2131361833;

  public static int resId002a = 2131361834;

  public static int resId002b = 2131361835;
  public static int resId002c = 2131361836;
  public static int resId002e = 2131361838;
}
