package c.h.e.a;

/** The servers' addresses, on this machine (see README). */
public class Urls {
    public static String scheme = "http://";

    /** The address server, asked by DLService for the address that serves a host key. */
    public static String addressServer = scheme + "127.0.0.1:8090/address";

    public static class Hosts {
        /** The feedback server's host key. */
        public static String feedback = "127.0.0.1:8090";
    }
}
