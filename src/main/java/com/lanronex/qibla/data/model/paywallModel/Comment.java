package com.lanronex.qibla.data.model.paywallModel;

/**
 * A user comment shown on the paywall: its text (a translation key) and its stars label.
 */
public class Comment {
    private String comment;
    private String stars;

    public String getComment() {
        return comment;
    }

    public String getStars() {
        return stars;
    }
}
