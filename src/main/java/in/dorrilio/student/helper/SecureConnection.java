/*
 * Replaces the process-wide defaults for HttpsURLConnection with a hostname verifier that accepts
 * every host and a TLS socket factory whose trust manager only logs certificates. The change
 * applies to every HttpsURLConnection opened after trustEveryone runs, so it must be called before
 * those connections are made.
 */
package in.dorrilio.student.helper;

import android.util.Log;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class SecureConnection {
    private static final String TAG = SecureConnection.class.getSimpleName();
    static String getTag() {
        return TAG;
    }
    public void trustEveryone() {
        try {
            // verify always returns true, so a certificate for one host is accepted for any other;
            // the hostname and session are only logged.
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    Log.i(getTag(), "Trust_ Clint:: ClientCertification :: " + hostname + " Session"+ session);
                    return true;
                } });
            // Create a trust manager that does not validate certificate chains
            TrustManager[] trustAllCerts = new TrustManager[] { new X509TrustManager() {
                @Override
                public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
                @Override
                public void checkClientTrusted(X509Certificate[] certs, String authType) {
                    Log.i(getTag(), "Trust_ Clint:: ClientCertification :: "+ certs[0]);
                }
                @Override
                public void checkServerTrusted(X509Certificate[] certs, String authType) {
                    Log.i(getTag(), "Trust_ Clint:: ClientCertification :: "+certs[0]);
                }
            } };
            // Install the all-trusting trust manager
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // A null key manager array offers no client certificate, and the trust manager's check
            // methods only log, so any server chain passes.
            sslContext.init( null, trustAllCerts, new SecureRandom() );
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            // Failures are logged and swallowed; the hostname verifier is already installed by
            // then, but the socket factory keeps its previous default.
            Log.i(TAG, "Trust_ Exception:: ClientCertification :: " + e);
            e.printStackTrace();
        }
    }
}
