/*
 * Checks that prayer time settings written through AppSettings survive a new instance. It compares
 * country-based and list-based calculation methods with the adhan library's own results. It also
 * checks the Hijri text and hide/show logic in SpecialDayAdapter, and that an expired subscription
 * leaves every premium flag false. The AppSettings singleton is reset by reflection so that values
 * are read from storage. Prayer times are compared to the minute.
 */
package com.lanronex.qibla.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;
import com.lanronex.qibla.R;
import com.lanronex.qibla.data.adapter.SpecialDayAdapter;
import com.lanronex.qibla.data.model.Event;
import com.lanronex.qibla.widgets.helper.WidgetHelper;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.VerificationResult;
import com.revenuecat.purchases.common.CustomerInfoFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.lanronex.qibla.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

@RunWith(AppTestRunner.class)
public class SettingsAndStateTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds noon local time on the given day; clear() first zeroes seconds and milliseconds, so
     * equal arguments give equal instants. The month is a zero-based Calendar constant.
     */
    private static Date day(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, dayOfMonth, 12, 0);
        return calendar.getTime();
    }

    /** Drops the AppSettings singleton, so the next getInstance builds a new one on this test's app. */
    private static void newAppSettings() throws Exception {
        Field instance = AppSettings.class.getDeclaredField("appSettings");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Whole minutes since the epoch, e.g. 125999 ms gives 2, so two times in the same minute
     * compare equal.
     */
    private static long minute(Date date) {
        return date.getTime() / 60000;
    }

    @Test
    public void prayerSettingsSurviveANewAppSettings() throws Exception {
        newAppSettings();
        // "TR" picks the country's calculation settings, which are written through AppSettings.
        PrayerTimesHelper.getInstance(app).changePrayerTimesSettings("TR");
        PrayerTimesHelper.getInstance(app).setCoordinates(new Coordinates(41.0082, 28.9784));
        // Dropping the singleton again makes later reads load the settings saved above rather than
        // in-memory values.
        newAppSettings();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day(2025, Calendar.MARCH, 1));
        PrayerTimes actual = PrayerTimesHelper.getInstance(app).setCalendar(calendar).getPrayerTimes();

        // Turkey's entry: Diyanet (MWL angles) with minute corrections 0, -7, 5, 4, 7, 0.
        CalculationParameters params = CalculationMethod.MUSLIM_WORLD_LEAGUE.getParameters();
        params.adjustments.sunrise = -7;
        params.adjustments.dhuhr = 5;
        params.adjustments.asr = 4;
        params.adjustments.maghrib = 7;
        PrayerTimes expected = new PrayerTimes(new Coordinates(41.0082, 28.9784), DateComponents.from(calendar.getTime()), params);
        assertEquals(minute(expected.fajr), minute(actual.fajr));
        assertEquals(minute(expected.sunrise), minute(actual.sunrise));
        assertEquals(minute(expected.dhuhr), minute(actual.dhuhr));
        assertEquals(minute(expected.asr), minute(actual.asr));
        assertEquals(minute(expected.maghrib), minute(actual.maghrib));
        assertEquals(minute(expected.isha), minute(actual.isha));
    }

    @Test
    public void fixedIshaMethodPutsIshaNinetyMinutesAfterMaghrib() throws Exception {
        newAppSettings();
        PrayerTimesHelper.getInstance(app).setCoordinates(new Coordinates(41.0082, 28.9784));
        // "Fixed Isha (90 minutes)" in the settings' method list
        AppSettings.getInstance(app).set("calculation_method_spinner", 12);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day(2025, Calendar.MARCH, 1));
        PrayerTimes actual = PrayerTimesHelper.getInstance(app).setCalendar(calendar).getPrayerTimes();
        // Example: maghrib at minute m must put isha at minute m + 90.
        assertEquals(minute(actual.maghrib) + 90, minute(actual.isha));
    }

    @Test
    public void singaporeEntryUsesTheSingaporeMethod() throws Exception {
        newAppSettings();
        PrayerTimesHelper.getInstance(app).changePrayerTimesSettings("SG");
        PrayerTimesHelper.getInstance(app).setCoordinates(new Coordinates(1.3521, 103.8198));

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day(2025, Calendar.MARCH, 1));
        PrayerTimes actual = PrayerTimesHelper.getInstance(app).setCalendar(calendar).getPrayerTimes();
        // The library's Singapore parameters with no adjustments; only fajr and isha are compared.
        PrayerTimes expected = new PrayerTimes(new Coordinates(1.3521, 103.8198), DateComponents.from(calendar.getTime()), CalculationMethod.SINGAPORE.getParameters());
        assertEquals(minute(expected.fajr), minute(actual.fajr));
        assertEquals(minute(expected.isha), minute(actual.isha));
    }

    @Test
    public void specialDayShowsItsUmmAlQuraDate() {
        Event event = new Event();
        event.setEventKey("ramadan");
        event.setStartDate(day(2025, Calendar.MARCH, 1));
        // The millisecond copy is set to the same instant, and setFromDate below takes that value,
        // so the event starts exactly on the from date.
        event.setStartDateLong(event.getStartDate().getTime());
        SpecialDayAdapter adapter = new SpecialDayAdapter(app, Collections.singletonList(event));
        adapter.setFromDate(event.getStartDateLong());

        // The app theme is applied so theme attributes in the row layout resolve when it is
        // inflated.
        FrameLayout parent = new FrameLayout(new ContextThemeWrapper(app, R.style.AppTheme));
        SpecialDayAdapter.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);

        // Expected text in day, month name, year order.
        assertEquals("1 Ramadan 1446", ((TextView) holder.itemView.findViewById(R.id.hijriName)).getText().toString());

        // a date after the event hides it; going back to its date, the same row shows it again
        adapter.setFromDate(event.getStartDateLong() + 1);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.getVisibility());
        // Rebinding the same holder checks that visibility is set back, not left over from the
        // previous bind.
        adapter.setFromDate(event.getStartDateLong());
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.getVisibility());
    }

    @Test
    public void restoreWithOnlyALapsedSubscriptionLeavesTheAppUnpaid() throws Exception {
        // Same shape as the paid case, but with the expiry before the request time.
        String expired = "{\"expires_date\":\"2024-02-01T00:00:00Z\",\"purchase_date\":\"2024-01-01T00:00:00Z\",\"original_purchase_date\":\"2024-01-01T00:00:00Z\"";
        JSONObject response = new JSONObject("{\"request_date\":\"2025-03-01T12:00:00Z\",\"subscriber\":{"
                + "\"original_app_user_id\":\"$RCAnonymousID:test\",\"first_seen\":\"2024-01-01T00:00:00Z\","
                + "\"original_application_version\":null,\"original_purchase_date\":null,\"management_url\":null,\"non_subscriptions\":{},"
                + "\"entitlements\":{\"premium\":" + expired + ",\"product_identifier\":\"qibla_monthly\"}},"
                + "\"subscriptions\":{\"qibla_monthly\":" + expired + ",\"period_type\":\"normal\",\"store\":\"play_store\",\"is_sandbox\":false}}}}");
        // Built against a fixed day after the expiry, so the entitlement reads as inactive without
        // depending on the real clock.
        CustomerInfo info = CustomerInfoFactory.INSTANCE.buildCustomerInfo(response, day(2025, Calendar.MARCH, 1), VerificationResult.NOT_REQUESTED);

        assertFalse(info.getEntitlements().get("premium").isActive());

        // A fresh AppSettings makes the stored IS_PREMIUM flag be read from storage below.
        newAppSettings();
        // processPurchase must return false, and the static check, the stored flag and the widget
        // helper must all agree.
        assertFalse(InAppPurchaseHelper.getInstance(app).processPurchase(info));
        assertFalse(InAppPurchaseHelper.isPremium(app));
        assertFalse(AppSettings.getInstance(app).getBoolean("IS_PREMIUM", false));
        assertFalse(WidgetHelper.getInstance(app).isPremium());
    }
}
