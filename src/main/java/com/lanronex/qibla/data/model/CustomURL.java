package com.lanronex.qibla.data.model;

/**
 * A URL split for Retrofit: base URL (protocol and host), path and query.
 */
public class CustomURL {
    private String baseUrl;
    private String path;
    private String params;

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
