package com.nordadex.uikit;

public final class R {
    private R() {}

    public static final class anim {
        
        private anim() {}
        
        public static final int dialog_alpha_in = 0x7f010020;
        
        public static final int dialog_alpha_out = 0x7f010021;
        
        public static final int dialog_zoom_in = 0x7f010026;
        
        public static final int dialog_zoom_out = 0x7f010027;
    }

    public static final class color {
        
        private color() {}
        
        public static final int black = 0x7f06002a;
        
        public static final int black10 = 0x7f06002b;
        
        public static final int black20 = 0x7f06002c;
        
        public static final int black30 = 0x7f06002d;
        
        public static final int black40 = 0x7f06002e;
        
        public static final int black5 = 0x7f06002f;
        
        public static final int black50 = 0x7f060030;
        
        public static final int black54 = 0x7f060031;
        
        public static final int black60 = 0x7f060032;
        
        public static final int black70 = 0x7f060033;
        
        public static final int black80 = 0x7f060034;
        
        public static final int white = 0x7f060127;
        
        public static final int white10 = 0x7f060128;
        
        public static final int white20 = 0x7f060129;
        
        public static final int white30 = 0x7f06012a;
        
        public static final int white40 = 0x7f06012b;
        
        public static final int white50 = 0x7f06012c;
        
        public static final int white60 = 0x7f06012d;
        
        public static final int white70 = 0x7f06012e;
        
        public static final int white80 = 0x7f06012f;
        
        public static final int white90 = 0x7f060130;
    }

    public static final class layout {
        
        private layout() {}
        
        public static final int dialog_content = 0x7f0c0039;
        
        public static final int item_default = 0x7f0c0048;
    }

    public static final class string {
        
        private string() {}
        
        public static final int app_name = 0x7f11001d;
    }

    public static final class style {
        
        private style() {}
        
        public static final int BlackTheme = 0x7f1200eb;
        
        public static final int alpha_in_animation = 0x7f1202e5;
        
        public static final int baseDialog = 0x7f1202e6;
        
        public static final int center_zoom_in_animation = 0x7f1202e7;
    }

    public static final class ViewIds {
        
        private ViewIds() {}
        
        public static final int fl_content = 0x7f090128;
    }
}
