// Stand-in for the network-manager library's connectivity callback.
package com.androidstudy.networkmanager;

public interface Monitor {
    interface ConnectivityListener {
        void onConnectivityChanged(int connectionType, boolean isConnected, boolean isFast);
    }
}
