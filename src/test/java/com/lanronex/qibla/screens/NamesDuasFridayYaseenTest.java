/*
 * Exercises the 99 Names, duas, Friday message and Yaseen screens of MainActivity under
 * Robolectric. The tests reach these screens either through the launch intent extra or by tapping
 * an icon in the "other" tab's grid. Audio is faked by registering media info with
 * ShadowMediaPlayer, and time is advanced by idling the main looper, so playback position and
 * verse highlighting follow from the milliseconds idled. Sharing is checked through the chooser
 * intents the activity starts, and image shares also pass through Dexter permission screens that
 * allow() answers. Each test sets the main field before any helper that reads it runs.
 */
package com.lanronex.qibla.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.DexterActivity;
import com.lanronex.qibla.AppTestRunner;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.data.adapter.EsmaAdapter;
import com.lanronex.qibla.data.db.DBHelper;
import com.lanronex.qibla.data.model.Dhikr;
import com.lanronex.qibla.fragment.DhikrScreen.DhikrDetailFragment;
import com.lanronex.qibla.fragment.EsmaPrayerScreen.DetailScreenFragment;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.RemoteDataHelper;
import com.lanronex.qibla.view.BottomBarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URI;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** 99 Names, duas, Friday messages and Yaseen, reached from the app shortcut and the "more" grid. */
@RunWith(AppTestRunner.class)
public class NamesDuasFridayYaseenTest {

    /**
     * The activity under test; top(), choose(), shared(), allow() and assertSharedImage() all read
     * it, so more() or the test itself must set it first.
     */
    private MainActivity main;

    @Before
    public void start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
    }

    /** The shadow player decodes nothing: it plays a 30 s recording for the URL when the audio host's data holds it. */
    private static void audio(String url) {
        URI uri = URI.create(url);
        // File.length() is 0 for a missing file, so a recording counts as served only when a
        // non-empty copy at the URL's host and path sits under the stub data folder.
        boolean served = new File("stubs/replacement/data/" + uri.getHost() + uri.getPath()).length() > 0;
        // Only the exact URL gets a 30 000 ms duration; every other source, and this one when it
        // is not served, gets null from the provider.
        ShadowMediaPlayer.setMediaInfoProvider(source -> served && source.equals(DataSource.toDataSource(url)) ? new ShadowMediaPlayer.MediaInfo(30_000, 0) : null);
    }

    private static void idle(long ms) {
        // Runs the main-looper tasks due within ms and moves the fake clock forward by that much;
        // idle(0) runs only what is already due.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private Fragment top() {
        return main.getSupportFragmentManager().findFragmentById(R.id.screens);
    }

    /**
     * Starts the app past onboarding and opens the other tab. It then taps the grid icon tagged
     * with the title's string resource id and returns the view with id list from whatever screen
     * is then on top.
     */
    private RecyclerView more(int title, int list) {
        main = AppHost.startMain(true);
        BottomBarView.mBottomBar.findViewById(R.id.tab_other).performClick();
        idle(0);
        RecyclerView grid = top().getView().findViewById(R.id.fragment_other_recylerview);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View icon = grid.getChildAt(i).findViewWithTag(title);
            if (icon != null) icon.performClick();
        }
        idle(0);
        return top().getView().findViewById(list);
    }

    private static View find(View view, String text) {
        // contentEquals compares the text as a CharSequence, so styled text matches as well as
        // plain strings; the search is depth-first and returns the first match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private void choose(View card, int item) {
        // Opens the card's dialog, then clicks the row holding the option label that reads the
        // item string, and runs whatever the choice posts.
        card.performClick();
        ((View) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(item)).getParent()).performClick();
        idle(0);
    }

    private Intent shared() {
        Intent chooser;
        // Started intents are consumed in order, and any that is not a chooser is skipped; the
        // shared intent is the one wrapped in the chooser's EXTRA_INTENT.
        do chooser = shadowOf(main).getNextStartedActivity(); while (!Intent.ACTION_CHOOSER.equals(chooser.getAction()));
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Dexter asks through its own screen; the user allows. */
    private void allow() {
        // Builds the permission screen from the intent the app just started, so its request can be
        // answered as a user would answer it.
        DexterActivity ask = Robolectric.buildActivity(DexterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle(0);
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, and PERMISSION_GRANTED is 0, so every requested permission
        // is reported granted.
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        idle(0);
    }

    private void assertSharedImage(View tap) {
        // Robolectric has no MediaStore: the first image the app inserts is written here
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        // Both volume names are registered, so the output stream catches the insert whichever
        // volume the app writes to.
        for (String volume : new String[] {"external", "external_primary"}) {
            shadowOf(main.getContentResolver()).registerOutputStream(Uri.parse("content://media/" + volume + "/images/media/1"), image);
        }
        allow(); // Home's location request at launch: Dexter takes one request at a time
        tap.performClick();
        // The tap starts its own permission screen, which is answered here before the chooser is
        // looked for.
        allow();
        Intent send = shared();
        assertEquals("image/*", send.getType());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://media/"));
        // The captured bytes must begin with 0xFF, so an empty stream fails here with an index
        // error.
        assertEquals((byte) 0xFF, image.toByteArray()[0]);
    }

    @Test
    public void namesShortcutListsPlaysSharesAndMakesADhikr() {
        audio("http://cdn.audio-host.example/data/sounds/names_sound_1.mp3");
        // Onboarding is marked done so the launch goes straight to the screen named by the
        // screen_status extra.
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).set(Constants.ONBOARDING_SHOWED, true);
        main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("screen_status", "99_names")).setup().get();
        idle(0);
        RecyclerView list = top().getView().findViewById(R.id.recyclerViewEsma);
        // The test creates its own holder and binds it by hand, so any position can be checked
        // without scrolling the list.
        EsmaAdapter.ViewHolder row = (EsmaAdapter.ViewHolder) list.getAdapter().createViewHolder(list, 0);
        // Position 98 is the 99th and last name, whose title must carry the "99. " prefix.
        list.getAdapter().bindViewHolder(row, 98);
        assertEquals(99, list.getAdapter().getItemCount());
        assertTrue(row.getTitle().getText().toString().startsWith("99. "));

        // name_duraction_list.json: the fifth name (position 4) is recited from 12 s to 15 s
        top().getView().findViewById(R.id.controlButton).performClick();
        // 14 000 ms of playback falls inside the 12 to 15 s window, so both the seek bar and the
        // highlighted row point at position 4.
        idle(14_000);
        int progress = ((SeekBar) top().getView().findViewById(R.id.seekbar)).getProgress();
        assertTrue(String.valueOf(progress), progress > 12_000 && progress < 15_000);
        list.getAdapter().bindViewHolder(row, 4);
        assertEquals(main.getColor(R.color.focus_card_color), ((ColorDrawable) row.getPrayerCardView().getBackground()).getColor());

        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("1. Ar-Rahman", row.getTitle().getText().toString());
        choose(row.getPrayerCardView(), R.string.share);
        // The shared text is the numbered title, a spaced dash, then the first entry of the remote
        // names content, which matches row 0.
        assertEquals("1. Ar-Rahman - " + RemoteDataHelper.getInstance(main).getNinetyNameDetail().getNamesContent()[0], shared().getStringExtra(Intent.EXTRA_TEXT));

        choose(row.getPrayerCardView(), R.string.make_dhikr);
        Dhikr made = null;
        // The last dhikr whose trimmed title is Ar-Rahman is kept; if none exists, made stays null
        // and the next line throws.
        for (Dhikr dhikr : DBHelper.getInstance(main).getAllDhikr()) if (dhikr.dhikrTitle.trim().equals("Ar-Rahman")) made = dhikr;
        assertEquals(33, made.dhikrCount);
        assertTrue(top() instanceof DhikrDetailFragment);
    }

    @Test
    public void duasAreSortedAndADuaIsSharedAsAnImage() {
        RecyclerView list = more(R.string.duas, R.id.recyclerViewEsma);
        String[] titles = new String[list.getChildCount()];
        // Only laid-out rows are read, taken as adapter positions 0 up to the child count, and
        // they are compared with a case-insensitive sort of the same titles.
        for (int i = 0; i < titles.length; i++) titles[i] = ((EsmaAdapter.ViewHolder) list.findViewHolderForAdapterPosition(i)).getTitle().getText().toString();
        String[] sorted = titles.clone();
        Arrays.sort(sorted, String.CASE_INSENSITIVE_ORDER);
        assertTrue(titles.length > 1);
        assertEquals(Arrays.asList(sorted), Arrays.asList(titles));

        list.getChildAt(0).findViewById(R.id.prayerCardView).performClick();
        idle(0);
        DetailScreenFragment detail = (DetailScreenFragment) top();
        assertEquals(titles[0], main.getSupportActionBar().getTitle());
        String[] duaTitles = RemoteDataHelper.getInstance(main).getDuaDetail().getTitle();
        // The expected content is found by the title's index in the remote dua data, so the check
        // holds whatever order the list shows.
        String content = RemoteDataHelper.getInstance(main).getDuaDetail().getContent()[Arrays.asList(duaTitles).indexOf(titles[0])];
        assertEquals(content, ((TextView) detail.getView().findViewById(R.id.detailDescription)).getText().toString());
        assertSharedImage(detail.getView().findViewById(R.id.share));
    }

    @Test
    public void fridayMessageTapSharesTheCardAsAnImage() {
        RecyclerView list = more(R.string.friday_message, R.id.recyclerViewFridayMessage);
        assertEquals(RemoteDataHelper.getInstance(main).getFridayMessageDetail().getContent()[0],
                ((TextView) list.getChildAt(0).findViewById(R.id.fridayMessage)).getText().toString());
        // Here a tap on the card itself, with no separate share button, is what starts the image
        // share.
        assertSharedImage(list.getChildAt(0));
    }

    @Test
    public void fridayMessagesAreListedAgainOnComingBack() {
        more(R.string.friday_message, R.id.recyclerViewFridayMessage);
        // Switches to another tab and presses back, so the Friday message screen comes back on top
        // and must show its first message again.
        BottomBarView.mBottomBar.findViewById(R.id.tab_dhikr).performClick();
        idle(0);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(0);
        RecyclerView list = top().getView().findViewById(R.id.recyclerViewFridayMessage);
        assertEquals(RemoteDataHelper.getInstance(main).getFridayMessageDetail().getContent()[0],
                ((TextView) list.getChildAt(0).findViewById(R.id.fridayMessage)).getText().toString());
    }

    @Test
    public void yaseenShowsVersesHighlightsThePlayingOneAndRepeats() {
        audio("https://cdn.audio-host.example/data/sounds/yaseen.mp3");
        RecyclerView list = more(R.string.yaseen, R.id.recyclerViewyaseen);
        String[] ayah = main.getResources().getStringArray(R.array.yaseen_ayah);
        assertEquals(ayah.length, list.getAdapter().getItemCount());
        assertEquals(ayah[0], ((TextView) list.getChildAt(0).findViewById(R.id.yaseenArabicTitle)).getText().toString());
        assertEquals(main.getResources().getStringArray(R.array.yaseen_translation)[0],
                ((TextView) list.getChildAt(0).findViewById(R.id.yaseenTranslationContent)).getText().toString());

        // yaseen_time.json: verse 3 starts at 18 s
        View view = top().getView();
        view.findViewById(R.id.controlButtonyaseen).performClick();
        // 20 000 ms in is past the 18 s start of verse 3, so its row at position 2 must carry the
        // border colour.
        idle(20_000);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 2);
        assertEquals(main.getColor(R.color.cardBorderColor), ((ColorDrawable) row.itemView.findViewById(R.id.yaseenListView).getBackground()).getColor());

        view.findViewById(R.id.controlRepeatButton).performClick();
        assertTrue(AppSettings.getInstance(main).getBoolean("REPEAT_BUTTON", false));
        // past the end the recitation starts again
        idle(15_000);
        // After 20 + 15 = 35 s against a 30 s recording, playback has wrapped round, so progress
        // is expected back in the 0 to 10 s range.
        int progress = ((SeekBar) view.findViewById(R.id.seekbaryaseen)).getProgress();
        assertTrue(String.valueOf(progress), progress > 0 && progress < 10_000);

        // repeat off: past the end the recitation stops, and its tick with it, so the main thread goes idle
        view.findViewById(R.id.controlRepeatButton).performClick();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        boolean[] later = {false};
        // A marker task 40 s ahead bounds the run: tasks execute one at a time until the marker
        // fires, capped at 20 000 steps.
        new Handler(Looper.getMainLooper()).postDelayed(() -> later[0] = true, 40_000);
        for (int step = 0; step < 20_000 && !later[0]; step++) looper.runOneTask();
        // Then up to 1 000 more tasks drain what is left; a tick that kept rescheduling itself
        // would keep the looper busy and fail the check.
        for (int step = 0; step < 1_000 && !looper.isIdle(); step++) looper.runOneTask();
        assertTrue(later[0] && looper.isIdle());
        assertEquals(0, ((SeekBar) view.findViewById(R.id.seekbaryaseen)).getProgress());
    }

    @Test
    public void yaseenHighlightsTheLastVerse() {
        // yaseen_time.json: the last verse (position 82) starts at 738 s; this recording runs 750 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(750_000, 0));
        // Every source gets the 750 s duration here, so no served stub file is needed.
        RecyclerView list = more(R.string.yaseen, R.id.recyclerViewyaseen);
        top().getView().findViewById(R.id.controlButtonyaseen).performClick();
        ((SeekBar.OnSeekBarChangeListener) top()).onProgressChanged(top().getView().findViewById(R.id.seekbaryaseen), 745_000, true);
        // Progress of 745 000 ms, reported as coming from the user through the screen's own seek
        // listener, lies between 738 s and the end, so position 82 is the playing verse.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 82);
        assertEquals(main.getColor(R.color.cardBorderColor), ((ColorDrawable) row.itemView.findViewById(R.id.yaseenListView).getBackground()).getColor());
    }
}
