package i2;

/** Stand-in for the ad SDK's initialisation status. */
public class b_2 {
}
