package qibla.hundred.timezonedb;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131886152;

        private string() {
        }
    }
}
