package c2;

/** Stand-in for the ad SDK's banner listener: clicked, closed, failed, impression, loaded, opened. */
public abstract class c_2 {
    public void L() {
    }

    public void d() {
    }

    public void e(l_2 error) {
    }

    public void f() {
    }

    public void g() {
    }

    public void o() {
    }
}
