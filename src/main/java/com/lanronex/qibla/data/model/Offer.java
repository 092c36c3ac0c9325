/*
 * Holds an offer configuration in two public parts, an OfferManage value and a ScreenContent tree,
 * each also reachable through a getter and setter. ScreenContent and its nested types use Gson
 * SerializedName annotations to map snake_case keys such as bg_color and text_1 onto camelCase
 * fields. Fields with no annotation, such as product, period, layout and color, are matched by
 * Gson to keys with the same name.
 */
package com.lanronex.qibla.data.model;

import com.google.gson.annotations.SerializedName;

//data class for offer config
public class Offer {
    public OfferManage offerManage;
    public ScreenContent screenContent;

    public OfferManage getOfferManage() {
        return offerManage;
    }

    public void setOfferManage(OfferManage offerManage) {
        this.offerManage = offerManage;
    }

    public ScreenContent getScreenContent() {
        return screenContent;
    }

    public void setScreenContent(ScreenContent screenContent) {
        this.screenContent = screenContent;
    }

    /**
     * Declared static, so a ScreenContent can be created without an enclosing Offer instance.
     */
    public static class ScreenContent{
        @SerializedName("event_category")
        public String eventCategory;

        @SerializedName("back_button")
        public boolean backButton;

        public Product product;

        @SerializedName("offer_screen_style")
        public OfferScreenStyle offerScreenStyle;

        /**
         * Has no SerializedName, so Gson binds it to a key literally named isEmpty, and it stays
         * false when that key is absent.
         */
        public boolean isEmpty;

        public boolean isEmpty() {
            return isEmpty;
        }

        /**
         * Returns this so a caller can create and flag an instance in one expression, for example
         * new ScreenContent().setEmpty(true).
         */
        public ScreenContent setEmpty(boolean empty) {
            isEmpty = empty;
            return this;
        }

        public class Product{
            @SerializedName("product_id")
            public String productId;

            public String period;
        }

        public class OfferScreenStyle{
            /**
             * A primitive int, so a JSON object without a layout key leaves it at 0 instead of
             * null.
             */
            public int layout;

            @SerializedName("bg_color")
            public String bgColor;

            @SerializedName("logo")
            public String logo;

            @SerializedName("close_button")
            public CloseButton closeButton;

            /**
             * The five text slots share one TextContent shape made of a color string and a text
             * string; each slot is null when its key is missing.
             */
            @SerializedName("text_1")
            public TextContent text1;

            @SerializedName("text_2")
            public TextContent text2;

            @SerializedName("text_3")
            public TextContent text3;

            @SerializedName("text_4")
            public TextContent text4;

            @SerializedName("text_5")
            public TextContent text5;

            @SerializedName("continue_button")
            public ContinueButton continueButton;

            @SerializedName("top_color")
            public String topColor;

            @SerializedName("top_bg_image")
            public String topBgImage;

            @SerializedName("middle_image")
            public String middleImage;
        }

        public class CloseButton{
            public String color;
            public String style;
        }

        public class TextContent{
            public String color;
            public String text;
        }

        public class ContinueButton{
            public String color;
            public String text;

            @SerializedName("bg_color")
            public String bgColor;
        }
    }
}
