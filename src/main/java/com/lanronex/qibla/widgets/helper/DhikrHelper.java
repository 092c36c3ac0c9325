/*
 * Seeds the dhikr database with a built-in list the first time it runs, choosing one of three
 * hard-coded tables by the device's default locale language. setDefaultDhikr first reads a boolean
 * from WidgetAppSettings and returns if it is already set. Otherwise it walks the chosen table row
 * by row, asks DBHelper whether a row with the same first-column value exists, and inserts a new
 * Dhikr when it does not. After the loop it stores the flag and turns on the vibrate and sound
 * settings, so any later call returns at the first check.
 */
package com.lanronex.qibla.widgets.helper;

import android.content.Context;
import android.util.Log;

import com.lanronex.qibla.widgets.data.Constants;
import com.lanronex.qibla.widgets.data.db.DBHelper;
import com.lanronex.qibla.widgets.data.model.Dhikr;

import java.util.Calendar;
import java.util.Locale;

public class DhikrHelper {
    public static String TAG = " Dhikr Helper";
    /**
     * Can be called on every start: once the flag is stored, a call does nothing beyond reading
     * one setting. Failures for a single row are caught inside the loop, so they do not stop the
     * method from reaching the settings writes at the end.
     */
    public static void setDefaultDhikr(Context context) {
        // The flag is set only at the end of the method, after every row has been checked.
        if (WidgetAppSettings.getInstance(context).getBoolean(Constants.DHIKR_DEFAULT_LIST, false))//default dhikrs have already been added
            return;
        // One DBHelper instance is reused for every lookup and insert in the loop below.
        DBHelper dbHelper = new DBHelper(context);
        // Each row holds five strings. Column 0 is the key passed to hasDhikr and the first Dhikr
        // constructor argument. Columns 1 to 3 go to the last three constructor arguments in
        // order. Column 4 must be a decimal integer string, parsed into the third argument. All
        // three tables keep this layout. A row with fewer than five entries throws on the index 4
        // access, and that row is dropped by the catch.
        String [][] defaultTr = {      //turkish
                {"Salat-ı Tefriciye",
                        "Allâhümme salli salâten kâmileten ve sellim selâmen tâmmen alâ seyyidinâ Muhammedinillezi tenhallü bihil'ükadü, ve tenfericü bihil'kürabü, ve tükdâ bihil'havâicü, ve tünâlü bihir'regâibü, ve hüsnül'havâtimi, ve yüsteskal'ğamâmü bivechihil' kerimi, ve alâ âlihi ve sahbihî fi külli lemhatin ve nefesin biaded-i külli mâ'lûmin lek.",
                        "Allâh'ım, kendisi hürmetine düğümler çözülen, gamlar-kederler açılan, ihtiyaçlar giderilen, isteklere, hüsn-ü hâtimelere güzel âkibetlere nâil olunan, kerem (cömertlik) sahibi yüzü-suyu hürmetine bulutların sulandığı, Efendimiz Muhammed Mustafa (s.a.v.)'e ve onun âl ve ashâbına; her bakış ve her nefeste ve zâtinca mâlum olanların sayısınca, kâmil bir rahmet ve tam bir selâmet ihsan eyle.",
                        "\u0627\u0644\u0644\u0647\u0640\u0645 \u0635\u0644 \u0635\u0644\u0627\u0629 \u0643\u0627\u0645\u0644\u0629 \u0648\u0633\u0644\u0645 \u0633\u0644\u0627\u0645\u0627\u064b \u062a\u0627\u0645\u0627\u064b \u0639\u0644\u0649 \u0633\u064a\u062f\u0646\u0627 \u0645\u062d\u0645\u062f \u0627\u0644\u0630\u064a \u062a\u0646\u062d\u0644 \u0628\u0647 \u0627\u0644\u0639\u0642\u062f \u0648\u062a\u0646\u0641\u0631\u062c \u0628\u0647 \u0627\u0644\u0643\u0631\u0628 \u0648\u062a\u0642\u0636\u0649 \u0628\u0647 \u0627\u0644\u062d\u0648\u0627\u0626\u062c \u0648\u062a\u0646\u0627\u0644 \u0628\u0647 \u0627\u0644\u0631\u063a\u0627\u0626\u0628 \u0648\u062d\u0633\u0646 \u0627\u0644\u062e\u0648\u0627\u062a\u0645 \u0648\u064a\u0633\u062a\u0633\u0642\u0649 \u0627\u0644\u063a\u0645\u0627\u0645 \u0628\u0648\u062c\u0647\u0647 \u0627\u0644\u0643\u0631\u064a\u0645 \u0648\u0639\u0644\u0649 \u0622\u0644\u0647 \u0648\u0635\u062d\u0628\u0647 \u0641\u064a \u0643\u0644 \u0644\u0645\u062d\u0629 \u0648\u0646\u0641\u0633 \u0628\u0639\u062f\u062f \u0643\u0644 \u0645\u0639\u0644\u0648\u0645 \u0644\u0643",
                        "4444"},

                {"Subhânallâh",
                        "Subhânallâhi ve Bihamdihi, Subhânallâhi’l-Azîm",
                        "Allâh’ı hamd ile tüm eksiklikten tenzih ederek tesbih ederim. Azîm olan Allâh’ı her türlü noksanlıklardan tenzih ederek tesbih ederim",
                        "\u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0648\u064e\u0628\u0650\u062d\u064e\u0645\u0652\u062f\u0650\u0647\u0650\u060c \u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0627\u0644\u0639\u064e\u0638\u0650\u064a\u0645\u0650",
                        "33"},

                {"Kelime-i Tevhid",
                        "Lâ ilâhe illallah Muhammedun Resûlullah",
                        "Allah'tan başka İlah yoktur. Hz. Muhammed (s.a.v.) Allah'ın Peygamberidir.",
                        "\u0644\u064e\u0627 \u0627\u0650\u0644\u064e\u0647\u064e \u0627\u0650\u0644\u064e\u0651\u0627 \u0627\u0644\u0644\u0647\u0652 \u0645\u064f\u062d\u064e\u0645\u064e\u0651\u062f\u064f \u0627\u0644\u0631\u064e\u0651\u0633\u064f\u0648\u0644\u064f \u0627\u0644\u0644\u0647\u0652",
                        "33"},

                {"Bismillâhirrahmânirrahîm",
                        "Bismillâhirrahmânirrahîm",
                        "Rahman ve Rahim olan Allah’ın adıyla",
                        "\u0628\u0650\u0633\u0652\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0645\u0650 \u0627\ufdf2\u0650\u0627\u0631\u064e\u0651\u062d\u0652\u0645\u064e\u0646\u0650 \u0627\u0631\u064e\u0651\u062d\u0650\u064a\u0645",
                        "33"},

                {"Allahu Ekber",
                        "Allahu Ekber",
                        "Allah en büyüktür",
                        "الله أكبر",
                        "33"},

                {"Salavat",
                        "Allahümme Salli âlâ Seyyidina Muhammedin ve âlâ Âli seyyidina Muhammed",
                        "Allahım! Peygamberimiz Hz.Muhammed (SAV)'e ve evladu iyaline rahmet eyle",
                        "\u0627\u0644\u0644\u0647\u0645 \u0635\u0644 \u0639\u0644\u064a \u0633\u064a\u062f\u0646\u0627 \u0645\u062d\u0645\u062f \u0648 \u0639\u0644\u064a \u0622\u0644 \u0633\u064a\u062f\u0646\u0627 \u0645\u062d\u0645\u062f",
                        "33"}
        };
        // Used for every locale whose ISO 3 language is neither "tur" nor "ara". It has five rows
        // and the Turkish table has six, so the number of seeded entries depends on the locale at
        // first run.
        String [][] defaultEn = {
                {"Subhânallâh",
                        "Subhânallâhi wa Bihamdihi, Subhânallâhi’l-Adheem",
                        "Glory be to Allah, and Praise Him, Glory be to Allah, the Supreme",
                        "\u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0648\u064e\u0628\u0650\u062d\u064e\u0645\u0652\u062f\u0650\u0647\u0650\u060c \u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0627\u0644\u0639\u064e\u0638\u0650\u064a\u0645\u0650",
                        "100"},

                {"Lâ ilâha illallah",
                        "Lâ ilâha illallah Muhammedun Resûlullah",
                        "means \"There is no god but Allah\"",
                        "\u0644\u064e\u0627 \u0627\u0650\u0644\u064e\u0647\u064e \u0627\u0650\u0644\u064e\u0651\u0627 \u0627\u0644\u0644\u0647\u0652 \u0645\u064f\u062d\u064e\u0645\u064e\u0651\u062f\u064f \u0627\u0644\u0631\u064e\u0651\u0633\u064f\u0648\u0644\u064f \u0627\u0644\u0644\u0647\u0652",
                        "33"},

                {
                        "Bismillâhirrahmânirrahîm",
                        "Bismillahir Rahmanir Raheem",
                        "In the Name of God, The Gracious, The Merciful",
                        "\u0628\u0650\u0633\u0652\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0645\u0650 \u0627\ufdf2\u0650\u0627\u0631\u064e\u0651\u062d\u0652\u0645\u064e\u0646\u0650 \u0627\u0631\u064e\u0651\u062d\u0650\u064a\u0645",
                        "33"},

                {"Allahu Akbar",
                        "Allahu Akbar",
                        "Allah is the Greatest",
                        "الله أكبر",
                        "33"},

                {"Salawat",
                        "Allahumma salli `ala Sayyidina Muhammadin wa `ala aali Sayyidina Muhammad",
                        "Oh, our Lord, grant your blessings to Sayyidina Muhammad and the family of Sayyidina Muhammad",
                        "",
                        "33"}
        };
        // In every row the first and third columns hold the same string, and the second and fourth
        // columns contain only spaces or nothing.
        String [][] defaultAr = {

                {"\u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0648\u064e\u0628\u0650\u062d\u064e\u0645\u0652\u062f\u0650\u0647\u0650\u060c \u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0627\u0644\u0639\u064e\u0638\u0650\u064a\u0645\u0650",
                        "  ",
                        "\u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0648\u064e\u0628\u0650\u062d\u064e\u0645\u0652\u062f\u0650\u0647\u0650\u060c \u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0627\u0644\u0639\u064e\u0638\u0650\u064a\u0645\u0650",
                        "  ",
                        "100"},

                {"\u0644\u064e\u0627 \u0627\u0650\u0644\u064e\u0647\u064e \u0627\u0650\u0644\u064e\u0651\u0627 \u0627\u0644\u0644\u0647\u0652 \u0645\u064f\u062d\u064e\u0645\u064e\u0651\u062f\u064f \u0627\u0644\u0631\u064e\u0651\u0633\u064f\u0648\u0644\u064f \u0627\u0644\u0644\u0647\u0652",
                        "  ",
                        "\u0644\u064e\u0627 \u0627\u0650\u0644\u064e\u0647\u064e \u0627\u0650\u0644\u064e\u0651\u0627 \u0627\u0644\u0644\u0647\u0652 \u0645\u064f\u062d\u064e\u0645\u064e\u0651\u062f\u064f \u0627\u0644\u0631\u064e\u0651\u0633\u064f\u0648\u0644\u064f \u0627\u0644\u0644\u0647\u0652",
                        "  ",
                        "33"},

                {" \u0628\u0650\u0633\u0652\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0645\u0650 \u0627\ufdf2\u0650\u0627\u0631\u064e\u0651\u062d\u0652\u0645\u064e\u0646\u0650 \u0627\u0631\u064e\u0651\u062d\u0650\u064a\u0645",
                        "  ",
                        " \u0628\u0650\u0633\u0652\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0645\u0650 \u0627\ufdf2\u0650\u0627\u0631\u064e\u0651\u062d\u0652\u0645\u064e\u0646\u0650 \u0627\u0631\u064e\u0651\u062d\u0650\u064a\u0645",
                        "  ",
                        "33"},

                {"الله أكبر",
                        "  ",
                        "الله أكبر",
                        "  ",
                        "33"},

                {"\u0627\u0644\u0644\u0647\u0645 \u0635\u0644 \u0639\u0644\u064a \u0633\u064a\u062f\u0646\u0627 \u0645\u062d\u0645\u062f \u0648 \u0639\u0644\u064a \u0622\u0644 \u0633\u064a\u062f\u0646\u0627 \u0645\u062d\u0645\u062f",
                        "",
                        "\u0627\u0644\u0644\u0647\u0645 \u0635\u0644 \u0639\u0644\u064a \u0633\u064a\u062f\u0646\u0627 \u0645\u062d\u0645\u062f \u0648 \u0639\u0644\u064a \u0622\u0644 \u0633\u064a\u062f\u0646\u0627 \u0645\u062d\u0645\u062f",
                        "",
                        "33"}
        };
        // Assigned on every branch of the switch, including default, so it is definitely set
        // before the loop reads it.
        String [][] defaultDhikrs;
        // getISO3Language gives a three-letter lowercase code. A device set to Turkish yields
        // "tur" and picks defaultTr, while "eng" or "deu" falls to default and picks defaultEn.
        // The locale is read at call time, and the stored flag stops later runs, so switching the
        // device language afterwards does not seed another table.
        switch(Locale.getDefault().getISO3Language()){
            case "tur":
                defaultDhikrs = defaultTr;
                break;
            case "ara":
                defaultDhikrs = defaultAr;
                break;
            default:
                defaultDhikrs = defaultEn;
                break;
        }

        // Rows are processed in table order, and each one is handled on its own: a failure in one
        // row does not affect the rows after it.
        for (String[] dhikr : defaultDhikrs) {

            // Any Exception from the lookup, the parse or the insert is swallowed without logging,
            // and the loop moves on. The flag is still set after the loop, so a row that failed
            // here is not retried by later calls.
            try {

                // Any result other than -1 counts as an existing entry. That row is skipped, and the
                // remaining rows are still inserted.
                if (dbHelper.hasDhikr(dhikr[0]) != -1) {
                    continue;
                }

                // The current time is read anew for each row, giving every row its own millisecond
                // timestamp. The 0 argument is the same for every seeded row. Integer.parseInt
                // turns "4444" into 4444 and "33" into 33. A non-numeric column 4 throws
                // NumberFormatException, which the catch absorbs.
                dbHelper.insertDhik(new Dhikr(dhikr[0],
                        Calendar.getInstance().getTimeInMillis(),
                        Integer.parseInt(dhikr[4]),
                        0,
                        dhikr[1],
                        dhikr[2],
                        dhikr[3]
                ));

            } catch (Exception e){}
        }
        // Written after the loop even if every row failed, and this is what makes later calls
        // return at the top.
        WidgetAppSettings.getInstance(context).set(Constants.DHIKR_DEFAULT_LIST, true);
        // Vibrate and sound are turned on together with the seed flag, so they are forced to true
        // only on this first pass. Later changes to these two settings are not overwritten,
        // because the method returns early from then on.
        WidgetAppSettings.getInstance(context).set(Constants.DHIKR_VIBRATE, true);
        WidgetAppSettings.getInstance(context).set(Constants.DHIKR_SOUND, true);
        Log.d("DhikrHelper","Added default dhikrs");

    }
}
