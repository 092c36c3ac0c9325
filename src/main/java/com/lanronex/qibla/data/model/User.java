package com.lanronex.qibla.data.model;

/**
 * The signed-in account as stored in "user_info".
 */
public class User {
    private String id;
    private String fullname;
    private String image;

    public String getId() {
        return id;
    }

    public String getFullname() {
        return fullname;
    }

    public String getImage() {
        return image;
    }
}
