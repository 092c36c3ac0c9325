package com.lanronex.qibla.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.lanronex.qibla.helper.RemoteDataHelper;

/**
 * Runs the remote content sync. RemoteDataHelper stops this service when the version check and
 * every module download have finished.
 */
public class RemoteDataService extends Service {
    private static String TAG = "RemoteDataService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "Remote data sync started");
        RemoteDataHelper.getInstance(getApplicationContext()).checkVersion();
        return START_NOT_STICKY;
    }
}
