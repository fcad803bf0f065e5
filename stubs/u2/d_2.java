package u2;

import c2.l_2;

/** Stand-in for the ad SDK's rewarded video load callback: failed, loaded. */
public abstract class d_2 {
    public void a(l_2 error) {
    }

    public void b(c_2 ad) {
    }
}
