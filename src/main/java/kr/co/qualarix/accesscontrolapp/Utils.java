/*
 * Reports whether the device has a usable connection by asking the system connectivity service for
 * the active network. isAvailableNetwork returns true only for a Wi-Fi or mobile network that is
 * both available and connected.
 */
package kr.co.qualarix.accesscontrolapp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {
    public static boolean isAvailableNetwork(Context context) {

        // A null context, a missing connectivity service or no active network each yield false
        // instead of throwing.
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

                if (activeNetworkInfo != null) {

                    if (activeNetworkInfo.isAvailable()) {
                        // Any other network type falls through to false, even when it is
                        // connected.
                        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            if (activeNetworkInfo.isConnected()) {
                                return true;
                            }
                        } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            if (activeNetworkInfo.isConnected()) {
                                return true;
                            }
                        }
                    }
                }
            }
        }


        return false;
    }
}
