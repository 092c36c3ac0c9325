/*
 * Computes daily prayer times with the Adhan library from settings kept in AppSettings: saved
 * coordinates, a calculation-method index, angle overrides, per-prayer minute corrections, a
 * high-latitude rule and an Asr madhab. changePrayerTimesSettings fills those settings from
 * per-country presets in the bundled correction_times.json asset. getPrayerTimes rebuilds a
 * PrayerTimes object on every call from getCoordinates, getCalendar and getParameters, so each
 * public getter sees the latest settings. Fluent setters return the static instance that
 * getInstance last created. getNextPrayerTimeName can move the shared calendar to tomorrow, and
 * later calculations then use that date.
 */
package com.lanronex.qibla.helper;

import android.content.Context;
import android.util.Log;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.HighLatitudeRule;
import com.batoulapps.adhan.Madhab;
import com.batoulapps.adhan.Prayer;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;
import com.bugsnag.android.Bugsnag;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanronex.qibla.data.model.PrayerTime;
import com.lanronex.qibla.utils.Utils;
import com.lanronex.qibla.widgets.helper.WidgetPrayerTimesHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import qibla.hundred.timezonedb.TimezoneDB;
import qibla.hundred.timezonedb.data.model.Request;
import qibla.hundred.timezonedb.interfaces.OnCallback;

public class PrayerTimesHelper {

    /**
     * Seven names, including Sunset; in this class the array serves only as the loop bound in
     * setPrayerTimesCorrection.
     */
    private static final String[] prayerTimeNames = {"Fajr", "Sunrise", "Dhuhr", "Asr", "Sunset", "Maghrib", "Isha"};
    private static PrayerTimesHelper ourInstance;
    private final Context context;
    private final String TAG = "PrayerTimesHelper";
    /**
     * Rebuilt by every getParameters call, so a value given to setParameters is replaced on the
     * next calculation.
     */
    private CalculationParameters parameters;
    private PrayerTimes prayerTimes;

    /**
     * Null means "today": getCalendar then returns a fresh Calendar.getInstance() on each call.
     */
    private Calendar calendar;

    private Coordinates coordinates;

    private CallBack callBack;

    private ArrayList<PrayerTime> allPrayerTimes = new ArrayList<>();

    private PrayerTimesHelper(Context context) {
        this.context = context;
    }

    /**
     * Builds a new helper on every call and overwrites ourInstance, so state such as calendar and
     * callBack does not carry over between getInstance calls.
     */
    public static PrayerTimesHelper getInstance(Context context) {
        ourInstance = new PrayerTimesHelper(context);
        return ourInstance;
    }

    public static String getTimezoneName(Context context) {
        // Falls back to the device's current time zone ID when no TIMEZONE_NAME has been stored.
        return AppSettings.getInstance(context).getString("TIMEZONE_NAME", Calendar.getInstance().getTimeZone().getID());
    }

    /**
     * Turns the stored settings into Adhan parameters in a fixed order: choose the method preset,
     * apply non-zero angle overrides, set minute adjustments, then set the high-latitude rule and
     * the madhab. The order matters because the overrides must land on top of the preset. For
     * example, index 5 gives Fajr 17.7 and Isha 14; a stored Fajr angle of 18 then turns this into
     * Fajr 18, Isha 14.
     */
    private CalculationParameters getParameters() {

        Log.d(TAG, " saved : " + AppSettings.getInstance(context).getInt("calculation_method_spinner", -1)
                + " Country Code : " + AppSettings.getInstance(context).getString("COUNTRY_CODE", "countryCode"));

        double angleFajr = getAngelFajr();
        double angleIsha = getAngelIsha();

        int methodIndex = AppSettings.getInstance(context).getInt("calculation_method_spinner", -1);

        // Index -1 (nothing stored) and any index above 16 take the default Muslim World League
        // preset. Several indices reuse another preset unchanged, for example 7 and 2, or 8 and 3.
        switch (methodIndex) {
            case 0: {
                Log.d(TAG, "Karachi");
                parameters = CalculationMethod.KARACHI.getParameters();
            }
            break;
            case 1:
                Log.d(TAG, "NORTH_AMERICA");
                parameters = CalculationMethod.NORTH_AMERICA.getParameters();
                break;
            case 2:
                Log.d(TAG, "MUSLIM_WORLD_LEAGUE");
                parameters = CalculationMethod.MUSLIM_WORLD_LEAGUE.getParameters();
                break;
            case 3:
                Log.d(TAG, "UMM_AL_QURA");
                parameters = CalculationMethod.UMM_AL_QURA.getParameters();
                break;
            case 4:
                Log.d(TAG, "EGYPTIAN");
                parameters = CalculationMethod.EGYPTIAN.getParameters();
                break;
            case 5:
                Log.d(TAG, "TEHRAN");
                parameters = CalculationMethod.OTHER.getParameters();
                parameters.fajrAngle = 17.7;
                parameters.ishaAngle = 14;
                break;
            case 6:
                Log.d(TAG, "JAFARI");
                parameters = CalculationMethod.OTHER.getParameters();
                parameters.fajrAngle = 16;
                parameters.ishaAngle = 14;
                break;
            case 7:
                Log.d(TAG, "DIYANET");
                parameters = CalculationMethod.MUSLIM_WORLD_LEAGUE.getParameters();
                break;
            case 8:
                Log.d(TAG, "UMAQM");
                parameters = CalculationMethod.UMM_AL_QURA.getParameters();
                break;
            case 9:
                Log.d(TAG, "UOIF");
                parameters = CalculationMethod.OTHER.getParameters();
                parameters.fajrAngle = 12;
                parameters.ishaAngle = 12;
                break;
            case 10:
                Log.d(TAG, "LUIP");
                parameters = CalculationMethod.OTHER.getParameters();
                parameters.fajrAngle = 15;
                parameters.ishaAngle = 15;
                break;
            case 11:
                Log.d(TAG, "SKKA");
                parameters = CalculationMethod.OTHER.getParameters();
                parameters.fajrAngle = 20;
                parameters.ishaAngle = 18;
                break;
            case 12:
                Log.d(TAG, "FI");
                parameters = CalculationMethod.OTHER.getParameters();
                parameters.fajrAngle = 19.5;
                // Only this case sets a fixed Isha interval in minutes instead of an Isha angle.
                parameters.ishaInterval = 90;
                break;
            case 13:
                Log.d(TAG, "EGYPTBIS");
                parameters = CalculationMethod.OTHER.getParameters();
                parameters.fajrAngle = 19.5;
                parameters.ishaAngle = 17.5;
                break;
            case 14:
                Log.d(TAG, "CUSTOM");
                parameters = CalculationMethod.OTHER.getParameters();
                parameters.fajrAngle = 18;
                parameters.ishaAngle = 16.5;
                break;
            case 15:
                Log.d(TAG, "grandeMosqueeParis");
                parameters = CalculationMethod.OTHER.getParameters();
                parameters.fajrAngle = 15;
                parameters.ishaAngle = 14;
                break;
            case 16:
                Log.d(TAG, "SINGAPORE");
                parameters = CalculationMethod.SINGAPORE.getParameters();
                parameters.fajrAngle = 20;
                parameters.ishaAngle = 18;
                break;
            default:
                Log.d(TAG, "DEFAULT");
                parameters = CalculationMethod.MUSLIM_WORLD_LEAGUE.getParameters();
                break;
        }
        // Zero works as "no override", because getAngelFajr and getAngelIsha return 0 when the
        // setting is absent or unreadable.
        if (angleFajr != 0) {
            parameters.fajrAngle = angleFajr;
        }

        if (angleIsha != 0) {
            parameters.ishaAngle = angleIsha;
        }

        // Stored corrections are minute offsets that Adhan adds to each computed time; a missing
        // key gives 0. Sunset has no adjustment here.
        parameters.adjustments.fajr = AppSettings.getInstance(context).getInt(CorrectTimeConstants.Custom_Fajr, 0);
        parameters.adjustments.sunrise = AppSettings.getInstance(context).getInt(CorrectTimeConstants.Custom_Sunrise, 0);
        parameters.adjustments.dhuhr = AppSettings.getInstance(context).getInt(CorrectTimeConstants.Custom_Dhuhr, 0);
        parameters.adjustments.asr = AppSettings.getInstance(context).getInt(CorrectTimeConstants.Custom_Asr, 0);
        parameters.adjustments.maghrib = AppSettings.getInstance(context).getInt(CorrectTimeConstants.Custom_Maghrib, 0);

        // Umm al-Qura: Isha is 30 minutes later during Ramadan
        parameters.adjustments.isha = (AppSettings.getInstance(context).getInt("calculation_method_spinner", -1) == 3 && RamadanHelper.isRamadanActive(context)) ?
                AppSettings.getInstance(context).getInt(CorrectTimeConstants.Custom_Isha, 0) + 30 :
                AppSettings.getInstance(context).getInt(CorrectTimeConstants.Custom_Isha, 0);

        // Values other than 1 to 3 (including the 0 that hiLatConvert usually stores) leave the
        // preset's own high-latitude rule in place.
        switch (AppSettings.getInstance(context).getInt("high_latitude_adjustment_spinner", -1)) {

            case 1:
                parameters.highLatitudeRule = HighLatitudeRule.MIDDLE_OF_THE_NIGHT;
                break;
            case 2:
                parameters.highLatitudeRule = HighLatitudeRule.SEVENTH_OF_THE_NIGHT;
                break;
            case 3:
                parameters.highLatitudeRule = HighLatitudeRule.TWILIGHT_ANGLE;
                break;
        }

        // Only 1 selects Hanafi; 0, -1 and any other value select Shafi.
        switch (AppSettings.getInstance(context).getInt("asr_juristic_spinner", -1)) {
            case 0:
                parameters.madhab = Madhab.SHAFI;
                break;
            case 1:
                parameters.madhab = Madhab.HANAFI;
                break;
            default:
                parameters.madhab = Madhab.SHAFI;
                break;
        }

        return parameters;
    }

    public void setParameters(CalculationParameters parameters) {
        this.parameters = parameters;
    }

    /**
     * Reads the angle as a double first. If that throws, it parses the value as an integer string,
     * and if that also throws it returns 0, which means "no override" to getParameters.
     */
    private double getAngelFajr() {
        try {
            return AppSettings.getInstance(context).getDouble(CorrectTimeConstants.ANGEL_FAJR, 0);
        } catch (Exception e) {
            try {
                return Integer.parseInt(AppSettings.getInstance(context).getString(CorrectTimeConstants.ANGEL_FAJR, "0"));
            } catch (Exception e2) {
                return 0;
            }
        }

    }

    /**
     * Same two-step read as getAngelFajr for the Isha angle, with 0 again meaning "no override".
     */
    private double getAngelIsha() {
        try {
            return AppSettings.getInstance(context).getDouble(CorrectTimeConstants.ANGEL_ISHA, 0);
        } catch (Exception e) {
            try {
                return Integer.parseInt(AppSettings.getInstance(context).getString(CorrectTimeConstants.ANGEL_ISHA, "0"));
            } catch (Exception e2) {
                return 0;
            }
        }
    }

    /**
     * Returns ourInstance, not this, so chained calls continue on the most recently created
     * helper.
     */
    public PrayerTimesHelper setOnListener(CallBack callback) {
        callBack = callback;
        return ourInstance;
    }

    /**
     * Applies a country preset from the asset. The requested code is upper-cased with the English
     * locale, so "fr" matches key "FR". If that key is missing, the device locale's country is
     * tried, then "DEFAULT". The asset must contain "DEFAULT" for the last fallback to yield a
     * model, and requestedCountryCode must not be null.
     */
    public PrayerTimesHelper changePrayerTimesSettings(String requestedCountryCode) {
        prayerRawModel prayerRawModel;
        String countryCode;
        String country = requestedCountryCode.toUpperCase(Locale.ENGLISH);
        Log.d(TAG, "Selected country : " + country);
        String jsonFileString = Utils.loadJSONFromAsset(context, "correction_times.json");
        Gson gson = new Gson();
        Type countryMapType = new TypeToken<Map<String, prayerRawModel>>() {
        }.getType();
        Map<String, prayerRawModel> prayerRawModelMap = gson.fromJson(jsonFileString, countryMapType);
        if (!country.isEmpty() && prayerRawModelMap.containsKey(country)) {
            prayerRawModel = prayerRawModelMap.get(country);
            countryCode = country;
        } else if (prayerRawModelMap.containsKey(Locale.getDefault().getCountry())) {
            prayerRawModel = prayerRawModelMap.get(Locale.getDefault().getCountry());
            countryCode = Locale.getDefault().getCountry();
        } else {
            prayerRawModel = prayerRawModelMap.get("DEFAULT");
            countryCode = "DEFAULT";
        }

        // Each setter writes one AppSettings key that getParameters later reads, so the next
        // getPrayerTimes call reflects this preset.
        setCountryCode(countryCode);
        setConvention(conventionConvert(prayerRawModel.convention));
        setPrayerTimesCorrection(prayerRawModel.corrections);
        setAngleFajr(prayerRawModel.anglefajr);
        setAngleIsha(prayerRawModel.angleisha);
        setHijri(prayerRawModel.hijri);
        setJuristic(juristicConvert(prayerRawModel.juristic));
        setHiLat(hiLatConvert(prayerRawModel.hiLat));
        try {
            // Passes the upper-cased requested code rather than the resolved countryCode. Any
            // exception from the widget helper is swallowed so the main settings and the callback
            // still go through.
            WidgetPrayerTimesHelper.getInstance(context).changePrayerTimesSettings(country);
        } catch (Exception e) {

        }
        if (callBack != null) {
            // Reports success with an empty message; this class never calls error.
            callBack.success("");
        }


        return ourInstance;
    }

    private void changeTimeZone() {
    }

    /**
     * Asks TimezoneDB for the zone at the saved position and hands the result to onCallback. When
     * both coordinates are 0 it only logs, and onCallback is never invoked.
     */
    private void getTimezoneFromRemote(OnCallback onCallback) {
        double lat = AppSettings.getInstance(context).getDouble("get_lat", 0);
        double lng = AppSettings.getInstance(context).getDouble("get_lng", 0);
        if (lat != 0 || lng != 0) {
            Request request = new Request();
            request.setKey("YOUR_TIMEZONEDB_API_KEY");
            request.setBy("position");
            request.setLat(lat);
            request.setLng(lng);
            request.setFormat("json");

            TimezoneDB timezoneDB = TimezoneDB.getInstance();
            timezoneDB.getTimezoneDetail(request).onCallback(onCallback);
        } else {
            Log.d(TAG, "Location error");
        }
    }

    public Calendar getCalendar() {
        if (calendar != null) {
            return calendar;
        } else {
            return Calendar.getInstance();
        }
    }

    public PrayerTimesHelper setCalendar(Calendar calendar) {
        this.calendar = calendar;
        return ourInstance;
    }

    /**
     * Rebuilds the coordinates from storage on every call; a missing latitude or longitude reads
     * as 0.
     */
    private Coordinates getCoordinates() {
        coordinates = new Coordinates(AppSettings.getInstance(context).getDouble("get_lat", 0),
                AppSettings.getInstance(context).getDouble("get_lng", 0));
        return coordinates;
    }

    /**
     * Saves the position before rereading it, so the coordinates field always matches what
     * getCoordinates will return. The position is also forwarded to the widget helper.
     */
    public PrayerTimesHelper setCoordinates(Coordinates coordinates) {
        AppSettings.getInstance(context).set("get_lat", coordinates.latitude);
        AppSettings.getInstance(context).set("get_lng", coordinates.longitude);
        WidgetPrayerTimesHelper.getInstance(context).setCoordinates(coordinates);
        this.coordinates = getCoordinates();
        return ourInstance;
    }

    private void setAngleIsha(double angleIsha) {
        AppSettings.getInstance(context).set(CorrectTimeConstants.ANGEL_ISHA, angleIsha);
    }

    private void setAngleFajr(double angleFajr) {
        AppSettings.getInstance(context).set(CorrectTimeConstants.ANGEL_FAJR, angleFajr);
    }

    private void setHijri(int hijri) {
        AppSettings.getInstance(context).set(CorrectTimeConstants.HIJRI, hijri);
    }

    private void setJuristic(int juristic) {
        AppSettings.getInstance(context).set(CorrectTimeConstants.JURISTIC, juristic);
    }

    private void setHiLat(int hiLat) {
        AppSettings.getInstance(context).set("high_latitude_adjustment_spinner", hiLat);
    }

    private int getConvention() {
        return AppSettings.getInstance(context).getInt("calculation_method_spinner", -1);
    }

    private void setConvention(int convention) {
        Log.d(TAG, "Convention raw : " + convention);
        AppSettings.getInstance(context).set("calculation_method_spinner", convention);
        Log.d(TAG, "convention : " + AppSettings.getInstance(context).getInt("calculation_method_spinner", -1));
    }

    /**
     * The list is read in the order Fajr, Sunrise, Dhuhr, Asr, Maghrib, Isha and needs at least
     * six entries, or get throws. The loop runs seven times, and index 6 matches no case, so it
     * does nothing.
     */
    private void setPrayerTimesCorrection(List<Integer> corrections) {
        Log.d(TAG, "You filled : " + corrections.size() + " of 6");
        for (int i = 0; i < prayerTimeNames.length; i++) {
            switch (i) {
                case 0:
                    Log.d(TAG, "setPrayerTimesCalibrates - key : Fajr | value : " + String.valueOf(corrections.get(i)));
                    AppSettings.getInstance(context).set(CorrectTimeConstants.Custom_Fajr, corrections.get(i).intValue());
                    break;
                case 1:
                    Log.d(TAG, "setPrayerTimesCalibrates - key : Sunrise | value : " + String.valueOf(corrections.get(i)));
                    AppSettings.getInstance(context).set(CorrectTimeConstants.Custom_Sunrise, corrections.get(i).intValue());
                    break;
                case 2:
                    Log.d(TAG, "setPrayerTimesCalibrates - key : Dhuhr | value : " + String.valueOf(corrections.get(i)));
                    AppSettings.getInstance(context).set(CorrectTimeConstants.Custom_Dhuhr, corrections.get(i).intValue());
                    break;
                case 3:
                    Log.d(TAG, "setPrayerTimesCalibrates - key : Asr | value : " + String.valueOf(corrections.get(i)));
                    AppSettings.getInstance(context).set(CorrectTimeConstants.Custom_Asr, corrections.get(i).intValue());
                    break;
                case 4:
                    Log.d(TAG, "setPrayerTimesCalibrates - key : Maghrib | value : " + String.valueOf(corrections.get(i)));
                    AppSettings.getInstance(context).set(CorrectTimeConstants.Custom_Maghrib, corrections.get(i).intValue());
                    break;
                case 5:
                    Log.d(TAG, "setPrayerTimesCalibrates - key : Isha | value : " + String.valueOf(corrections.get(i)));
                    AppSettings.getInstance(context).set(CorrectTimeConstants.Custom_Isha, corrections.get(i).intValue());
                    break;
            }
        }

    }

    /**
     * Recomputes from scratch each time, so a change to settings, coordinates or the calendar
     * applies at once. Every date getter below therefore runs a full calculation.
     */
    public PrayerTimes getPrayerTimes() {
        if (prayerTimes != null) {
            prayerTimes = null;
        }
        prayerTimes = new PrayerTimes(getCoordinates(), DateComponents.from(getCalendar().getTime()), getParameters());
        return prayerTimes;
    }

    public Date getFajr() {
        return getPrayerTimes().fajr;
    }

    public Date getSunrise() {
        return getPrayerTimes().sunrise;
    }

    public Date getDhuhr() {
        return getPrayerTimes().dhuhr;
    }

    public Date getAsr() {
        return getPrayerTimes().asr;
    }

    public Date getMaghrib() {
        return getPrayerTimes().maghrib;
    }

    public Date getIsha() {
        return getPrayerTimes().isha;
    }

    private PrayerTimesHelper setCountryCode(String countryCode) {
        AppSettings.getInstance(context).set("COUNTRY_CODE", countryCode);
        return ourInstance;
    }

    /**
     * Maps the capitalized current-prayer name back to its time. Any name not listed, such as
     * "None", falls back to Fajr of the calculated day.
     */
    public Calendar getCurrentPrayerTime() {
        Calendar calendar;

        switch (getCurrentPrayerName()) {
            case "Fajr":
                calendar = Utils.toCalendar(getPrayerTimes().fajr);
                break;
            case "Sunrise":
                calendar = Utils.toCalendar(getPrayerTimes().sunrise);
                break;
            case "Dhuhr":
                calendar = Utils.toCalendar(getPrayerTimes().dhuhr);
                break;
            case "Asr":
                calendar = Utils.toCalendar(getPrayerTimes().asr);
                break;
            case "Maghrib":
                calendar = Utils.toCalendar(getPrayerTimes().maghrib);
                break;
            case "Isha":
                calendar = Utils.toCalendar(getPrayerTimes().isha);
                break;

            default:
                calendar = Utils.toCalendar(getPrayerTimes().fajr);
                break;
        }
        return calendar;
    }

    /**
     * Starts a new list on every call, so repeated calls don't pile up entries. Each add
     * recomputes the prayer times; Sunset is left out.
     */
    public ArrayList<PrayerTime> getAllPrayerTimes() {
        if (allPrayerTimes != null) {
            allPrayerTimes = new ArrayList<>();
        }
        allPrayerTimes.add(new PrayerTime("Fajr", getPrayerTimes().fajr));
        allPrayerTimes.add(new PrayerTime("Sunrise", getPrayerTimes().sunrise));
        allPrayerTimes.add(new PrayerTime("Dhuhr", getPrayerTimes().dhuhr));
        allPrayerTimes.add(new PrayerTime("Asr", getPrayerTimes().asr));
        allPrayerTimes.add(new PrayerTime("Maghrib", getPrayerTimes().maghrib));
        allPrayerTimes.add(new PrayerTime("Isha", getPrayerTimes().isha));
        return allPrayerTimes;
    }

    public String getCurrentPrayerName() {
        // The enum name goes through Utils.capitalize, and the switch in getCurrentPrayerTime
        // matches names in that form, such as "Fajr".
        String prayerTimeName = Utils.capitalize(getPrayerTimes().currentPrayer().name());
        Log.d(TAG, "Current prayer time name : " + prayerTimeName);
        return prayerTimeName;
    }

    /**
     * Looks up the time of the next prayer. If that lookup throws, it uses today's Fajr moved
     * forward one date. For example, 05:10 today becomes 05:10 tomorrow, which can differ from
     * tomorrow's computed Fajr by a few minutes.
     */
    public Calendar getNextPrayerTime() {
        Calendar nextPrayerTime = Calendar.getInstance();
        try {
            nextPrayerTime.setTime(getPrayerTimes().timeForPrayer(getPrayerTimes().nextPrayer()));
        } catch (Exception e) {
            nextPrayerTime.setTime(getPrayerTimes().timeForPrayer(Prayer.FAJR));
            nextPrayerTime.add(Calendar.DATE, 1);
        }
        return nextPrayerTime;
    }

    /**
     * Maps the asset's convention strings to the spinner indices that getParameters switches on.
     * For example, "DYNT" maps to 7, which uses the Muslim World League preset. Unknown strings
     * return 2.
     */
    private int conventionConvert(String convention) {
        switch (convention) {
            case "Egypt":
                return 4;
            case "ISNA":
                return 1;
            case "Karachi":
                return 0;
            case "UOIF":
                return 9;
            case "UMAQM":
                return 8;
            case "EgyptBis":
                return 13;
            case "FixedIsha":
                return 12;
            case "DYNT":
                return 7;
            case "Custom":
                return 14;
            case "grandeMosqueeParis":
                return 15;
            case "SINGAPORE":
                return 16;
        }
        return 2;
    }

    /**
     * Only "angle" maps to 3 (twilight-angle rule); every other string gives 0, which
     * getParameters treats as "keep the preset's rule".
     */
    private int hiLatConvert(String hiLat) {
        switch (hiLat) {
            case "angle":
                return 3;
        }
        return 0;
    }

    /**
     * Returns 0 for every input, so each country preset stores juristic 0.
     */
    private int juristicConvert(String juristic) {
        return 0;
    }

    /**
     * If no prayer remains today, the shared calendar is set to tomorrow and the name is
     * recomputed, normally giving the first prayer of that day. That calendar stays set, so later
     * getPrayerTimes calls on this instance use tomorrow's date until setCalendar changes it. Any
     * exception is reported to Bugsnag and gives "None".
     */
    public String getNextPrayerTimeName() {
        String nextPrayerTimeName = "None";
        try {
            nextPrayerTimeName = Utils.capitalize(getPrayerTimes().nextPrayer().name());
            if (nextPrayerTimeName.equals("None")) {
                Calendar nextCalender = Calendar.getInstance();
                nextCalender.add(Calendar.DATE, 1);
                this.setCalendar(nextCalender);
                nextPrayerTimeName = Utils.capitalize(getPrayerTimes().nextPrayer().name());
            }
            if (nextPrayerTimeName.isEmpty())
                return "None";
            return nextPrayerTimeName;
        } catch (Exception e) {
            Bugsnag.notify(new Exception(e));
            return "None";
        }

    }

    /**
     * Listener for changePrayerTimesSettings; register it with setOnListener before that call,
     * since a null callBack is skipped.
     */
    public interface CallBack {
        void success(String message);

        void error(String message);
    }

    /**
     * AppSettings key names shared by the preset writers and getParameters.
     */
    public static class CorrectTimeConstants {

        public static final String Custom_Fajr = "priyer_time_name_Fajr";
        public static final String Custom_Sunset = "priyer_time_name_Sunset";
        public static final String Custom_Sunrise = "priyer_time_name_Sunrise";
        public static final String Custom_Asr = "priyer_time_name_Asr";
        public static final String Custom_Maghrib = "priyer_time_name_Maghrib";
        public static final String Custom_Isha = "priyer_time_name_Isha";
        public static final String Custom_Dhuhr = "priyer_time_name_Dhuhr";
        public static final String ANGLE = "angle";
        public static final String HIJRI = "HIJRI";
        public static final String JURISTIC = "JURISTIC";
        public static final String ANGEL_ISHA = "angel_isha";
        public static final String ANGEL_FAJR = "angel_fajr";
    }

    /**
     * Gson fills these public fields from each country entry of correction_times.json, so field
     * names must match the JSON keys exactly.
     */
    public static class prayerRawModel {
        public String countryCode;
        public String convention;
        public List<Integer> corrections;
        public String juristic;
        public String hiLat;
        public int hijri;
        public double anglefajr;
        public double angleisha;
    }

}
