package com.lanronex.qibla.data.model.paywallModel;

import java.util.ArrayList;

/**
 * Features with their section title.
 */
public class FeatureSection {
    private String title;
    private ArrayList<Feature> features;

    public String getTitle() {
        return title;
    }

    public ArrayList<Feature> getFeatures() {
        return features;
    }
}
