package c.h.e.a;

/** The servers' addresses, on this machine (see README). */
public class m {
    public static String a = "http://";

    /** The address server, asked by DLService for the address that serves a host key. */
    public static String c = a + "127.0.0.1:8090/address";

    public static class a_2 {
        /** The feedback server's host key. */
        public static String b = "127.0.0.1:8090";
    }
}
