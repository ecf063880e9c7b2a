/*
 * Keeps the running Application in a static field during onCreate, so code without a Context, such
 * as ConnectivityReceiver, can reach one. getInstance returns null before that.
 */
package in.dorrilio.student.app;

import android.app.Application;

/**
 * The app's Application, registered in the manifest; it holds the context that
 * ConnectivityReceiver needs.
 */
public class StudentApplication extends Application {

    private static StudentApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static StudentApplication getInstance() {
        return instance;
    }
}
