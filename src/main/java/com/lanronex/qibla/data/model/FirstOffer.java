/*
 * The nested product and android classes carry an offer's period and productId next to its url,
 * version and isLocal flag.
 */
package com.lanronex.qibla.data.model;

public class FirstOffer {

    public product product;

    public boolean isLocal;

    public class android {
        public String period;
        public String productId;
    }

    public class product {
        public android android;
    }

    public String url;

    public int version;
}
