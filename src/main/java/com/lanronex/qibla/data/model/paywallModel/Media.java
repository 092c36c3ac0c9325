package com.lanronex.qibla.data.model.paywallModel;

/**
 * Header media (an image or a video) given by its URL.
 */
public class Media {
    private String url;

    public String getUrl() {
        return url;
    }
}
