/*
 * Stand-in for Merlin (not served by any registry here): once bound, tells its bindables the
 * current connectivity, and its connectables when connected (posted to the main thread), then
 * each change of the default network.
 */
package com.novoda.merlin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Merlin {

    public static class Builder {
        /**
         * These builder options change nothing in this stub, so every kind of callback can be
         * registered whatever was chosen, while Merlin only sets up the kinds the builder asked
         * for.
         */
        public Builder withConnectableCallbacks() {
            return this;
        }

        public Builder withDisconnectableCallbacks() {
            return this;
        }

        public Builder withBindableCallbacks() {
            return this;
        }

        public Merlin build(Context context) {
            return new Merlin(context);
        }
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Connectable> connectables = new ArrayList<>();
    private final List<Disconnectable> disconnectables = new ArrayList<>();
    private final List<Bindable> bindables = new ArrayList<>();
    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            handler.post(() -> notifyConnection(true));
        }

        @Override
        public void onLost(Network network) {
            handler.post(() -> notifyConnection(false));
        }
    };

    Merlin(Context context) {
        this.context = context;
    }

    private ConnectivityManager connectivityManager() {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public void registerConnectable(Connectable connectable) {
        if (!connectables.contains(connectable)) connectables.add(connectable);
    }

    public void registerDisconnectable(Disconnectable disconnectable) {
        if (!disconnectables.contains(disconnectable)) disconnectables.add(disconnectable);
    }

    public void registerBindable(Bindable bindable) {
        if (!bindables.contains(bindable)) bindables.add(bindable);
    }

    public void bind() {
        connectivityManager().registerDefaultNetworkCallback(networkCallback);
        handler.post(() -> {
            boolean connected = new MerlinsBeard(connectivityManager()).isConnected();
            for (Bindable bindable : bindables) {
                bindable.onBind(new NetworkStatus(connected));
            }
            if (connected) {
                notifyConnection(true);
            }
        });
    }

    public void unbind() {
        connectivityManager().unregisterNetworkCallback(networkCallback);
    }

    private void notifyConnection(boolean connected) {
        if (connected) {
            for (Connectable connectable : connectables) connectable.onConnect();
        } else {
            for (Disconnectable disconnectable : disconnectables) disconnectable.onDisconnect();
        }
    }
}
