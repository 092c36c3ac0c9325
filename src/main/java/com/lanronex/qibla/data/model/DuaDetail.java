/*
 * Holds a dua as three parallel string arrays, arabic, title and content, each with its own empty
 * flag. The flags are set independently of the arrays, so a caller has to keep each flag in step
 * with its array; nothing here checks them.
 */
package com.lanronex.qibla.data.model;

public class DuaDetail {

    private String arabic[];
    private boolean arabicEmpty;

    private String title[];
    private boolean titleEmpty;

    private String content[];
    private boolean contentEmpty;

    public boolean isArabicEmpty() {
        return arabicEmpty;
    }

    public void setArabicEmpty(boolean arabicEmpty) {
        this.arabicEmpty = arabicEmpty;
    }

    public boolean isTitleEmpty() {
        return titleEmpty;
    }

    public void setTitleEmpty(boolean titleEmpty) {
        this.titleEmpty = titleEmpty;
    }

    public boolean isContentEmpty() {
        return contentEmpty;
    }

    public void setContentEmpty(boolean contentEmpty) {
        this.contentEmpty = contentEmpty;
    }

    public String[] getArabic() {
        return arabic;
    }

    /**
     * Keeps the array reference itself, so later changes to the caller's array show through the
     * getter.
     */
    public void setArabic(String[] arabic) {
        this.arabic = arabic;
    }

    public String[] getTitle() {
        return title;
    }

    public void setTitle(String[] title) {
        this.title = title;
    }

    public String[] getContent() {
        return content;
    }

    public void setContent(String[] content) {
        this.content = content;
    }
}
