package com.altenia.allspn;

import android.app.Application;

/**
 * The application class named in the manifest. SplashActivity reads it through getmInstance().
 */
public class MyApp extends Application {
    private static MyApp mInstance;

    public static synchronized MyApp getmInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        AudienceNetworkInitializeHelper.initialize(this);
    }
}
