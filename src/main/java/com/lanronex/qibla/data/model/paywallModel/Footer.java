package com.lanronex.qibla.data.model.paywallModel;

import java.util.List;

/**
 * Footer links of the paywall, in order: privacy, cancel, restore.
 */
public class Footer {
    private List<Link> links;

    public List<Link> getLinks() {
        return links;
    }

    public static class Link {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
