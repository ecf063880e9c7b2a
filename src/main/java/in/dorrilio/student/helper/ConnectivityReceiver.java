/*
 * Answers whether a network is connected, reading the system service through the Application that
 * StudentApplication stores.
 */
package in.dorrilio.student.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import in.dorrilio.student.app.StudentApplication;

public class ConnectivityReceiver {

    /**
     * True when the device has a connected network.
     */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) StudentApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, as the offline test arranges,
        // and that counts as not connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
