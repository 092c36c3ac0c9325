/*
 * Seeds the local dhikr table with a built-in starter set the first time it runs. setDefaultDhikr
 * checks a boolean in AppSettings and picks one of three hard-coded five-column string tables by
 * the default locale's three-letter language code. It then inserts each row through DBHelper after
 * a lookup by name. A failing row is reported to Bugsnag and the loop moves on. Once the loop
 * ends, the guard flag and the vibrate and sound settings are all written as true, so every later
 * call returns at the first check.
 */
package com.lanronex.qibla.helper;

import android.content.Context;

import com.bugsnag.android.Bugsnag;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.data.db.DBHelper;
import com.lanronex.qibla.data.model.Dhikr;

import java.util.Calendar;
import java.util.Locale;

/**
 * Utility class for {@link Dhikr} operations.
 */
public class DhikrHelper {

    public static String TAG = " Dhikr Helper";

    /**
     * Seeds the default dhikr list once per install, choosing Turkish, Arabic or English rows by
     * device language. Names already stored are skipped, and the flag is set after the loop ends.
     */
    public static void setDefaultDhikr(Context context) {
        //default dhikrs were already added
        if (AppSettings.getInstance(context).getBoolean(Constants.DHIKR_DEFAULT_LIST))
            return;
        // One DBHelper serves both the name lookup and the insert for every row of the chosen
        // table.
        DBHelper dbHelper = new DBHelper(context);
        // Every branch of the switch below assigns this, so it is definitely set before the loop
        // reads it.
        String[][] dhikrDefault;
        // Seven rows of five strings each. Column 0 is both the name used for the duplicate check
        // and the first Dhikr constructor argument. Columns 1 to 3 are passed through unchanged as
        // the last three arguments. Column 4 must be a decimal integer string because it goes
        // through Integer.parseInt, so "4444" in the first row becomes 4444 and "33" in the others
        // becomes 33.
        String[][] dhikrDefaultTurkish = {
                {"Salat-\u0131 Tefriciye", "All\u00e2h\u00fcmme salli sal\u00e2ten k\u00e2mileten ve sellim sel\u00e2men t\u00e2mmen al\u00e2 seyyidin\u00e2 Muhammedinillezi tenhall\u00fc bihil'\u00fckad\u00fc, ve tenferic\u00fc bihil'k\u00fcrab\u00fc, ve t\u00fckd\u00e2 bihil'hav\u00e2ic\u00fc, ve t\u00fcn\u00e2l\u00fc bihir'reg\u00e2ib\u00fc, ve h\u00fcsn\u00fcl'hav\u00e2timi, ve y\u00fcsteskal'\u011fam\u00e2m\u00fc bivechihil' kerimi, ve al\u00e2 \u00e2lihi ve sahbih\u00ee fi k\u00fclli lemhatin ve nefesin biaded-i k\u00fclli m\u00e2'l\u00fbmin lek.", "All\u00e2h'\u0131m, kendisi h\u00fcrmetine d\u00fc\u011f\u00fcmler \u00e7\u00f6z\u00fclen, gamlar-kederler a\u00e7\u0131lan, ihtiya\u00e7lar giderilen, isteklere, h\u00fcsn-\u00fc h\u00e2timelere g\u00fczel \u00e2kibetlere n\u00e2il olunan, kerem (c\u00f6mertlik) sahibi y\u00fcz\u00fc-suyu h\u00fcrmetine bulutlar\u0131n suland\u0131\u011f\u0131, Efendimiz Muhammed Mustafa (s.a.v.)'e ve onun \u00e2l ve ash\u00e2b\u0131na; her bak\u0131\u015f ve her nefeste ve z\u00e2tinca m\u00e2lum olanlar\u0131n say\u0131s\u0131nca, k\u00e2mil bir rahmet ve tam bir sel\u00e2met ihsan eyle.", "\u0627\u0644\u0644\u0647\u0640\u0645 \u0635\u0644 \u0635\u0644\u0627\u0629 \u0643\u0627\u0645\u0644\u0629 \u0648\u0633\u0644\u0645 \u0633\u0644\u0627\u0645\u0627\u064b \u062a\u0627\u0645\u0627\u064b \u0639\u0644\u0649 \u0633\u064a\u062f\u0646\u0627 \u0645\u062d\u0645\u062f \u0627\u0644\u0630\u064a \u062a\u0646\u062d\u0644 \u0628\u0647 \u0627\u0644\u0639\u0642\u062f \u0648\u062a\u0646\u0641\u0631\u062c \u0628\u0647 \u0627\u0644\u0643\u0631\u0628 \u0648\u062a\u0642\u0636\u0649 \u0628\u0647 \u0627\u0644\u062d\u0648\u0627\u0626\u062c \u0648\u062a\u0646\u0627\u0644 \u0628\u0647 \u0627\u0644\u0631\u063a\u0627\u0626\u0628 \u0648\u062d\u0633\u0646 \u0627\u0644\u062e\u0648\u0627\u062a\u0645 \u0648\u064a\u0633\u062a\u0633\u0642\u0649 \u0627\u0644\u063a\u0645\u0627\u0645 \u0628\u0648\u062c\u0647\u0647 \u0627\u0644\u0643\u0631\u064a\u0645 \u0648\u0639\u0644\u0649 \u0622\u0644\u0647 \u0648\u0635\u062d\u0628\u0647 \u0641\u064a \u0643\u0644 \u0644\u0645\u062d\u0629 \u0648\u0646\u0641\u0633 \u0628\u0639\u062f\u062f \u0643\u0644 \u0645\u0639\u0644\u0648\u0645 \u0644\u0643", "4444"},
                {"Subh\u00e2nall\u00e2h", "Subh\u00e2nall\u00e2hi ve Bihamdihi, Subh\u00e2nall\u00e2hi\u2019l-Az\u00eem", "All\u00e2h\u2019\u0131 hamd ile t\u00fcm eksiklikten tenzih ederek tesbih ederim. Az\u00eem olan All\u00e2h\u2019\u0131 her t\u00fcrl\u00fc noksanl\u0131klardan tenzih ederek tesbih ederim", "\u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0648\u064e\u0628\u0650\u062d\u064e\u0645\u0652\u062f\u0650\u0647\u0650\u060c \u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0627\u0644\u0639\u064e\u0638\u0650\u064a\u0645\u0650", "33"},
                {"Kelime-i Tevhid", "L\u00e2 il\u00e2he illallah Muhammedun Res\u00fblullah", "Allah'tan ba\u015fka \u0130lah yoktur. Hz. Muhammed (s.a.v.) Allah'\u0131n Peygamberidir.", "\u0644\u064e\u0627 \u0627\u0650\u0644\u064e\u0647\u064e \u0627\u0650\u0644\u064e\u0651\u0627 \u0627\u0644\u0644\u0647\u0652 \u0645\u064f\u062d\u064e\u0645\u064e\u0651\u062f\u064f \u0627\u0644\u0631\u064e\u0651\u0633\u064f\u0648\u0644\u064f \u0627\u0644\u0644\u0647\u0652", "33"},
                {"Bismill\u00e2hirrahm\u00e2nirrah\u00eem", "Bismill\u00e2hirrahm\u00e2nirrah\u00eem", "Rahman ve Rahim olan Allah\u2019\u0131n ad\u0131yla", "\u0628\u0650\u0633\u0652\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0645\u0650 \u0627\ufdf2\u0650\u0627\u0631\u064e\u0651\u062d\u0652\u0645\u064e\u0646\u0650 \u0627\u0631\u064e\u0651\u062d\u0650\u064a\u0645", "33"},
                {"Allahu Ekber", "Allahu Ekber", "Allah en b\u00fcy\u00fckt\u00fcr", "\u0627\u0644\u0644\u0647 \u0623\u0643\u0628\u0631", "33"},
                {"Salavat", "Allah\u00fcmme Salli \u00e2l\u00e2 Seyyidina Muhammedin ve \u00e2l\u00e2 \u00c2li seyyidina Muhammed", "Allah\u0131m! Peygamberimiz Hz.Muhammed (SAV)'e ve evladu iyaline rahmet eyle", "\u0627\u0644\u0644\u0647\u0645 \u0635\u0644 \u0639\u0644\u064a \u0633\u064a\u062f\u0646\u0627 \u0645\u062d\u0645\u062f \u0648 \u0639\u0644\u064a \u0622\u0644 \u0633\u064a\u062f\u0646\u0627 \u0645\u062d\u0645\u062f", "33"},
                {"La ilahe illallah", "La ilahe illallah", "\"Allah'tan ba\u015fka \u0130lah yoktur. Hazreti Muhammed (s.a.s.) Allah'\u0131n Resul\u00fcd\u00fcr.\"", "\u0644\u064e\u0627 \u0627\u0650\u0644\u064e\u0647\u064e \u0627\u0650\u0644\u0651\u064e\u0627 \u0627\u0644\u0644\u0647\u0652 \u0645\u064f\u062d\u064e\u0645\u0651\u064e\u062f\u064f \u0627\u0644\u0631\u0651\u064e\u0633\u064f\u0648\u0644\u064f \u0627\u0644\u0644\u0647\u0652 ", "33"}
        };
        // Five rows in the same five-column layout as the Turkish table. The first row's last
        // column is "100", so that row is built with the integer argument 100 and the other four
        // with 33.
        String[][] dhikrDefaultEnglish = {
                {"Subh\u00e2nall\u00e2h", "Subh\u00e2nall\u00e2hi wa Bihamdihi, Subh\u00e2nall\u00e2hi\u2019l-Adheem", "Glory be to Allah, and Praise Him, Glory be to Allah, the Supreme", "\u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0648\u064e\u0628\u0650\u062d\u064e\u0645\u0652\u062f\u0650\u0647\u0650\u060c \u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0627\u0644\u0639\u064e\u0638\u0650\u064a\u0645\u0650", "100"},
                {"L\u00e2 il\u00e2ha illallah", "L\u00e2 il\u00e2ha illallah Muhammedun Res\u00fblullah", "means \"There is no god but Allah\"", "\u0644\u064e\u0627 \u0627\u0650\u0644\u064e\u0647\u064e \u0627\u0650\u0644\u064e\u0651\u0627 \u0627\u0644\u0644\u0647\u0652 \u0645\u064f\u062d\u064e\u0645\u064e\u0651\u062f\u064f \u0627\u0644\u0631\u064e\u0651\u0633\u064f\u0648\u0644\u064f \u0627\u0644\u0644\u0647\u0652", "33"},
                {"Bismill\u00e2hirrahm\u00e2nirrah\u00eem", "Bismillahir Rahmanir Raheem", "In the Name of God, The Gracious, The Merciful", "\u0628\u0650\u0633\u0652\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0645\u0650 \u0627\ufdf2\u0650\u0627\u0631\u064e\u0651\u062d\u0652\u0645\u064e\u0646\u0650 \u0627\u0631\u064e\u0651\u062d\u0650\u064a\u0645", "33"},
                {"Allahu Akbar", "Allahu Akbar", "Allah is the Greatest", "\u0627\u0644\u0644\u0647 \u0623\u0643\u0628\u0631", "33"},
                {"Salawat", "Allahumma salli `ala Sayyidina Muhammadin wa `ala aali Sayyidina Muhammad", "Oh, our Lord, grant your blessings to Sayyidina Muhammad and the family of Sayyidina Muhammad", "\u062f\u0627\u0644\u0644\u0647\u0645 \u0635\u0644 \u0639\u0644\u064a \u0633\u064a\u062f\u0646\u0627 \u0645\u062d\u0645\u062f \u0648 \u0639\u0644\u064a \u0622\u0644 \u0633\u064a\u062f\u0646\u0627 \u0645\u062d\u0645", "33"}
        };
        // Five rows in the same layout, where column 2 repeats the column 0 text. Columns 1 and 3
        // hold only spaces or nothing, and those values reach the Dhikr constructor as they are.
        String[][] dhikrDefaultArabic = {
                {"\u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0648\u064e\u0628\u0650\u062d\u064e\u0645\u0652\u062f\u0650\u0647\u0650\u060c \u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0627\u0644\u0639\u064e\u0638\u0650\u064a\u0645\u0650", "  ", "\u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0648\u064e\u0628\u0650\u062d\u064e\u0645\u0652\u062f\u0650\u0647\u0650\u060c \u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0627\u0644\u0639\u064e\u0638\u0650\u064a\u0645\u0650", "  ", "100"},
                {"\u0644\u064e\u0627 \u0627\u0650\u0644\u064e\u0647\u064e \u0627\u0650\u0644\u064e\u0651\u0627 \u0627\u0644\u0644\u0647\u0652 \u0645\u064f\u062d\u064e\u0645\u064e\u0651\u062f\u064f \u0627\u0644\u0631\u064e\u0651\u0633\u064f\u0648\u0644\u064f \u0627\u0644\u0644\u0647\u0652", "  ", "\u0644\u064e\u0627 \u0627\u0650\u0644\u064e\u0647\u064e \u0627\u0650\u0644\u064e\u0651\u0627 \u0627\u0644\u0644\u0647\u0652 \u0645\u064f\u062d\u064e\u0645\u064e\u0651\u062f\u064f \u0627\u0644\u0631\u064e\u0651\u0633\u064f\u0648\u0644\u064f \u0627\u0644\u0644\u0647\u0652", "  ", "33"},
                {" \u0628\u0650\u0633\u0652\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0645\u0650 \u0627\ufdf2\u0650\u0627\u0631\u064e\u0651\u062d\u0652\u0645\u064e\u0646\u0650 \u0627\u0631\u064e\u0651\u062d\u0650\u064a\u0645", "  ", " \u0628\u0650\u0633\u0652\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0645\u0650 \u0627\ufdf2\u0650\u0627\u0631\u064e\u0651\u062d\u0652\u0645\u064e\u0646\u0650 \u0627\u0631\u064e\u0651\u062d\u0650\u064a\u0645", "  ", "33"},
                {"\u0627\u0644\u0644\u0647 \u0623\u0643\u0628\u0631", "  ", "\u0627\u0644\u0644\u0647 \u0623\u0643\u0628\u0631", "  ", "33"},
                {"\u0627\u0644\u0644\u0647\u0645 \u0635\u0644 \u0639\u0644\u064a \u0633\u064a\u062f\u0646\u0627 \u0645\u062d\u0645\u062f \u0648 \u0639\u0644\u064a \u0622\u0644 \u0633\u064a\u062f\u0646\u0627 \u0645\u062d\u0645\u062f", "", "\u0627\u0644\u0644\u0647\u0645 \u0635\u0644 \u0639\u0644\u064a \u0633\u064a\u062f\u0646\u0627 \u0645\u062d\u0645\u062f \u0648 \u0639\u0644\u064a \u0622\u0644 \u0633\u064a\u062f\u0646\u0627 \u0645\u062d\u0645\u062f", "", "33"}
        };
        // getISO3Language gives the three-letter ISO 639-2 code of the default locale at the
        // moment of the call, for example "tur" for a Turkish locale and "ara" for an Arabic one.
        // The flag set at the end stops later runs, so a later locale change does not reseed in
        // another language.
        String localeString = Locale.getDefault().getISO3Language();
        // A String switch compares with equals, so only the exact codes "tur" and "ara" select
        // their own tables. A German locale, for example, gives "deu", falls to the default branch
        // and receives the English rows.
        switch (localeString) {
            case "tur":
                dhikrDefault = dhikrDefaultTurkish;
                break;
            case "ara":
                dhikrDefault = dhikrDefaultArabic;
                break;
            default:
                //for other languages
                dhikrDefault = dhikrDefaultEnglish;
                break;
        }
        // Rows are handled in table order, and each one takes the current time in milliseconds
        // when its Dhikr is built.
        for (String[] dhikr : dhikrDefault) {
            // The try wraps a single row, so a parse failure in column 4 or an exception from
            // DBHelper drops only that row and the loop continues with the next one.
            try {
                // A result of -1 is treated as "no dhikr with this name". A name that is already
                // stored is skipped, and the remaining rows are still inserted.
                if (dbHelper.hasDhikr(dhikr[0]) == -1) {
                    //insert default dhikr
                    dbHelper.insertDhik(new Dhikr(dhikr[0],
                            Calendar.getInstance().getTimeInMillis(), Integer.parseInt(dhikr[4]), 0, dhikr[1], dhikr[2], dhikr[3]));
                } else continue; //dhikr already present, skip this row
            } catch (Exception e) {
                // Nothing is rethrown and there is no retry. The flag below is written regardless,
                // so a row that failed here is not attempted again by any later call.
                Bugsnag.notify(e);
            }
        }
        //update and set default list boolean from app settings
        AppSettings.getInstance(context).set(Constants.DHIKR_DEFAULT_LIST, true);
        // These two settings are written only on the run that gets past the early return. Later
        // calls stop before this point, so values the user changes afterwards are left as they
        // are.
        AppSettings.getInstance(context).set(Constants.DHIKR_VIBRATE, true);
        AppSettings.getInstance(context).set(Constants.DHIKR_SOUND, true);
    }


}
