/*
 * Picks a per-country set of prayer-time parameters from a JSON table embedded in the constructor
 * and pushes them into AppSettings. The constructor parses the table with Gson into a map keyed by
 * two-letter country code, chooses one entry, saves the chosen code and copies that entry's fields
 * into this object. Callers then read the values through the getters, or call setSettingForUser,
 * setCalculationMethod and setHiLat. Those three turn the stored strings and lists into the
 * integers and keys written to AppSettings. Corrections, method and latitude rule are written only
 * when those setters are called.
 */
package com.lanronex.qibla.helper;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PrayerTimeSetting {

    private String TAG = "Prayer Times Setting";

    /**
     * Entry chosen by the constructor; its fields are copied into the individual fields below.
     */
    private prayerRawModel _countrySettings;
    private Context _context;

    private String _countryCode;
    private String _convention;
    private String _angleIsha;
    private String _angleFajr;
    private String _juristic;
    private String _hiLat;
    /**
     * Every bundled entry sets hijri to 1.
     */
    private int _hijri;
    /**
     * Six offsets in prayer order Fajr, Sunrise, Dhuhr, Asr, Maghrib, Isha, matching the indices
     * getCorrectionKey maps; for example GB gives [2, -1, 5, 0, 2, -1].
     */
    private List<Integer> _corrections;

    /**
     * Whole parsed table including the DEFAULT fallback entry; only the constructor reads it.
     */
    private Map<String, prayerRawModel> _countryMap;

    /**
     * Locale country settings
     * @param IsoTwoCode
     * @param context
     */
    public PrayerTimeSetting(String IsoTwoCode, Context context) {
        _context = context;
        // per-country prayer time settings, with a DEFAULT fallback entry
        String data = "{ \"BD\": { \"hijri\": 1, \"dst\": 0, \"juristic\": \"standard\", \"convention\": \"Karachi\", \"corrections\": [0, 0, 0, 0, 0, 0], \"hiLat\": \"angle\" }, \"BE\": { \"hijri\": 1, \"dst\": 0, \"juristic\": \"standard\", \"convention\": \"MWL\", \"corrections\": [-2, -1, 0, 0, 0, 4], \"hiLat\": \"angle\" }, \"FR\": { \"hijri\": 1, \"dst\": 0, \"is_default\": true, \"juristic\": \"standard\", \"convention\": \"MWL\", \"corrections\": [-9, 0, 5, 0, 9, 10], \"hiLat\": \"angle\" }, \"BN\": { \"hijri\": 1, \"dst\": 0, \"juristic\": \"standard\", \"convention\": \"EgyptBis\", \"corrections\": [0, 0, 0, 0, 0, 0], \"hiLat\": \"angle\" }, \"BH\": { \"hijri\": 1, \"dst\": 0, \"juristic\": \"standard\", \"convention\": \"MWL\", \"corrections\": [-5, -5, 7, 4, 6, 0], \"hiLat\": \"angle\" }, \"JO\": { \"hijri\": 1, \"dst\": 0, \"juristic\": \"standard\", \"convention\": \"EgyptBis\", \"corrections\": [0, 0, 0, 0, 0, 0], \"hiLat\": \"angle\" }, \"DZ\": { \"hijri\": 1, \"dst\": 0, \"juristic\": \"standard\", \"convention\": \"Egypt\", \"corrections\": [8, 1, 0, 2, 3, -2], \"hiLat\": \"angle\" }, \"RU\": { \"hijri\": 1, \"dst\": 0, \"convention\": \"Custom\", \"juristic\": \"standard\", \"angle-fajr\": 16.0, \"corrections\": [-7, 4, 2, 1, -4, 5], \"angle-isha\": 15.0, \"hiLat\": \"angle\" }, \"LB\": { \"hijri\": 1, \"dst\": 0, \"juristic\": \"standard\", \"convention\": \"EgyptBis\", \"corrections\": [0, 0, 0, 0, 0, 0], \"hiLat\": \"angle\" }, \"TR\": { \"juristic\": \"standard\", \"dst\": 0, \"hijri\": 1, \"convention\": \"DYNT\", \"corrections\": [-2, -6, 7, 4, 7, 1], \"hiLat\": \"angle\" }, \"PK\": { \"hijri\": 1, \"dst\": 0, \"juristic\": \"standard\", \"convention\": \"Karachi\", \"corrections\": [0, 0, 0, 0, 0, 0], \"hiLat\": \"angle\" }, \"CA\": { \"hijri\": 1, \"dst\": 0, \"juristic\": \"standard\", \"convention\": \"ISNA\", \"corrections\": [0, 0, 0, 0, 0, 0], \"hiLat\": \"angle\" }, \"AE\": { \"juristic\": \"standard\", \"dst\": 0, \"hijri\": 1, \"convention\": \"MAKKAH\", \"corrections\": [2, 0, 5, 5, 1, 1], \"hiLat\": \"angle\" }, \"AF\": { \"hijri\": 1, \"dst\": 0, \"juristic\": \"standard\", \"convention\": \"Karachi\", \"corrections\": [0, 0, 0, 0, 0, 0], \"hiLat\": \"angle\" }, \"IQ\": { \"hijri\": 1, \"dst\": 0, \"juristic\": \"standard\", \"convention\": \"EgyptBis\", \"corrections\": [0, 0, 0, 0, 0, 0], \"hiLat\": \"angle\" }, \"EG\": { \"hijri\": 1, \"dst\": 0, \"juristic\": \"standard\", \"convention\": \"Egypt\", \"corrections\": [0, 0, 0, 0, 0, 0], \"hiLat\": \"angle\" }, \"IR\": { \"hijri\": 1, \"dst\": 0, \"juristic\": \"standard\", \"convention\": \"Karachi\", \"corrections\": [0, 0, 0, 0, 0, 0], \"hiLat\": \"angle\" }, \"SY\": { \"hijri\": 1, \"dst\": 0, \"juristic\": \"standard\", \"convention\": \"EgyptBis\", \"corrections\": [0, 0, 0, 0, 0, 0], \"hiLat\": \"angle\" }, \"AU\": { \"hijri\": 1, \"dst\": 0, \"juristic\": \"standard\", \"convention\": \"MWL\", \"corrections\": [0, 0, 0, 0, 0, 0], \"hiLat\": \"angle\" }, \"GB\": { \"hijri\": 1, \"dst\": 0, \"juristic\": \"standard\", \"convention\": \"UIPTL\", \"corrections\": [2, -1, 5, 0, 2, -1], \"hiLat\": \"angle\" }, \"IN\": { \"hijri\": 1, \"dst\": 0, \"juristic\": \"standard\", \"convention\": \"Karachi\", \"corrections\": [0, 0, 0, 0, 0, 0], \"hiLat\": \"angle\" }, \"ID\": { \"juristic\": \"standard\", \"dst\": 0, \"hijri\": 1, \"imsak\": 600, \"convention\": \"EgyptBis\", \"corrections\": [2, -2, 3, 2, 2, 2], \"hiLat\": \"angle\" }, \"OM\": { \"hijri\": 1, \"dst\": 0, \"juristic\": \"standard\", \"convention\": \"FixedIsha\", \"corrections\": [0, 0, 0, 0, 0, 0], \"hiLat\": \"angle\" }, \"MA\": { \"hijri\": 1, \"dst\": 0, \"juristic\": \"standard\", \"convention\": \"MWL\", \"corrections\": [-7, -1, 5, 1, 3, 1], \"hiLat\": \"angle\" }, \"MY\": { \"juristic\": \"standard\", \"dst\": 0, \"hijri\": 1, \"convention\": \"EgyptBis\", \"corrections\": [1, 0, 1, 1, 0, 1], \"hiLat\": \"angle\" }, \"US\": { \"hijri\": 1, \"dst\": 0, \"juristic\": \"standard\", \"convention\": \"ISNA\", \"corrections\": [0, 0, 0, 0, 0, 0], \"hiLat\": \"angle\" }, \"QA\": { \"hijri\": 1, \"dst\": 0, \"juristic\": \"standard\", \"convention\": \"MWL\", \"corrections\": [-5, -5, 7, 4, 6, 0], \"hiLat\": \"angle\" }, \"KW\": { \"hijri\": 1, \"dst\": 0, \"juristic\": \"standard\", \"convention\": \"Karachi\", \"corrections\": [0, 0, 0, 0, 0, 0], \"hiLat\": \"angle\" }, \"SA\": { \"hijri\": 1, \"dst\": 0, \"juristic\": \"standard\", \"convention\": \"MAKKAH\", \"corrections\": [1, 0, 1, 1, 1, -1], \"hiLat\": \"angle\" }, \"SG\": { \"juristic\": \"standard\", \"dst\": 0, \"hijri\": 1, \"convention\": \"EgyptBis\", \"corrections\": [1, 2, 2, 1, 2, 1], \"hiLat\": \"angle\" }, \"DE\": { \"juristic\": \"standard\", \"dst\": 0, \"hijri\": 1, \"convention\": \"Custom\", \"corrections\": [0, 0, 0, 0, 0, 0], \"hiLat\": \"angle\" }, \"DEFAULT\": { \"juristic\": \"standard\", \"dst\": 0, \"hijri\": 1, \"convention\": \"MWL\", \"corrections\": [0, 0, 0, 0, 0, 0], \"hiLat\": \"angle\" } }";
        // Keys with no matching field in prayerRawModel, such as dst, imsak and is_default, are
        // ignored by Gson, and the numeric RU angles 16.0 and 15.0 are read into String fields as
        // text.
        Gson gson = new Gson();
        _countryMap = gson.fromJson(data, new TypeToken<Map<String, prayerRawModel>>() {
        }.getType());
        // Lookup order is the given code, then the device locale's country, then DEFAULT. For
        // example "XX" on a device set to the US selects US, and an empty code on a device whose
        // country is not in the table selects DEFAULT. Matching is exact, so a lowercase "gb" does
        // not match GB.
        if (!IsoTwoCode.isEmpty() && _countryMap.containsKey(IsoTwoCode)) {
            _countrySettings = _countryMap.get(IsoTwoCode);
            _countryCode = IsoTwoCode;
        } else if (_countryMap.containsKey(Locale.getDefault().getCountry())) {
            _countrySettings = _countryMap.get(Locale.getDefault().getCountry());
            _countryCode = Locale.getDefault().getCountry();
        } else {
            _countrySettings = _countryMap.get("DEFAULT");
            _countryCode = "DEFAULT";
        }
        // The chosen code, possibly "DEFAULT", is saved under COUNTRY_CODE each time an instance
        // is constructed.
        AppSettings.getInstance(_context).set("COUNTRY_CODE", _countryCode);
        _convention = _countrySettings.convention;
        _corrections = _countrySettings.corrections;
        // Only the RU entry carries explicit Fajr and Isha angles; for every other country these
        // two fields stay null.
        _angleIsha = _countrySettings.angleIsha;
        _angleFajr = _countrySettings.angleFajr;
        _hijri = _countrySettings.hijri;
        _juristic = _countrySettings.juristic;
        _hiLat = _countrySettings.hiLat;
    }

    public String getConvention() {
        return _convention;
    }

    public String getAngleIsha() {
        return _angleIsha;
    }

    public String getAngleFajr() {
        return _angleFajr;
    }

    public int getHijri() {
        return _hijri;
    }

    public String getCountryCode() {
        return _countryCode;
    }

    public String getJuristic() {
        return _juristic;
    }

    /**
     * Maps the stored rule name to an integer: "angle" gives 3 and any other string gives 0. Every
     * bundled entry uses "angle", so with this table the result is 3.
     */
    public int getHiLat() {
        int value = 0;
        switch (_hiLat) {
            case "angle":
                value = 3;
                break;
        }
        return value;
    }

    /**
     * Translates a convention name from the table into the integer saved by setCalculationMethod.
     * The numbers do not follow the case order: UIPTL gives 10, EgyptBis 13 and Custom 14. DEFAULT
     * and any unlisted name fall back to 2, the same value as MWL. UOIF is handled although no
     * bundled entry uses it.
     */
    public int getCalculationMethod(String convention) {
        int methodValue = 0;
        switch (convention) {
            case "Karachi":
                methodValue = 0;
                break;
            case "ISNA":
                methodValue = 1;
                break;
            case "UIPTL":
                methodValue = 10;
                break;
            case "MWL":
                methodValue = 2;
                break;
            case "MAKKAH":
                methodValue = 3;
                break;
            case "Egypt":
                methodValue = 4;
                break;
            case "EgyptBis":
                methodValue = 13;
                break;
            case "UOIF":
                methodValue = 9;
                break;
            case "FixedIsha":
                methodValue = 12;
                break;
            case "DYNT":
                methodValue = 7;
                break;
            case "Custom":
                methodValue = 14;
                break;
            case "DEFAULT":
                methodValue = 2;
                break;
            default:
                methodValue = 2;
        }
        return methodValue;
    }

    /**
     * Maps a correction index from 0 to 5 to the preference key for Fajr, Sunrise, Dhuhr, Asr,
     * Maghrib or Isha; any other index returns null.
     */
    public String getCorrectionKey(int prayerTime) {
        String prayerTimeName = null;
        switch (prayerTime) {
            case 0:
                prayerTimeName = "priyer_time_name_Fajr";
                break;
            case 1:
                prayerTimeName = "priyer_time_name_Sunrise";
                break;
            case 2:
                prayerTimeName = "priyer_time_name_Dhuhr";
                break;
            case 3:
                prayerTimeName = "priyer_time_name_Asr";
                break;
            case 4:
                prayerTimeName = "priyer_time_name_Maghrib";
                break;
            case 5:
                prayerTimeName = "priyer_time_name_Isha";
                break;
        }

        return prayerTimeName;
    }

    /**
     * Writes each correction under the key for its index, so SA's [1, 0, 1, 1, 1, -1] stores 1 for
     * Fajr and -1 for Isha. The loop length comes from the list itself, and every bundled list has
     * six values, which keeps each index inside getCorrectionKey's range.
     */
    public void setSettingForUser() {
        List<Integer> list = _corrections;
        for (int i = 0; i < list.toArray().length; i++) {
            int value = list.get(i);
            AppSettings.getInstance(_context).set(getCorrectionKey(i), value);
        }
    }

    /**
     * Stores the integer for the chosen convention; for example MY's EgyptBis is saved as 13, and
     * DEFAULT's MWL as 2.
     */
    public void setCalculationMethod() {
        AppSettings.getInstance(_context).set("calculation_method_spinner", getCalculationMethod(getConvention()));
    }

    /**
     * Stores the integer from getHiLat, which is 3 for every bundled entry.
     */
    public void setHiLat() {
        AppSettings.getInstance(_context).set("high_latitude_adjustment_spinner", getHiLat());
    }


    /**
     * Gson target for one country entry; the two annotated fields map the hyphenated JSON keys. No
     * bundled entry has a countryCode key, so that field stays null.
     */
    public class prayerRawModel {

        public List<Integer> corrections;
        public String countryCode;
        public String convention;
        public String juristic;
        public String hiLat;
        @SerializedName("angle-fajr")
        public String angleFajr;
        @SerializedName("angle-isha")
        public String angleIsha;
        public int hijri;

    }
}
