package c2;

/** Stand-in for the ad SDK's banner size, in dp. */
public class g_2 {
    public static final g_2 i = new g_2(320, 50);
    public final int width;
    public final int height;

    g_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
