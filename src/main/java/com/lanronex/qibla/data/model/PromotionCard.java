package com.lanronex.qibla.data.model;

/**
 * A remote promotion card, parsed by Java field name from the promotion_card JSON.
 */
public class PromotionCard {
    private String title;
    private String content;
    private String wallpaper;
    private Icon icon;
    private Button button;
    private int priority;
    private String track_event_key;
    private boolean shortcut;
    private boolean all_screen;
    private boolean spinner;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getWallpaper() {
        return wallpaper;
    }

    public Icon getIcon() {
        return icon;
    }

    public Button getButton() {
        return button;
    }

    public int getPriority() {
        return priority;
    }

    public String getTrack_event_key() {
        return track_event_key;
    }

    public boolean isShortcut() {
        return shortcut;
    }

    public boolean isAll_screen() {
        return all_screen;
    }

    public boolean isSpinner() {
        return spinner;
    }

    public static class Icon {
        private String image;
        private String url;

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class Button {
        private String content;
        private String url;
        private boolean share;

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public boolean isShare() {
            return share;
        }
    }
}
