/*
 * Collects subscription product prices from billing SKU details into a shared JSON map and
 * assembles a reporting request around it. A single lazily created instance holds the state, so
 * items added through addSubscriptionItems in any number of calls pile up until send() is called.
 * The add methods return that instance so calls can be chained. send() puts the collected map
 * under "subscription_items" next to fixed request fields and writes the whole request to the
 * debug log.
 */
package com.lanronex.qibla.service;

import android.os.Build;
import android.util.Log;

import com.android.billingclient.api.SkuDetails;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class BIToolsService {
    private static BIToolsService _instance = null;
    private String TAG = "BIToolsService";

    /**
     * Maps each product id (SKU) to a JSON array of platform entries; the map lives as long as the
     * singleton, so it keeps entries across calls, and a SKU added again replaces its earlier
     * entry because JSONObject.put overwrites the key.
     */
    private JSONObject subscriptionItems = new JSONObject();
    private JSONObject subscriptionHistoryItems = new JSONObject();

    private BIToolsService() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call, so
     * all callers share the collected items.
     */
    public static BIToolsService getInstance() {
        if (_instance == null) {
            _instance = new BIToolsService();
        }

        return _instance;
    }

    /**
     * Builds one entry per SKU, e.g. SKU "monthly" priced "$4.99" on a device whose language is
     * "en" yields {"monthly":[{"active_from_unixtime":0,"countries_and_prices":{"en":"$4.99"}}]};
     * an exception ends the loop, keeps items already added, logs and returns normally.
     */
    public BIToolsService addSubscriptionItems(List<SkuDetails> items) {
        try {
            for (SkuDetails item : items) {

                JSONArray platforms = new JSONArray();

                JSONObject android = new JSONObject();
                android.put("active_from_unixtime", 0);

                JSONObject countryAndPrices = new JSONObject();
                // The key is the default locale's language code (such as "en"), not a country
                // code, so every price in one call shares the same key.
                countryAndPrices.put(Locale.getDefault().getLanguage(), item.getPrice());
                android.put("countries_and_prices", countryAndPrices);

                platforms.put(android);

                subscriptionItems.put(item.getSku(), platforms);

            }
        } catch (Exception e) {
            Log.d(TAG, "An Error : 1");
            e.printStackTrace();
        }

        // Returns the shared instance rather than a new object so calls can be chained ending in
        // send().
        return _instance;
    }

    public BIToolsService addSubscriptionItemTrialsHistory(List<SubscriptionHistoryItems> items) {
        return _instance;
    }

    public BIToolsService consumableItems() {
        return _instance;
    }

    /**
     * Reads the accumulated subscriptionItems, so it must follow the add calls; device_version is
     * the numeric Android SDK level, app_version is the literal "4.4.1", and a JSON error is only
     * printed.
     */
    public void send() {
        try {
            JSONObject request = new JSONObject();
            request.put("app_id", "");
            request.put("security_key", "");
            request.put("subscription_items", subscriptionItems);
            request.put("subscription_items_trials_history", "");
            request.put("device_version", Build.VERSION.SDK_INT);
            request.put("app_version", "4" +".4.1");
            request.put("consumable_items", "");
            request.put("created_date", "");
            request.put("platform", "android");
            request.put("receipt", "");
            request.put("language", "");
            request.put("attribution_campaign_id", "");
            request.put("attribution_campaign_name", "");
            request.put("ip_address", "");
            request.put("country", "");
            request.put("udid", "");

            Log.d(TAG, "Sending data : " + request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain holder for a product's name, duration, free-trial days and start time, used as the
     * element type taken by addSubscriptionItemTrialsHistory.
     */
    public static class SubscriptionHistoryItems {
        private String productName;
        private int duration;
        private int freeTrialDays;
        private int activeFormUnixTime;

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getFreeTrialDays() {
            return freeTrialDays;
        }

        public void setFreeTrialDays(int freeTrialDays) {
            this.freeTrialDays = freeTrialDays;
        }

        public int getActiveFormUnixTime() {
            return activeFormUnixTime;
        }

        public void setActiveFormUnixTime(int activeFormUnixTime) {
            this.activeFormUnixTime = activeFormUnixTime;
        }
    }

    private static class SubscriptionItems {
        String productName;
        int activeFromUnixTime;
        CountryDetail countriesAndPrices;

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public int getActiveFromUnixTime() {
            return activeFromUnixTime;
        }

        public void setActiveFromUnixTime(int activeFromUnixTime) {
            this.activeFromUnixTime = activeFromUnixTime;
        }

        public CountryDetail getCountriesAndPrices() {
            return countriesAndPrices;
        }

        public void setCountriesAndPrices(CountryDetail countriesAndPrices) {
            this.countriesAndPrices = countriesAndPrices;
        }
    }

    private static class CountryDetail {
        String countryCode;
        String price;

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
