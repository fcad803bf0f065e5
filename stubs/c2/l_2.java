package c2;

/** Stand-in for the ad SDK's load error. */
public class l_2 extends a_2 {
}
