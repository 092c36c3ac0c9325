/*
 * Top-level paywall description that Gson fills from JSON, mapping the keys header, body, footer
 * and configurations onto their fields through @SerializedName, while type and priceString carry
 * no annotation. Each getter returns its section as stored, so a key absent from the JSON leaves
 * that section null. priceString is public and has no accessor.
 */
package com.lanronex.qibla.data.model.paywallModel;

import com.google.gson.annotations.SerializedName;

public class PaywallModel2 {
    public String priceString;


    @SerializedName("header")
    Header HeaderObject;
    @SerializedName("body")
    Body BodyObject;
    @SerializedName("footer")
    Footer FooterObject;
    @SerializedName("configurations")
    Configurations ConfigurationsObject;


    String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Header getHeader() {
        return HeaderObject;
    }

    public Body getBody() {
        return BodyObject;
    }

    public Footer getFooter() {
        return FooterObject;
    }

    public Configurations getConfigurations() {
        return ConfigurationsObject;
    }

    public void setHeader(Header HeaderObject) {
        this.HeaderObject = HeaderObject;
    }

    public void setBody(Body BodyObject) {
        this.BodyObject = BodyObject;
    }

    public void setFooter(Footer FooterObject) {
        this.FooterObject = FooterObject;
    }

    public void setConfigurations(Configurations ConfigurationsObject) {
        this.ConfigurationsObject = ConfigurationsObject;
    }
}
