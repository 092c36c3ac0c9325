/*
 * Drives four screens through AppHost: dhikr detail with its three tabs, the Islamic calendar read
 * from a Reservoir cache entry, the Hajj stories list with collapsible text, and Home's
 * subscription card. Each test starts MainActivity with onboarding done, seeds the data the screen
 * reads (a database row, a cache entry or a setting), opens the screen by tag and inspects its
 * view tree. find collects views of one type by walking the tree.
 */
package com.lanronex.qibla.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.LineBackgroundSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.anupcowkur.reservoir.Reservoir;
import com.lanronex.qibla.AppTestRunner;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.data.db.DBHelper;
import com.lanronex.qibla.data.model.Dhikr;
import com.lanronex.qibla.fragment.CardsFragment;
import com.lanronex.qibla.fragment.DhikrScreen.DhikrDetailFragment;
import com.lanronex.qibla.fragment.DhikrScreen.DhikrDetailTabsContentFragment;
import com.lanronex.qibla.fragment.HajjStories.HajjStoriesFragment;
import com.lanronex.qibla.fragment.IslamicCalendar;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.view.ReadMoreTextView;
import com.lanronex.qibla.view.SubscriptionCardView;
import com.lanronex.qibla.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(AppTestRunner.class)
public class DhikrCalendarStoriesHomeScreensTest {

    /**
     * Depth-first, the root before its children; matches are added to found, which is also
     * returned. A match nested inside another match is collected too.
     */
    private static <T extends View> List<T> find(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) find(((ViewGroup) root).getChildAt(i), type, found);
        }
        return found;
    }

    @Test
    public void dhikrDetailShowsReadingMeaningAndArabicTabs() {
        MainActivity main = AppHost.startMain(true);
        // insertDhik returns the new row's id, which newInstance uses to pick the row to show.
        int id = DBHelper.getInstance(main).insertDhik(new Dhikr("Subhanallah", 1700000000000L, 33, 12, "Subhanallah reading", "Glory be to Allah", "سبحان الله"));
        DhikrDetailFragment dhikr = AppHost.open(DhikrDetailFragment.newInstance(id), "DHIKR_DETAIL");
        assertTrue(dhikr.isResumed());
        ViewPager tabs = dhikr.mView.findViewById(R.id.container);
        assertEquals(3, tabs.getAdapter().getCount());
        // instantiateItem creates or returns the fragment for tab 0, the reading tab.
        DhikrDetailTabsContentFragment reading = (DhikrDetailTabsContentFragment) tabs.getAdapter().instantiateItem(tabs, 0);
        assertTrue(reading.isResumed());
        assertEquals("Subhanallah reading", ((TextView) reading.getView().findViewById(R.id.textView)).getText().toString());
    }

    @Test
    public void calendarListsCachedEventsAndMarksTheirDays() throws Exception {
        MainActivity main = AppHost.startMain(true);
        // Today's date in the dd/MM/yyyy form the cache uses, so the event both starts and ends
        // today.
        String today = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
        // The calendar as the remote sync caches it.
        Reservoir.put("islamic_calendar", "{\"islamic_calendar\":{\"2025\":{\"ramadan\":{\"ZZ\":{\"start_date\":\"" + today + "\",\"end_date\":\"" + today + "\"}}}}}");
        IslamicCalendar calendar = AppHost.open(new IslamicCalendar(), "CALENDAR");
        assertTrue(calendar.isResumed());
        RecyclerView events = calendar.getView().findViewById(R.id.recycler_view);
        assertEquals(1, events.getAdapter().getItemCount());
        // the event that starts today is listed, under its name
        assertEquals(View.VISIBLE, events.getChildAt(0).findViewById(R.id.rootView).getVisibility());
        assertEquals(main.getString(R.string.ramadan), ((TextView) events.getChildAt(0).findViewById(R.id.monthName)).getText().toString());
        // A day counts as marked when its text carries a LineBackgroundSpan; exactly one day,
        // today's, must be marked.
        int marked = 0;
        for (TextView day : find(calendar.getView().findViewById(R.id.calendar_hijri), TextView.class, new ArrayList<>())) {
            CharSequence text = day.getText();
            if (text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), LineBackgroundSpan.class).length > 0) marked++;
        }
        assertEquals(1, marked);

        // another screen, then back: the calendar is built again and lists the event once
        AppHost.open(new HajjStoriesFragment(), "HAJJ_STORIES");
        // The back key pops Hajj stories so the calendar returns; idling lets the fragment
        // transaction finish.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertTrue(calendar.isResumed());
        // Still 1 after the rebuild, so the cached event is not added a second time.
        assertEquals(1, ((RecyclerView) calendar.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void hajjStoriesShowCachedStoriesWithReadMore() {
        MainActivity main = AppHost.startMain(true);
        StringBuilder story = new StringBuilder("Day 1");
        // Appends a literal backslash and n, which the JSON parser turns into line breaks, giving
        // ten lines in total.
        for (int i = 2; i <= 10; i++) story.append("\\nDay ").append(i);
        // The story list as the remote sync caches it; ten lines, more than the five shown collapsed.
        AppSettings.getInstance(main).set("HAJJ_STORY_LIST", "{\"en\":[{\"author\":\"Amina\",\"description\":\"" + story + "\"}]}");
        HajjStoriesFragment stories = AppHost.open(new HajjStoriesFragment(), "HAJJ_STORIES");
        assertTrue(stories.isResumed());
        RecyclerView list = stories.getView().findViewById(R.id.rv_hajj_stories);
        assertEquals(1, list.getAdapter().getItemCount());
        ReadMoreTextView content = list.getChildAt(0).findViewById(R.id.content);
        // Idles so the trimming the text view posts runs before its text is read.
        ShadowLooper.idleMainLooper();
        Spanned collapsed = (Spanned) content.getText();
        assertTrue(collapsed.toString().endsWith(main.getString(R.string.read_more)));
        assertFalse(collapsed.toString().contains("Day 10"));

        // The first clickable span is the read-more link; clicking it expands the text to all ten
        // lines.
        collapsed.getSpans(0, collapsed.length(), ClickableSpan.class)[0].onClick(content);
        assertTrue(content.getText().toString().contains("Day 10"));
        assertTrue(content.getText().toString().endsWith(main.getString(R.string.read_less)));
    }

    @Test
    public void homeShowsTheSubscriptionCard() {
        MainActivity main = AppHost.startMain(true);
        // Home is the fragment held in the R.id.screens container.
        CardsFragment home = (CardsFragment) main.getSupportFragmentManager().findFragmentById(R.id.screens);
        assertTrue(home.isResumed());
        List<SubscriptionCardView> cards = find(home.getView(), SubscriptionCardView.class, new ArrayList<>());
        assertEquals(1, cards.size());
        assertNotNull(cards.get(0).findViewById(R.id.buyApplication));
    }
}
