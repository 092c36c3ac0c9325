/*
 * Shows wallpapers in a four-column grid, first from a bundled JSON asset and then from a cached
 * copy of the remote JSON (at most one day stale) when one is available. Each load parses the JSON
 * with Gson, sorts it by ascending priority, sends the first wallpaper to MessageEditor's listener
 * and builds a new adapter flagged with the stored premium status. The fragment registers with
 * MessageEditor for premium status callbacks, which refresh the flag on the current adapter and
 * redraw the grid.
 */
package com.lanronex.qibla.messageeditor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanronex.qibla.messageeditor.MessageEditor;
import com.lanronex.qibla.messageeditor.R;
import com.lanronex.qibla.messageeditor.data.adapter.WallpaperAdapter;
import com.lanronex.qibla.messageeditor.data.model.Wallpaper;
import com.lanronex.qibla.messageeditor.helper.AppSettings;
import com.lanronex.qibla.messageeditor.interfaces.CheckPremiumStatusListener;
import com.lanronex.qibla.messageeditor.utils.Utils;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;

/**
 * Wallpaper screen for bundled and remote wallpaper management
 * show grid view for wallpapers
 */

public class WallpaperFragment extends BaseFragment implements CheckPremiumStatusListener {

    private WallpaperAdapter wallpaperAdapter;

    /**
     * Read from settings on each call, with false as the default.
     */
    private boolean getPremiumStatus() {
        return AppSettings.getInstance(getContext()).getBoolean("IS_PREMIUM", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_wallpaper_list, container, false);
        return init(mView);
    }

    /**
     * get all wallpapers from json string
     */
    private List<Wallpaper> getAllWallpapers(String json) {
        // An anonymous TypeToken subclass carries the generic List<Wallpaper> type, so Gson builds
        // Wallpaper objects rather than plain maps.
        return new Gson().fromJson(json, new TypeToken<List<Wallpaper>>() {
        }.getType());
    }

    /**
     * init and sort wallpaper list
     */
    private void initWallpaper(String json) {
        List<Wallpaper> wallpapers = getAllWallpapers(json);
        //sort full wallpaper list by priority
        Collections.sort(wallpapers, (o1, o2) -> Integer.compare(o1.getPriority(), o2.getPriority()));
        if (MessageEditor.mEditorClickListener != null) {
            //notify the editor of the first wallpaper
            MessageEditor.mEditorClickListener.changeWallpaper(wallpapers.get(0));
        }
        // Replaces the field, so callback() acts on the adapter from the latest load.
        wallpaperAdapter = new WallpaperAdapter(wallpapers);
        wallpaperAdapter.setPremium(getPremiumStatus());
    }

    private View init(View view) {
        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            // The bundled asset fills the grid synchronously, before any network response.
            initWallpaper(Utils.loadJSONFromAsset(mView.getContext(), "wallpapers.json"));
            recyclerView.setAdapter(wallpaperAdapter);

            String url = "https://cdn.app-data.example/data/6/wallpapers.json";
            AndroidNetworking.get(url)
                    .setPriority(Priority.HIGH)
                    .getResponseOnlyIfCached()
                    .setMaxStaleCacheControl(1, TimeUnit.DAYS)
                    .build()
                    .getAsOkHttpResponse(new OkHttpResponseListener() {
                        @Override
                        public void onResponse(Response response) {
                            try {
                                if (response.body() == null) return;
                                // Any exception from reading or parsing is only logged and the
                                // bundled list stays shown. The body is closed in finally either
                                // way.
                                String json = response.body().source().readUtf8();
                                initWallpaper(json);
                                // The freshly built adapter replaces the bundled one.
                                recyclerView.setAdapter(wallpaperAdapter);
                            } catch (Exception ex) {
                                Log.d("ContentValues", "Cache Module Error Detail : " + ex);
                            } finally {
                                if (response.body() != null) response.body().close();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                        }
                    });

            MessageEditor.setCheckPremiumStatusListener(this);
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void callback() {
        // Callbacks that arrive before init has built an adapter are ignored.
        if (wallpaperAdapter == null) return;
        wallpaperAdapter.setPremium(getPremiumStatus());
        // A full redraw so every item reflects the new premium flag.
        wallpaperAdapter.notifyDataSetChanged();
    }
}
