/*
 * Holds the static isDone flag, which Form_Activity sets, and a lazily made shared instance for
 * the connectivity check.
 */
package com.taldabex.reward.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Singleton {

    private static Singleton instance;

    /**
     * Set when a claim is sent; Home_Activity.checkValue then starts a new round. Static, as
     * checkValue reads it on a new instance.
     */
    public static boolean isDone = false;

    public static Singleton getInstance() {
        if (instance == null) {
            instance = new Singleton();
        }
        return instance;
    }

    /**
     * Checking network connectivity from the active network
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network at all gives false, and so does a network that exists but is not
        // connected. The home test uses a null network to raise Connection Lost.
        return info != null && info.isConnected();
    }
}
