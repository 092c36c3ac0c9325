/*
 * Downloads the text body at a URL on a background thread and hands it to a
 * DownloadCompletionListener as one string. The caller passes the URL as the first argument to
 * execute. doInBackground opens a GET connection wrapped by Firebase Performance, reads every line
 * and joins them into one string. It then calls the listener from that worker thread instead of
 * from onPostExecute, which adds nothing to the superclass.
 */
package com.lanronex.qibla.fragment.MosqueScreen;

import android.os.AsyncTask;
import android.os.StrictMode;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.lanronex.qibla.utils.Utils;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadJSON extends AsyncTask<String, Void, Void> {
    String inputLine;
    String responseTxt;
    private DownloadCompletionListener listener;

    public DownloadJSON(DownloadCompletionListener listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(String... params) {
        try {
            URL url = new URL(params[0]);
            HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            try {
            connection.setRequestMethod("GET");
            // Connecting and reading each give up after 15000 ms (15 seconds), so a stalled
            // request throws into the outer catch.
            connection.setReadTimeout(15000);
            connection.setConnectTimeout(15000);
            connection.connect();

            InputStreamReader streamReader = new InputStreamReader(connection.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(streamReader);
            StringBuilder stringBuilder = new StringBuilder();
            try {
                // readLine drops line terminators, so lines are joined with no separator. A body
                // with the lines "a" and "b" becomes "ab".
                while ((inputLine = bufferedReader.readLine()) != null) {
                    stringBuilder.append(inputLine);
                }
            } finally {
                bufferedReader.close();
                streamReader.close();
            }

            responseTxt = stringBuilder.toString();
            } finally {
                connection.disconnect();
            }

            // The listener is called on the background thread, so any UI work in it must be posted
            // to the main thread. A null listener is skipped.
            if (listener != null) {
                listener.onTaskCompleted(responseTxt);
            }
            Log.d(Utils.TAG, "doInBackground: responseText " + responseTxt);
            FileOutputStream fos = null;
            try {
                fos.write(responseTxt.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Log.e("Error: ", e.getMessage());
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }
}
