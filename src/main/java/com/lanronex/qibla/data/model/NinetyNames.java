/*
 * Groups three string arrays, for titles, content and Arabic text, plus a general content array
 * and three boolean flags, in a mutable bean with no logic of its own.
 */
package com.lanronex.qibla.data.model;

// model for ninety names items.
public class NinetyNames {
    /**
     * Each array is stored and returned by reference, so writing into an array taken from a getter
     * changes this object's state.
     */
    private String[] content;
    private String[] namesTitle;
    private String[] namesContent;
    private String[] namesArabic;
    /**
     * These flags are set on their own and are never computed from the arrays, so the code that
     * fills this object must keep them in step.
     */
    private boolean titleEmpty;
    private boolean contentEmpty;
    private boolean arabicEmpty;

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

    public boolean isArabicEmpty() {
        return arabicEmpty;
    }

    public void setArabicEmpty(boolean arabicEmpty) {
        this.arabicEmpty = arabicEmpty;
    }

    public String[] getContent() {
        return content;
    }

    public void setContent(String[] content) {
        this.content = content;
    }

    public String[] getNamesTitle() {
        return namesTitle;
    }

    public void setNamesTitle(String[] namesTitle) {
        this.namesTitle = namesTitle;
    }

    public String[] getNamesContent() {
        return namesContent;
    }

    public void setNamesContent(String[] namesContent) {
        this.namesContent = namesContent;
    }

    public String[] getNamesArabic() {
        return namesArabic;
    }

    public void setNamesArabic(String[] namesArabic) {
        this.namesArabic = namesArabic;
    }
}
