package com.privavel.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.net.NetworkInterface;

public class DeviceUtil {

    /** The app's version name, or "" when the PackageManager does not know it. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The wired interface's MAC address. */
    public static String getEthernetMac() {
        return mac("eth0");
    }

    /** The wireless interface's MAC address. */
    public static String getWifiMac() {
        return mac("wlan0");
    }

    /** The MAC address as aa:bb:cc:dd:ee:ff, or "" when the interface is absent or has none. */
    private static String mac(String name) {
        try {
            NetworkInterface ni = NetworkInterface.getByName(name);
            byte[] address = ni == null ? null : ni.getHardwareAddress();
            if (address == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : address) {
                sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
