/*
 * Process-wide lifecycle observer kept as a lazily created singleton, with its state held in
 * static flags. startListening resets both flags and attaches the shared instance to
 * ProcessLifecycleOwner, and removeListener detaches it. Only ON_RESUME changes state, setting
 * isAppInForeground to false. The pause and destroy handlers do nothing.
 */
package com.lanronex.qibla.listeners;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

public class AppLifeCycleListener implements LifecycleObserver {

    private static AppLifeCycleListener instance;

    public static boolean isAppInForeground;
    /**
     * Starts true and is only set false, in startListening; nothing here sets it back.
     */
    public static boolean onboardingCompleted = true;

    private String TAG = "AppLifeCycleListener";


    public static AppLifeCycleListener getInstance() {
        if (instance == null)
            instance = new AppLifeCycleListener();

        return instance;
    }

    public void startListening() {
        onboardingCompleted = false;
        isAppInForeground = false;
        // Registers the static instance rather than this, so getInstance must have run first.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(instance);

        Log.d(TAG, "startListener: "+isAppInForeground);

    }

    public void removeListener() {
        isAppInForeground = true;
        Log.d(TAG, "removeListener: "+isAppInForeground);

        ProcessLifecycleOwner.get().getLifecycle().removeObserver(instance);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onAppResumed() {
        isAppInForeground = false;

        Log.d(TAG, "onFragmentResumed: "+isAppInForeground);

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onAppPaused() {
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onAppDestroyed() {
    }

}
