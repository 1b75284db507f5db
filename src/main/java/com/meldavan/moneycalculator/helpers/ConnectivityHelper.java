/*
 * Tells whether the device has a connected network, from the ConnectivityManager's active network
 * info. It does not check whether any particular server answers.
 */
package com.meldavan.moneycalculator.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityHelper {

    /**
     * True when there is an active network and it is connected.
     */
    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null info means there is no active network, which counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}
