package com.pelverex.readmoretextview;

public final class R {
    private R() {}

    public static final class attr {
        public static final int colorClickableText = 2130968793;
        public static final int showTrimExpandedText = 2130969284;
        public static final int trimCollapsedText = 2130969447;
        public static final int trimExpandedText = 2130969448;
        public static final int trimLength = 2130969449;
        public static final int trimLines = 2130969450;
        public static final int trimMode = 2130969451;

        private attr() {}
    }

    public static final class color {
        public static final int show_less = 2131099896;
        public static final int show_more = 2131099897;

        private color() {}
    }

    public static final class id {
        public static final int trimModeLength = 2131362759;
        public static final int trimModeLine = 2131362760;

        private id() {}
    }

    public static final class string {
        public static final int read_less = 2131886682;
        public static final int read_more = 2131886683;
        public static final int space = 2131886770;

        private string() {}
    }

    public static final class styleable {
        public static final int ReadMoreTextView_anchorPoint = 0;
        public static final int ReadMoreTextView_anchorTextColor = 1;
        public static final int ReadMoreTextView_colorClickableText = 2;
        public static final int ReadMoreTextView_isExpanded = 3;
        public static final int ReadMoreTextView_readLessText = 4;
        public static final int ReadMoreTextView_readMoreText = 5;
        public static final int ReadMoreTextView_showTrimExpandedText = 6;
        public static final int ReadMoreTextView_textMode = 7;
        public static final int ReadMoreTextView_trimCollapsedText = 8;
        public static final int ReadMoreTextView_trimExpandedText = 9;
        public static final int ReadMoreTextView_trimLength = 10;
        public static final int ReadMoreTextView_trimLines = 11;
        public static final int ReadMoreTextView_trimMode = 12;
        public static final int[] ReadMoreTextView = new int[] { 2130968630, 2130968631, 2130968793, 2130969018, 2130969244, 2130969245, 2130969284, 2130969401, 2130969447, 2130969448, 2130969449, 2130969450, 2130969451 };

        private styleable() {}
    }
}
