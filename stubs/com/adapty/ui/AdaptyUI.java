// Stands in for AdaptyUI 2.x com.adapty.ui.AdaptyUI (its Action types).
package com.adapty.ui;

/**
 * Only the action types here; the real AdaptyUI also builds paywall views.
 */
public final class AdaptyUI {

    private AdaptyUI() {
    }

    public abstract static class Action {

        private Action() {
        }

        public static final class Close extends Action {
            public static final Close INSTANCE = new Close();

            private Close() {
            }
        }

        public static final class OpenUrl extends Action {
            private final String url;

            public OpenUrl(String url) {
                this.url = url;
            }

            public String getUrl() {
                return url;
            }
        }

        public static final class Custom extends Action {
            private final String customId;

            public Custom(String customId) {
                this.customId = customId;
            }

            public String getCustomId() {
                return customId;
            }
        }
    }
}
