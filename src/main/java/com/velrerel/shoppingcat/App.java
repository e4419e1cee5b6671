/*
 * Stores the application object in Config at startup, so every later preference lookup has a
 * context.
 */
package com.velrerel.shoppingcat;

import android.app.Application;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Config.sContext = this;
    }
}
