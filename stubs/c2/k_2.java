package c2;

/** Stand-in for the ad SDK's full-screen callback: clicked, dismissed, failed to show, impression, showed. */
public abstract class k_2 {
    public void a() {
    }

    public void b() {
    }

    public void c(a_2 error) {
    }

    public void d() {
    }

    public void e() {
    }
}
