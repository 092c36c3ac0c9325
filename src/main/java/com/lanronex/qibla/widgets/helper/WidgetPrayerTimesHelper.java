/*
 * Computes daily prayer times for a widget with the adhan library, driven entirely by values saved
 * in WidgetAppSettings. changePrayerTimesSettings loads a per-country JSON asset and writes its
 * convention, per-prayer corrections, angles and high-latitude choice into those settings.
 * getPrayerTimes then builds a fresh PrayerTimes from the stored coordinates, the cached calendar
 * date and parameters that getParameters rebuilds from settings on every call. The public getters
 * all go through getPrayerTimes, so any settings change shows up on the next call without further
 * setup. The class is a process-wide singleton sharing one cached calendar.
 */
package com.lanronex.qibla.widgets.helper;

import android.content.Context;
import android.util.Log;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.HighLatitudeRule;
import com.batoulapps.adhan.Madhab;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanronex.qibla.widgets.data.model.PrayerTime;
import com.lanronex.qibla.widgets.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Singleton: setters return ourInstance so calls can be chained, e.g.
 * getInstance(ctx).setCoordinates(c).setCalendar(cal).getFajr().
 */
public class WidgetPrayerTimesHelper {

    private String TAG = "WidgetPrayerTimesHelper";
    private Context context;
    /**
     * Created once by getInstance and kept for the life of the process, together with the context
     * it was first given.
     */
    private static WidgetPrayerTimesHelper ourInstance;
    /**
     * Date source for every calculation; once set it is reused, so times stay on that day until
     * setCalendar replaces it.
     */
    private Calendar calendar;
    private Coordinates coordinates;
    private PrayerTimes prayerTimes;
    private CalculationParameters parameters;
    private CallBack callBack;
    /**
     * Replaced with a new list on every getAllPrayerTimes call.
     */
    private ArrayList<PrayerTime> allPrayerTimes = new ArrayList<>();
    /**
     * Seven names including Sunset; setPrayerTimesCorrection uses it for the loop bound and log
     * text only.
     */
    private static String[] prayerTimeNames = new String[]{"Fajr", "Sunrise", "Dhuhr", "Asr", "Sunset", "Maghrib", "Isha"};

    /**
     * Callback type stored by setOnListener.
     */
    public interface CallBack {
        public void success(String result);

        public void error(String message);
    }

    /**
     * Settings keys and JSON values shared by the setters here and getParameters.
     */
    private class CorrectTimeConstants {

        static final String ANGLE = "angle";


        static final String Custom_Fajr = "priyer_time_name_Fajr";
        static final String Custom_Sunrise = "priyer_time_name_Sunrise";
        static final String Custom_Dhuhr = "priyer_time_name_Dhuhr";
        static final String Custom_Asr = "priyer_time_name_Asr";
        static final String Custom_Maghrib = "priyer_time_name_Maghrib";
        static final String Custom_Sunset = "priyer_time_name_Sunset";
        static final String Custom_Isha = "priyer_time_name_Isha";

        static final String HIJRI = "HIJRI";
        static final String JURISTIC = "JURISTIC";
        static final String ANGEL_FAJR = "angel_fajr";
        static final String ANGEL_ISHA = "angel_isha";

    }

    private WidgetPrayerTimesHelper(Context context) {

        this.context = context;

    }

    /**
     * Returns the existing instance when there is one, so a context passed on later calls is
     * ignored.
     */
    public static WidgetPrayerTimesHelper getInstance(Context context) {
        if (ourInstance != null) {
            return ourInstance;
        } else {
            ourInstance = new WidgetPrayerTimesHelper(context);
            return ourInstance;
        }

    }

    /**
     * Builds parameters from stored settings in three layers: a base method chosen by the saved
     * convention index, then non-zero saved angle overrides, then per-prayer minute adjustments,
     * high-latitude rule and madhab. The result is also stored in the parameters field.
     */
    private CalculationParameters getParameters() {


        Log.d(TAG, " saved : " + WidgetAppSettings.getInstance(context).getInt("calculation_method_spinner_widget", -1));
        double angelFajr = getAngelFajr();
        double angelIsha = getAngelIsha();
        switch (WidgetAppSettings.getInstance(context).getInt("calculation_method_spinner_widget", -1)) {

            case 0:
                parameters = CalculationMethod.KARACHI.getParameters();

                Log.d(TAG, ("Karachi"));
                break;

            case 1:
                parameters = CalculationMethod.NORTH_AMERICA.getParameters();
                Log.d(TAG, ("NORTH_AMERICA"));
                break;

            case 2:
                parameters = CalculationMethod.MUSLIM_WORLD_LEAGUE.getParameters();

                Log.d(TAG, ("MUSLIM_WORLD_LEAGUE"));
                break;

            case 3:
                parameters = CalculationMethod.UMM_AL_QURA.getParameters();
                Log.d(TAG, ("UMM_AL_QURA"));
                break;

            case 4:
                parameters = CalculationMethod.EGYPTIAN.getParameters();
                Log.d(TAG, ("EGYPTIAN"));
                break;
            // Cases 5 and 6 keep the OTHER method's own angles unless a saved angle overrides them
            // below.
            case 5:
                // Tehran
                parameters = CalculationMethod.OTHER.getParameters();
                Log.d(TAG, ("TEHRAN"));
                break;
            case 6:
                // Jafari
                parameters = CalculationMethod.OTHER.getParameters();
                Log.d(TAG, ("JAFARI"));
                break;

            case 7:
                parameters = CalculationMethod.MUSLIM_WORLD_LEAGUE.getParameters();
                Log.d(TAG, ("DIYANET"));
                break;

            // Cases 8 to 14 start from OTHER and set their angles by hand; a saved non-zero angle
            // still replaces these below.
            case 8:
                parameters = CalculationMethod.OTHER.getParameters();
                Log.d(TAG, ("UMAQM"));
                parameters.fajrAngle = 18.0;
                parameters.ishaAngle = 17.0;
                break;

            case 9:
                parameters = CalculationMethod.OTHER.getParameters();

                parameters.fajrAngle = 12.0;
                parameters.ishaAngle = 12.0;
                Log.d(TAG, ("UOIF"));
                break;

            case 10:
                parameters = CalculationMethod.OTHER.getParameters();
                parameters.fajrAngle = 15.0;
                parameters.ishaAngle = 15.0;
                Log.d(TAG, ("LUIP"));
                break;
            case 11:
                parameters = CalculationMethod.OTHER.getParameters();
                parameters.fajrAngle = 20.0;
                parameters.ishaAngle = 18.0;
                Log.d(TAG, ("SKKA"));
                break;
            // Uses a fixed Isha interval of 90 minutes after Maghrib in place of an Isha angle.
            case 12:
                parameters = CalculationMethod.OTHER.getParameters();
                parameters.fajrAngle = 19.5;
                parameters.ishaInterval = 90;
                Log.d(TAG, ("FI"));
                break;
            case 13:
                // Egypt Bis
                parameters = CalculationMethod.OTHER.getParameters();
                parameters.fajrAngle = 20.0;
                parameters.ishaAngle = 18.0;
                Log.d(TAG, ("EGYPTBIS"));
                break;

            case 14:
                parameters = CalculationMethod.OTHER.getParameters();
                parameters.fajrAngle = 18.0;
                parameters.ishaAngle = 16.5;
                Log.d(TAG, ("CUSTOM"));
                break;

            case 16:
                parameters = CalculationMethod.SINGAPORE.getParameters();
                Log.d(TAG, ("SINGAPORE"));
                break;

            // Covers -1 (nothing saved) and any index without a case, such as 15.
            default:
                parameters = CalculationMethod.MUSLIM_WORLD_LEAGUE.getParameters();
                Log.d(TAG, ("DEFAULT"));
                break;
        }


        // Zero means no override, so an angle from the JSON of 0 keeps the method's own value;
        // e.g. a saved Fajr angle of 18.5 replaces Karachi's Fajr angle.
        if (angelFajr != 0) {
            parameters.fajrAngle = angelFajr;
        }
        if (angelIsha != 0) {
            parameters.ishaAngle = angelIsha;
        }


        Log.d(TAG, ("Angel fajr : " + parameters.fajrAngle));
        Log.d(TAG, ("Angel isha : " + parameters.ishaAngle));


        // Minute offsets applied by adhan to each time; e.g. a stored 2 for Fajr moves Fajr two
        // minutes later. No Sunset adjustment is set here.
        parameters.adjustments.fajr = WidgetAppSettings.getInstance(context).getInt(CorrectTimeConstants.Custom_Fajr, 0);
        parameters.adjustments.sunrise = WidgetAppSettings.getInstance(context).getInt(CorrectTimeConstants.Custom_Sunrise, 0);
        parameters.adjustments.dhuhr = WidgetAppSettings.getInstance(context).getInt(CorrectTimeConstants.Custom_Dhuhr, 0);
        parameters.adjustments.asr = WidgetAppSettings.getInstance(context).getInt(CorrectTimeConstants.Custom_Asr, 0);
        parameters.adjustments.maghrib = WidgetAppSettings.getInstance(context).getInt(CorrectTimeConstants.Custom_Maghrib, 0);
        parameters.adjustments.isha = WidgetAppSettings.getInstance(context).getInt(CorrectTimeConstants.Custom_Isha, 0);


        Log.d(TAG, ("High latitu : " + WidgetAppSettings.getInstance(context).getInt("high_latitude_adjustment_spinner_widget", -1)));


        // Only values 1 to 3 set a rule; 0, -1 and anything else leave the rule the base method
        // supplied.
        switch (WidgetAppSettings.getInstance(context).getInt("high_latitude_adjustment_spinner_widget", -1)) {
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


        Log.d(TAG, ("Asr Jurictic " + WidgetAppSettings.getInstance(context).getInt("asr_juristic_spinner_widget", -1)));

        // Only 1 selects Hanafi; every other value, including -1 when unset, gives Shafi.
        switch (WidgetAppSettings.getInstance(context).getInt("asr_juristic_spinner_widget", -1)) {

            case 0:
                parameters.madhab = Madhab.SHAFI;
                break;
            case 1:
                parameters.madhab = Madhab.HANAFI;
                break;

            default:
                parameters.madhab = Madhab.SHAFI;

        }


        return parameters;
    }

    /**
     * getParameters overwrites this field on every calculation, so a value set here is replaced
     * the next time times are computed.
     */
    public void setParameters(CalculationParameters parameters) {
        this.parameters = parameters;
    }

    /**
     * setAngleFajr saves a double, read back as a double. If that read fails, the string fallback
     * uses Integer.parseInt, so text such as "19.5" also fails and the result is 0, which
     * getParameters treats as no override.
     */
    private double getAngelFajr() {


        try {
            return WidgetAppSettings.getInstance(context).getDouble(CorrectTimeConstants.ANGEL_FAJR, 0);

        } catch (Exception e) {
            // Fall back to reading the angle as a string
            try {
                String angel = WidgetAppSettings.getInstance(context).getString(CorrectTimeConstants.ANGEL_FAJR, "0");
                return Integer.parseInt(angel);

            } catch (Exception exception) {
                return 0;
            }
        }


    }

    /**
     * Same double-then-integer-string fallback as getAngelFajr, for the Isha angle key.
     */
    private double getAngelIsha() {

        try {
            return WidgetAppSettings.getInstance(context).getDouble(CorrectTimeConstants.ANGEL_ISHA, 0);

        } catch (Exception e) {
            // Fall back to reading the angle as a string
            try {

                String angel = WidgetAppSettings.getInstance(context).getString(CorrectTimeConstants.ANGEL_ISHA, "0");
                return Integer.parseInt(angel);

            } catch (Exception exception) {

                return 0;

            }

        }
    }


    /**
     * Stores the callback and returns the singleton for chaining.
     */
    public WidgetPrayerTimesHelper setOnListener(CallBack callBack) {
        this.callBack = callBack;
        return ourInstance;

    }

    /**
     * Picks one entry of correction_times.json and persists its fields into settings, which
     * getParameters reads on the next calculation. Assumes the asset parses into a map whose
     * values have a non-null convention and hiLat and at least six corrections.
     */
    public WidgetPrayerTimesHelper changePrayerTimesSettings(String country) {


        // JSON keys are matched in upper case, so "pk" and "PK" find the same entry.
        country = country.toUpperCase(Locale.ENGLISH);

        Log.d(TAG, "Selected country : " + country);
        String correctionTimesJson = Utils.loadJSONFromAsset(context, "correction_times.json");


        Gson gson = new Gson();


        Map<String, prayerRawModel> map = gson.fromJson(correctionTimesJson, new TypeToken<Map<String, prayerRawModel>>() {
        }.getType());


        prayerRawModel prayerRawModel = null;


        // Lookup order: the given country, then the device locale's country, then DEFAULT; an
        // empty string skips straight to the locale. The country variable ends up holding
        // whichever key was used.
        if (!country.isEmpty() && map.containsKey(country)) {
            prayerRawModel = map.get(country);
        } else if (map.containsKey(Locale.getDefault().getCountry())) {
            prayerRawModel = map.get(Locale.getDefault().getCountry());
            country = Locale.getDefault().getCountry();
        } else {
            country = "DEFAULT";
            prayerRawModel = map.get("DEFAULT");
        }


        Log.d(TAG, "Country code : " + country);
        // Each setter writes one settings key; e.g. convention "ISNA" is stored as 1, which
        // getParameters maps to NORTH_AMERICA.
        setCountryCode(country);
        setConvention(conventionConvert(prayerRawModel.convention));
        setPrayerTimesCorrection(prayerRawModel.corrections);
        setAngleFajr(prayerRawModel.anglefajr);
        setAngleIsha(prayerRawModel.angleisha);
        setHijri(prayerRawModel.hijri);

        setJuristic(juristicConvert(prayerRawModel.juristic));
        setHiLat(hiLatConvert(prayerRawModel.hiLat));


        return ourInstance;
    }


    /**
     * Creates the calendar lazily on first use and caches it.
     */
    private Calendar getCalendar() {
        if (calendar != null) {

            return calendar;
        } else {

            // Applies the stored time zone before Calendar.getInstance, so the new calendar uses
            // that zone.
            changeTimeZone();

            return calendar = Calendar.getInstance();
        }
    }


    /**
     * The given calendar keeps its own zone; changeTimeZone only changes the default zone used by
     * calendars created afterwards.
     */
    public WidgetPrayerTimesHelper setCalendar(Calendar calendar) {
        this.calendar = calendar;

        changeTimeZone();
        return ourInstance;
    }

    /**
     * Sets the default time zone for the whole process from the stored ID; an empty string means
     * none stored. TimeZone.getTimeZone returns GMT for an ID it does not recognise.
     */
    private void changeTimeZone() {
        if (!WidgetAppSettings.getInstance(context).getString("TIMEZONE_OFFSET", "").isEmpty()) {
            TimeZone.setDefault(TimeZone.getTimeZone(WidgetAppSettings.getInstance(context).getString("TIMEZONE_OFFSET", "")));
            Log.d(TAG, "Set timezone : " + WidgetAppSettings.getInstance(context).getString("TIMEZONE_OFFSET", ""));
        }
    }

    /**
     * Only stores the ID; it takes effect at the next changeTimeZone, i.e. the next setCalendar or
     * the first getCalendar.
     */
    public WidgetPrayerTimesHelper setTimeZoneOffset(String offset) {
        WidgetAppSettings.getInstance(context).set("TIMEZONE_OFFSET", offset);
        return ourInstance;

    }


    /**
     * Integer division truncates: a raw offset of +5:30 (19,800,000 ms) gives 5.0. The raw offset
     * leaves out daylight saving.
     */
    private Double getDeviceTimeZone() {

        TimeZone timeZone = Calendar.getInstance().getTimeZone();
        int hours = timeZone.getRawOffset() / (60 * 60 * 1000);
        return (double) hours;
    }

    private int getDeviceTimeZoneOffset() {
        return Calendar.getInstance().getTimeZone().getRawOffset();
    }

    /**
     * Rebuilds from stored values on each call, so the field set by setCoordinates is overwritten;
     * missing values default to 0,0.
     */
    private Coordinates getCoordinates() {
        coordinates = new Coordinates(WidgetAppSettings.getInstance(context).getDouble("get_lat_widget", 0), WidgetAppSettings.getInstance(context).getDouble("get_lng_widget", 0));
        Log.d(TAG, "Lat : " + coordinates.latitude + " - Lng : " + coordinates.longitude);
        return coordinates;

    }


    /**
     * Persists the coordinates, which is what getCoordinates actually reads.
     */
    public WidgetPrayerTimesHelper setCoordinates(Coordinates coordinates) {

        WidgetAppSettings.getInstance(context).set("get_lat_widget", coordinates.latitude);
        WidgetAppSettings.getInstance(context).set("get_lng_widget", coordinates.longitude);

        this.coordinates = coordinates;
        return ourInstance;
    }

    /**
     * Stores the Isha angle that getAngelIsha reads; 0 leaves the method's angle in place.
     */
    private void setAngleIsha(double angleIsha) {
        WidgetAppSettings.getInstance(context).set(CorrectTimeConstants.ANGEL_ISHA, angleIsha);

        Log.d(TAG, "angel isha set : " + WidgetAppSettings.getInstance(context).getDouble(CorrectTimeConstants.ANGEL_ISHA, 0));
    }

    private void setAngleFajr(double angleFajr) {

        WidgetAppSettings.getInstance(context).set(CorrectTimeConstants.ANGEL_FAJR, angleFajr);

        Log.d(TAG, "angel fajr set : " + WidgetAppSettings.getInstance(context).getDouble(CorrectTimeConstants.ANGEL_FAJR, 0));

    }


    /**
     * Stores the Hijri value from the JSON; no calculation here reads it.
     */
    private void setHijri(int hijri) {

        WidgetAppSettings.getInstance(context).set(CorrectTimeConstants.HIJRI, hijri);
        Log.d(TAG, "set hijri : " + WidgetAppSettings.getInstance(context).getInt(CorrectTimeConstants.HIJRI, -1));

    }

    /**
     * Stores the converted juristic value under the JURISTIC key.
     */
    private void setJuristic(int juristic) {


        WidgetAppSettings.getInstance(context).set(CorrectTimeConstants.JURISTIC, juristic);
        Log.d(TAG, "juristic : " + WidgetAppSettings.getInstance(context).getInt(CorrectTimeConstants.JURISTIC, -1));

    }


    /**
     * Shares its key with getParameters' high-latitude switch: 3 selects TWILIGHT_ANGLE, while 0
     * leaves the method's rule.
     */
    private void setHiLat(int hiLat) {

        WidgetAppSettings.getInstance(context).set("high_latitude_adjustment_spinner_widget", hiLat);
        Log.d(TAG, "Hi lat : " + WidgetAppSettings.getInstance(context).getInt("high_latitude_adjustment_spinner_widget", -1));


    }


    /**
     * Returns the stored convention index, -1 when none has been saved.
     */
    private int getConvention() {


        return WidgetAppSettings.getInstance(context)
                .getInt("calculation_method_spinner_widget", -1);

    }


    /**
     * Index written here is the one getParameters switches on to pick the base method.
     */
    private void setConvention(int convention) {
        Log.d(TAG, "Convention raw : " + convention);

        WidgetAppSettings.getInstance(context)
                .set("calculation_method_spinner_widget", convention);

        Log.d(TAG, "convention : " + WidgetAppSettings.getInstance(context).getInt("calculation_method_spinner_widget", -1));
    }


    /**
     * Maps corrections by position: indexes 0 to 5 become Fajr, Sunrise, Dhuhr, Asr, Maghrib, Isha
     * adjustments. The list needs at least six entries, or get throws IndexOutOfBoundsException
     * partway through, leaving earlier keys already written.
     */
    private void setPrayerTimesCorrection(List<Integer> corrections) {

        Log.d(TAG, "You filled : " + corrections.size() + " of 6");

        for (int i = 0; i < prayerTimeNames.length; i++) {


            switch (i) {

                case 0:  // Fajr

                    Log.d(TAG, "setPrayerTimesCalibrates - key : " + prayerTimeNames[i].toString() + " | value : " + String.valueOf(corrections.get(i)));

                    WidgetAppSettings.getInstance(context).set(CorrectTimeConstants.Custom_Fajr,
                            corrections.get(i).intValue());
                    break;

                case 1:  // Sunrise
                    Log.d(TAG, "setPrayerTimesCalibrates - key : " + prayerTimeNames[i].toString() + " | value : " + String.valueOf(corrections.get(i)));

                    WidgetAppSettings.getInstance(context).set(CorrectTimeConstants.Custom_Sunrise,
                            corrections.get(i).intValue());
                    break;


                case 2:  // Dhuhr
                    Log.d(TAG, "setPrayerTimesCalibrates - key : " + prayerTimeNames[i].toString() + " | value : " + String.valueOf(corrections.get(i)));

                    WidgetAppSettings.getInstance(context).set(CorrectTimeConstants.Custom_Dhuhr,
                            corrections.get(i).intValue());
                    break;
                case 3:  // Asr
                    Log.d(TAG, "setPrayerTimesCalibrates - key : " + prayerTimeNames[i].toString() + " | value : " + String.valueOf(corrections.get(i)));

                    WidgetAppSettings.getInstance(context).set(CorrectTimeConstants.Custom_Asr,
                            corrections.get(i).intValue());
                    break;


                // Index 4 goes to Maghrib even though prayerTimeNames[4] is Sunset, so the Sunset
                // key is never written.
                case 4:  // Maghrib
                    Log.d(TAG, "setPrayerTimesCalibrates - key : Maghrib | value : " + String.valueOf(corrections.get(i)));
                    WidgetAppSettings.getInstance(context).set(CorrectTimeConstants.Custom_Maghrib,
                            corrections.get(i).intValue());
                    break;


                case 5: // Isha
                    Log.d(TAG, "setPrayerTimesCalibrates - key : Isha | value : " + String.valueOf(corrections.get(i)));
                    WidgetAppSettings.getInstance(context).set(CorrectTimeConstants.Custom_Isha,
                            corrections.get(i).intValue());
                    break;


                // Index 6 (Sunset in prayerTimeNames) has no correction and writes nothing.
                default:

                    break;

            }

        }


    }

    /**
     * Recomputes on every call from stored coordinates, the cached calendar's date and freshly
     * built parameters, so settings changes apply immediately but each getter pays for a full
     * calculation.
     */
    public PrayerTimes getPrayerTimes() {

        if (prayerTimes != null) {
            prayerTimes = null;

        }

        this.prayerTimes = new PrayerTimes(getCoordinates(),
                DateComponents.from(getCalendar().getTime()),
                getParameters());
        return prayerTimes;
    }

    public Date getFajr() {
        return getPrayerTimes().fajr;
    }


    /**
     * Wraps the Fajr Date in a Calendar created in the current default time zone.
     */
    public Calendar getFajrWithCalendar() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(getPrayerTimes().fajr);
        return cal;
    }

    public Calendar getMaghribWithCalendar() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(getPrayerTimes().maghrib);
        return cal;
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


    private WidgetPrayerTimesHelper setCountryCode(String countryCode) {

        WidgetAppSettings.getInstance(context).
                set("COUNTRY_CODE", countryCode);
        return ourInstance;
    }


    /**
     * Maps the current prayer name back to its time; "None" (before Fajr) or any unmatched name
     * returns Fajr.
     */
    public Calendar getCurrentPrayerTime() {
        String name = getCurrentPrayerName();

        switch (name) {
            case "Fajr":
                return Utils.toCalendar(getPrayerTimes().fajr);
            case "Sunrise":
                return Utils.toCalendar(getPrayerTimes().sunrise);
            case "Dhuhr":
                return Utils.toCalendar(getPrayerTimes().dhuhr);
            case "Asr":
                return Utils.toCalendar(getPrayerTimes().asr);
            case "Maghrib":
                return Utils.toCalendar(getPrayerTimes().maghrib);
            case "Isha":
                return Utils.toCalendar(getPrayerTimes().isha);
            default:
                return Utils.toCalendar(getPrayerTimes().fajr);
        }


    }


    /**
     * allPrayerTimes is never null, so the list is always replaced; it holds six entries without
     * Sunset, each from a separate calculation.
     */
    public ArrayList<PrayerTime> getAllPrayerTimes() {

        if (allPrayerTimes != null) {
            allPrayerTimes = new ArrayList<PrayerTime>();
        }

        allPrayerTimes.add(new PrayerTime("Fajr", getPrayerTimes().fajr));
        allPrayerTimes.add(new PrayerTime("Sunrise", getPrayerTimes().sunrise));
        allPrayerTimes.add(new PrayerTime("Dhuhr", getPrayerTimes().dhuhr));
        allPrayerTimes.add(new PrayerTime("Asr", getPrayerTimes().asr));
        allPrayerTimes.add(new PrayerTime("Maghrib", getPrayerTimes().maghrib));
        allPrayerTimes.add(new PrayerTime("Isha", getPrayerTimes().isha));

        return allPrayerTimes;
    }


    /**
     * Name comes from the adhan Prayer enum passed through Utils.capitalize, and is compared with
     * "Fajr", "None" etc. elsewhere in this class.
     */
    public String getCurrentPrayerName() {
        String name = Utils.capitalize(getPrayerTimes().currentPrayer().name());
        Log.d(TAG, "Current prayer time name : " + name);
        return name;
    }


    /**
     * Returns the next prayer's time today or, after Isha, tomorrow's Fajr; on any exception it
     * returns the current time.
     */
    public Calendar getNextPrayerTime() {

        try {
            Calendar nextPrayerToCalendar = Calendar.getInstance();
            PrayerTimes times = getPrayerTimes();
            Date next = times.timeForPrayer(times.nextPrayer());
            if (next == null) {
                // No prayer left today: use tomorrow's Fajr
                Calendar tomorrow = (Calendar) getCalendar().clone();
                tomorrow.add(Calendar.DATE, 1);
                next = new PrayerTimes(getCoordinates(), DateComponents.from(tomorrow.getTime()), getParameters()).fajr;
            }
            nextPrayerToCalendar.setTimeInMillis(next.getTime());
            return nextPrayerToCalendar;

        } catch (Exception e) {

            e.printStackTrace();

            // A failed calculation yields now rather than throwing to the widget.
            return Calendar.getInstance();

        }
    }

    /**
     * Returns the next prayer's name, moving to tomorrow when today has none left; returns "None"
     * on an exception or an empty name.
     */
    public String getNextPrayerTimeName() {

        String nextPrayerName = "None";


        try {
            String name = Utils.capitalize(getPrayerTimes().nextPrayer().name());

            // No prayer left today: look at tomorrow's times
            if (name.equals("None")) {

                GregorianCalendar calendar = new GregorianCalendar();
                calendar.add(Calendar.DATE, 1);
                // Replaces the cached calendar with now plus one day, so every later calculation
                // uses tomorrow's date until setCalendar is called again. E.g. at 23:00 after
                // Isha, tomorrow's times all lie ahead, so the next prayer is Fajr.
                setCalendar(calendar);

                name = Utils.capitalize(getPrayerTimes().nextPrayer().name());

            }
            if (!name.isEmpty()) {
                nextPrayerName = name;
            }
        } catch (Exception e) {

        }
        return nextPrayerName;
    }

    /**
     * Converts a JSON convention name to the index getParameters switches on; any unlisted name,
     * such as one for Umm al-Qura, becomes 2 (Muslim World League).
     */
    private int conventionConvert(String convention) {


        switch (convention) {

            case "Karachi":
                return 0;
            case "ISNA":
                return 1;
            case "Egypt":
                return 4;
            case "DYNT":
                return 7;
            case "UOIF":
                return 9;
            case "UIPTL":
                return 10;
            case "FixedIsha":
                return 12;
            case "EgyptBis":
                return 13;
            case "Custom":
                return 14;
            case "SINGAPORE":
                return 16;

            default:
                return 2;

        }

    }

    /**
     * Only "angle" maps to 3 (TWILIGHT_ANGLE); everything else becomes 0, which leaves the
     * method's rule.
     */
    private int hiLatConvert(String hiLat) {

        switch (hiLat) {

            case CorrectTimeConstants.ANGLE:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * Returns 0 for every input, which getParameters reads as Shafi where that key is used.
     */
    private int juristicConvert(String juristic) {

        switch (juristic) {

            case "Shafi":
                return 0;

            default:
                return 0;
        }

    }


    /**
     * Gson target for one country entry of correction_times.json; field names must match the JSON
     * keys.
     */
    public class prayerRawModel {

        public List<Integer> corrections;
        public String countryCode;
        public String convention;
        public double anglefajr;
        public double angleisha;
        public String juristic;
        public int hijri;
        public String hiLat;


    }


}
