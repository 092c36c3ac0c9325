/*
 * Drives the message editor screen inside the app host and checks its two ViewPager pages in turn:
 * first the toolbar title, then the messages list as the first child fragment, then the wallpapers
 * grid once the pager moves to page one. Each list must both report items and have rows laid out.
 */
package com.lanronex.qibla.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanronex.qibla.AppTestRunner;
import com.lanronex.qibla.messageeditor.R;
import com.lanronex.qibla.messageeditor.fragment.EditorScreenFragment;
import com.lanronex.qibla.messageeditor.fragment.MessagesFragment;
import com.lanronex.qibla.messageeditor.fragment.WallpaperFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

@RunWith(AppTestRunner.class)
public class MessageEditorScreensTest {

    @Test
    public void editorShowsMessagesThenWallpapersTab() {
        AppHost.startMain(true);
        EditorScreenFragment editor = AppHost.open(new EditorScreenFragment(), "MESSAGE_EDITOR");
        assertTrue(editor.isResumed());
        assertEquals(editor.getString(R.string.message_editor),
                ((TextView) editor.mView.findViewById(R.id.toolbarTitle)).getText().toString());

        // Child fragments are read by index, so the test relies on the page order in the child
        // fragment manager: index 0 holds the messages page.
        Fragment messages = editor.getChildFragmentManager().getFragments().get(0);
        assertTrue(messages instanceof MessagesFragment);
        assertTrue(messages.isResumed());
        RecyclerView list = messages.getView().findViewById(R.id.list);
        assertTrue(list.getAdapter().getItemCount() > 0);
        assertTrue(list.getChildCount() > 0);

        ((ViewPager) editor.mView.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Runs the page change's pending fragment work so the wallpapers page exists and is
        // resumed before it is read at index 1.
        ShadowLooper.idleMainLooper();
        WallpaperFragment wallpapers = (WallpaperFragment) editor.getChildFragmentManager().getFragments().get(1);
        assertTrue(wallpapers.isResumed());
        // The wallpapers page's root view is the grid itself, hence the direct cast.
        RecyclerView grid = (RecyclerView) wallpapers.getView();
        assertTrue(grid.getAdapter().getItemCount() > 0);
        assertTrue(grid.getChildCount() > 0);
    }
}
