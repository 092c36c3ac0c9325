/*
 * The fields are public and also have a getter and setter each, and both routes read and write the
 * same two strings.
 */
package com.lanronex.qibla.data.model;

//sura yaseen data class
// Arabic text and the translation text.
public class Yaseen {
    public String arabicText;
    public String translationText;

    public String getArabicText() {
        return arabicText;
    }

    public void setArabicText(String arabicText) {
        this.arabicText = arabicText;
    }

    public String getTranslationText() {
        return translationText;
    }

    public void setTranslationText(String translationText) {
        this.translationText = translationText;
    }
}
