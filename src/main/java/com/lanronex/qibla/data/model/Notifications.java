/*
 * Carries four pairs of string arrays, each pair made of a title array and a content array for one
 * kind of notification text, plus a boolean flag for each pair. Every getter and setter reads or
 * assigns a single field, so arrays are shared by reference and nothing checks that a title array
 * and its content array are the same length. Only the title side of each pair has a flag, and the
 * code never derives a flag from its array, so whoever fills the object decides both.
 */
package com.lanronex.qibla.data.model;

// model for notifications, contains content and title of the dhikrNotification, NamesToDhikrNotification, QuranNotfic
// and Duas.
public class Notifications {

    /**
     * Nothing here links index i of a title array to index i of its content array; any such
     * pairing depends on the code that fills and reads them.
     */
    private String[] dhikrNotfTitle;
    private String[] dhikrNotfContent;
    private String[] namesToDhikrNotfTitle;
    private String[] namesToDhikrNotfContent;
    private String[] quranNotfTitle;
    private String[] quranNotfContent;
    private String[] duasTitle;
    private String[] duasContent;
    /**
     * On a fresh instance all four flags are false while all eight arrays are null, because the
     * class keeps no link between them.
     */
    private boolean dhikrNotfTitleEmpty;
    private boolean namesToDhikrNotfTitleEmpty;
    private boolean quranNotfTitleEmpty;
    private boolean duasTitleEmpty;

    /**
     * Returns the stored array itself rather than a copy, so changing its elements changes this
     * object.
     */
    public String[] getDhikrNotfTitle() {
        return dhikrNotfTitle;
    }

    public void setDhikrNotfTitle(String[] dhikrNotfTitle) {
        this.dhikrNotfTitle = dhikrNotfTitle;
    }

    public String[] getDhikrNotfContent() {
        return dhikrNotfContent;
    }

    public void setDhikrNotfContent(String[] dhikrNotfContent) {
        this.dhikrNotfContent = dhikrNotfContent;
    }

    public String[] getNamesToDhikrNotfTitle() {
        return namesToDhikrNotfTitle;
    }

    public void setNamesToDhikrNotfTitle(String[] namesToDhikrNotfTitle) {
        this.namesToDhikrNotfTitle = namesToDhikrNotfTitle;
    }

    public String[] getNamesToDhikrNotfContent() {
        return namesToDhikrNotfContent;
    }

    public void setNamesToDhikrNotfContent(String[] namesToDhikrNotfContent) {
        this.namesToDhikrNotfContent = namesToDhikrNotfContent;
    }

    public String[] getQuranNotfTitle() {
        return quranNotfTitle;
    }

    public void setQuranNotfTitle(String[] quranNotfTitle) {
        this.quranNotfTitle = quranNotfTitle;
    }

    public String[] getQuranNotfContent() {
        return quranNotfContent;
    }

    public void setQuranNotfContent(String[] quranNotfContent) {
        this.quranNotfContent = quranNotfContent;
    }

    public String[] getDuasTitle() {
        return duasTitle;
    }

    public void setDuasTitle(String[] duasTitle) {
        this.duasTitle = duasTitle;
    }

    public String[] getDuasContent() {
        return duasContent;
    }

    public void setDuasContent(String[] duasContent) {
        this.duasContent = duasContent;
    }

    public boolean isDhikrNotfTitleEmpty() {
        return dhikrNotfTitleEmpty;
    }

    public void setDhikrNotfTitleEmpty(boolean dhikrNotfTitleEmpty) {
        this.dhikrNotfTitleEmpty = dhikrNotfTitleEmpty;
    }

    public boolean isNamesToDhikrNotfTitleEmpty() {
        return namesToDhikrNotfTitleEmpty;
    }

    public void setNamesToDhikrNotfTitleEmpty(boolean namesToDhikrNotfTitleEmpty) {
        this.namesToDhikrNotfTitleEmpty = namesToDhikrNotfTitleEmpty;
    }

    public boolean isQuranNotfTitleEmpty() {
        return quranNotfTitleEmpty;
    }

    public void setQuranNotfTitleEmpty(boolean quranNotfTitleEmpty) {
        this.quranNotfTitleEmpty = quranNotfTitleEmpty;
    }

    public boolean isDuasTitleEmpty() {
        return duasTitleEmpty;
    }

    public void setDuasTitleEmpty(boolean duasTitleEmpty) {
        this.duasTitleEmpty = duasTitleEmpty;
    }
}
