// Stands in for the Flutter embedding's FlutterFragment: a plain androidx Fragment showing the route it was asked for (no Flutter UI runs here).
package io.flutter.embedding.android;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

/**
 * Builders put a cached engine id (null for a new engine) and options into the arguments. The view
 * is only a centred TextView showing the route: "/" when there is no id, otherwise the cached
 * engine's initial route, and it throws if that id is not cached. The back, intent, resume,
 * leave-hint and trim callbacks do nothing here, whereas Flutter's pass them on to the engine.
 */
public class FlutterFragment extends Fragment {

    private static final String ARG_CACHED_ENGINE_ID = "cached_engine_id";
    private static final String ARG_RENDER_MODE = "flutterview_render_mode";
    private static final String ARG_SHOULD_ATTACH_ENGINE_TO_ACTIVITY = "should_attach_engine_to_activity";

    public static FragmentBuilder withNewEngine() {
        return new FragmentBuilder(null);
    }

    public static FragmentBuilder withCachedEngine(String engineId) {
        return new FragmentBuilder(engineId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView routeView = new TextView(inflater.getContext());
        routeView.setGravity(Gravity.CENTER);
        routeView.setBackgroundColor(Color.WHITE);
        routeView.setText(getRoute());
        return routeView;
    }

    /** A cached engine's initial route; a new engine starts at "/". */
    private String getRoute() {
        String engineId = getArguments() == null ? null : getArguments().getString(ARG_CACHED_ENGINE_ID);
        if (engineId == null) return "/";
        FlutterEngine engine = FlutterEngineCache.getInstance().get(engineId);
        if (engine == null) {
            throw new IllegalStateException("The requested cached FlutterEngine did not exist in the FlutterEngineCache: '" + engineId + "'");
        }
        return engine.getNavigationChannel().getInitialRoute();
    }

    public void onNewIntent(Intent intent) {
    }

    public void onPostResume() {
    }

    public void onUserLeaveHint() {
    }

    public void onTrimMemory(int level) {
    }

    public void onBackPressed() {
    }

    public static class FragmentBuilder {
        private final Bundle args = new Bundle();

        FragmentBuilder(String engineId) {
            args.putString(ARG_CACHED_ENGINE_ID, engineId);
        }

        public FragmentBuilder shouldAttachEngineToActivity(boolean shouldAttach) {
            args.putBoolean(ARG_SHOULD_ATTACH_ENGINE_TO_ACTIVITY, shouldAttach);
            return this;
        }

        public FragmentBuilder renderMode(RenderMode renderMode) {
            args.putString(ARG_RENDER_MODE, renderMode.name());
            return this;
        }

        public FlutterFragment build() {
            FlutterFragment fragment = new FlutterFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
