package org.seltetia.moneytextview;

public final class R {
    private R() {}

    public static final class attr {
        public static final int amount = 2130968629;
        public static final int baseTextColor = 2130968661;
        public static final int baseTextSize = 2130968662;
        public static final int decimalDigitsTextSize = 2130968875;
        public static final int decimalGravity = 2130968876;
        public static final int decimalMargin = 2130968877;
        public static final int decimalSeparator = 2130968878;
        public static final int decimalTextColor = 2130968879;
        public static final int decimalUnderline = 2130968880;
        public static final int fontPath = 2130968967;
        public static final int format = 2130968979;
        public static final int gravity = 2130968985;
        public static final int includeDecimalSeparator = 2130969014;
        public static final int symbol = 2130969339;
        public static final int symbolGravity = 2130969340;
        public static final int symbolMargin = 2130969341;
        public static final int symbolTextColor = 2130969342;
        public static final int symbolTextSize = 2130969343;

        private attr() {}
    }

    public static final class id {
        public static final int bottom = 2131361936;
        public static final int center = 2131361980;
        public static final int centerHorizontal = 2131361981;
        public static final int centerVertical = 2131361982;
        public static final int end = 2131362122;
        public static final int left = 2131362286;
        public static final int right = 2131362524;
        public static final int start = 2131362652;
        public static final int top = 2131362745;

        private id() {}
    }

    public static final class string {
        public static final int default_decimal_separator = 2131886295;
        public static final int default_format = 2131886296;

        private string() {}
    }

    public static final class style {
        public static final int MoneyTextViewDefaultStyle = 2131951885;
        public static final int MoneyTextViewStyleA = 2131951886;
        public static final int MoneyTextViewStyleB = 2131951887;
        public static final int MoneyTextViewStyleC = 2131951888;
        public static final int MoneyTextViewStyleD = 2131951889;
        public static final int MoneyTextViewStyleE = 2131951890;
        public static final int MoneyTextViewStyleF = 2131951891;
        public static final int MoneyTextViewStyleG = 2131951892;
        public static final int MoneyTextViewStyleH = 2131951893;
        public static final int MoneyTextViewStyleI = 2131951894;
        public static final int MoneyTextViewStyleJ = 2131951895;
        public static final int MoneyTextViewStyleK = 2131951896;
        public static final int MoneyTextViewStyleL = 2131951897;
        public static final int MoneyTextViewStyleM = 2131951898;
        public static final int MoneyTextViewStyleN = 2131951899;

        private style() {}
    }

    public static final class styleable {
        public static final int MoneyTextView_amount = 0;
        public static final int MoneyTextView_baseTextColor = 1;
        public static final int MoneyTextView_baseTextSize = 2;
        public static final int MoneyTextView_decimalDigitsTextSize = 3;
        public static final int MoneyTextView_decimalGravity = 4;
        public static final int MoneyTextView_decimalMargin = 5;
        public static final int MoneyTextView_decimalSeparator = 6;
        public static final int MoneyTextView_decimalTextColor = 7;
        public static final int MoneyTextView_decimalUnderline = 8;
        public static final int MoneyTextView_fontPath = 9;
        public static final int MoneyTextView_format = 10;
        public static final int MoneyTextView_gravity = 11;
        public static final int MoneyTextView_includeDecimalSeparator = 12;
        public static final int MoneyTextView_symbol = 13;
        public static final int MoneyTextView_symbolGravity = 14;
        public static final int MoneyTextView_symbolMargin = 15;
        public static final int MoneyTextView_symbolTextColor = 16;
        public static final int MoneyTextView_symbolTextSize = 17;
        public static final int[] MoneyTextView = new int[] { 2130968629, 2130968661, 2130968662, 2130968875, 2130968876, 2130968877, 2130968878, 2130968879, 2130968880, 2130968967, 2130968979, 2130968985, 2130969014, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343 };

        private styleable() {}
    }
}
