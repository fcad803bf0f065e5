package n2;

import c2.l_2;

/** Stand-in for the ad SDK's interstitial load callback: failed, loaded. */
public abstract class b_2 {
    public void a(l_2 error) {
    }

    public void b(a_2 ad) {
    }
}
