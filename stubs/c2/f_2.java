package c2;

/** Stand-in for the ad SDK's ad request; a_2 builds one. */
public class f_2 {
    public static class a_2 {
        public f_2 c() {
            return new f_2();
        }
    }
}
