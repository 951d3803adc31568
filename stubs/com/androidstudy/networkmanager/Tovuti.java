// Stand-in for the network-manager library's Tovuti: reports system connectivity broadcasts.
package com.androidstudy.networkmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.Map;
import java.util.WeakHashMap;

public class Tovuti {
    private static final Map<Context, BroadcastReceiver> receivers = new WeakHashMap<>();
    private final Context context;

    private Tovuti(Context context) {
        this.context = context;
    }

    public static Tovuti from(Context context) {
        return new Tovuti(context);
    }

    public Tovuti monitor(final Monitor.ConnectivityListener listener) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                NetworkInfo info = ((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                boolean connected = info != null && info.isConnected();
                int type = info == null ? -1 : info.getType();
                listener.onConnectivityChanged(type, connected, connected && isFast(type, info.getSubtype()));
            }
        };
        receivers.put(context, receiver);
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        return this;
    }

    public void stop() {
        BroadcastReceiver receiver = receivers.remove(context);
        if (receiver != null) context.unregisterReceiver(receiver);
    }

    private static boolean isFast(int type, int subtype) {
        if (type == ConnectivityManager.TYPE_WIFI) return true;
        if (type != ConnectivityManager.TYPE_MOBILE) return false;
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            default:
                return true;
        }
    }
}
