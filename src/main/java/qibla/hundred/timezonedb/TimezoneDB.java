/*
 * Singleton front end that starts the ThreeTen time-zone backport and forwards time-zone lookups
 * to APIProvider. Call init once with the Application, then get the shared instance and register a
 * listener with onCallback before calling getTimezoneDetail. The listener is read when the request
 * is sent, so replacing it later does not reach a request already in flight. Every chained method
 * returns the same shared instance.
 */
package qibla.hundred.timezonedb;

import android.app.Application;

import com.jakewharton.threetenabp.AndroidThreeTen;

import java.util.Calendar;

import qibla.hundred.timezonedb.data.model.Request;
import qibla.hundred.timezonedb.interfaces.OnCallback;
import qibla.hundred.timezonedb.provider.APIProvider;

public class TimezoneDB {
    private static final String TAG = "TimezoneDB";
    private static final TimezoneDB ourInstance = new TimezoneDB();
    private Calendar calendar;
    private String[] fields = {};
    private String timezone;
    private OnCallback onCallback;


    public static void init(Application application) {
        AndroidThreeTen.init(application);
    }

    public static TimezoneDB getInstance() {
        return ourInstance;
    }

    private TimezoneDB() {
    }


    public TimezoneDB getTimezoneDetail(Request request) {
        // The result comes back asynchronously through the listener, so this returns before any
        // answer exists.
        APIProvider.getInstance().getTimezoneDetail(request, this.onCallback);
        return ourInstance;
    }

    public TimezoneDB setFields(String[] fields) {
        this.fields = fields;
        return ourInstance;
    }

    public TimezoneDB onCallback(OnCallback onCallback) {
        this.onCallback = onCallback;
        return ourInstance;
    }


    /**
     * Both overloads ignore the zone string: this one returns a Calendar for the default zone, the
     * other returns the Calendar it was given.
     */
    public static Calendar timezoneCalendar(String tmzn) {
        return Calendar.getInstance();
    }

    public static Calendar timezoneCalendar(String tmzn, Calendar calendar) {
        return calendar;
    }
}
