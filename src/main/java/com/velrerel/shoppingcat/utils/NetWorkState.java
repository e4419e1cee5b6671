/*
 * Asks the ConnectivityManager for the active network and reports whether one is available and
 * whether it is Wi-Fi or mobile. Every call fetches fresh info, and when there is no active
 * network each check returns false.
 */
package com.velrerel.shoppingcat.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkState {

    private static NetworkInfo getNetWorkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when no network is active, and every public method checks for that.
        return manager.getActiveNetworkInfo();
    }

    /**
     * 判断是否有网络连接
     *
     * @return
     */
    public static boolean isConnected(Context context) {
        NetworkInfo aNetWorkInfo =  getNetWorkInfo(context);
        // Uses isAvailable, which means connectivity is possible, rather than checking for an
        // established connection.
        return (aNetWorkInfo != null && aNetWorkInfo.isAvailable());
    }

    /**
     * check net is wifi
     * @param context
     * @return
     */
    public static boolean isWifi(Context context){
        NetworkInfo aNetWorkInfo =  getNetWorkInfo(context);
        return (aNetWorkInfo != null && aNetWorkInfo.getType() == ConnectivityManager.TYPE_WIFI);
    }

    public static boolean isMobile(Context context){
        NetworkInfo aNetWorkInfo =  getNetWorkInfo(context);
        return (aNetWorkInfo != null && aNetWorkInfo.getType() == ConnectivityManager.TYPE_MOBILE);
    }

}
