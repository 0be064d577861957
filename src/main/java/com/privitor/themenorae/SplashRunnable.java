/*
 * Calls the splash activity's initDatabase when run, so the call can be posted to a thread or
 * handler.
 */
package com.privitor.themenorae;

class SplashRunnable implements Runnable {

    final private SplashActivity activity;

    SplashRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.initDatabase();
    }
}
