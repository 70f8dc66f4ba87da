package com.privavel.util;

public class Configs {
    public static final String PKG_NAME = "com.bluetv.live2";

    // The complaint server, on this machine (see README).
    public static final String COMPLAINT_HOST_LIVE = "http://127.0.0.1:8090/complaint/live";
    public static final String COMPLAINT_HOST_VOD = "http://127.0.0.1:8090/complaint/vod";
}
