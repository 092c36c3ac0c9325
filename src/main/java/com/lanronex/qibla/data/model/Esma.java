package com.lanronex.qibla.data.model;

/**
 * One of the ninety-nine names or a prayer: its title, meaning and Arabic text.
 */
public class Esma {
    public int id;
    public String title;
    public String content;
    public String arabic;

    public void setID(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setArabic(String arabic) {
        this.arabic = arabic;
    }
}
