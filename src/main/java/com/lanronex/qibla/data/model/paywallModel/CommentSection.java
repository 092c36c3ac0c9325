package com.lanronex.qibla.data.model.paywallModel;

import java.util.ArrayList;

/**
 * Comments with their section title.
 */
public class CommentSection {
    private String title;
    private ArrayList<Comment> comments;

    public String getTitle() {
        return title;
    }

    public ArrayList<Comment> getComments() {
        return comments;
    }
}
