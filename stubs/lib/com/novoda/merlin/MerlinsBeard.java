/*
 * Stand-in for Merlin's MerlinsBeard (Merlin is not served by any registry here): answers from
 * the ConnectivityManager's active network.
 */
package com.novoda.merlin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class MerlinsBeard {

    public interface InternetAccessCallback {
        void onResult(boolean hasAccess);
    }

    public static class Builder {
        public MerlinsBeard build(Context context) {
            return new MerlinsBeard((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        }
    }

    private final ConnectivityManager connectivityManager;

    MerlinsBeard(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    public boolean isConnected() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isConnectedToWifi() {
        return isConnectedTo(ConnectivityManager.TYPE_WIFI);
    }

    public boolean isConnectedToMobileNetwork() {
        return isConnectedTo(ConnectivityManager.TYPE_MOBILE);
    }

    private boolean isConnectedTo(int type) {
        return isConnected() && connectivityManager.getActiveNetworkInfo().getType() == type;
    }

    /**
     * This answers at once from isConnected and sends no request, unlike Merlin, which checks
     * access by reaching an endpoint over the network.
     */
    public void hasInternetAccess(InternetAccessCallback callback) {
        callback.onResult(isConnected());
    }
}
