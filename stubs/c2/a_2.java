package c2;

/** Stand-in for the ad SDK's ad error. */
public class a_2 {
}
