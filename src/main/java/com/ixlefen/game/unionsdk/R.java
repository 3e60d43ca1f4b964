package com.ixlefen.game.unionsdk;

public final class R {

    private R() {
    }

    public static final class drawable {

        private drawable() {
        }

        public static final int bg_blue_r5 = 2131230808;

        public static final int bg_r5_blue_w2 = 2131230812;

        public static final int bg_r5_black_w2 = 2131230811;

        public static final int bg_white_r5 = 2131230813;

        public static final int bg_f5f5f5_tr_r20 = 2131230809;

        public static final int bg_grey_r50 = 2131230810;
    }

    public static final class id {

        private id() {
        }

        public static final int bt_sure = 2131296442;

        public static final int cyw_webview = 2131296629;

        public static final int iv_close = 2131296802;

        public static final int iv_back = 2131296801;

        public static final int tv_title = 2131297709;

        public static final int tv_line_text = 2131297694;

        public static final int tv_alert_text = 2131297679;

        public static final int web_box = 2131297761;

        public static final int ivSplash = 2131296799;
        public static final int yw_splash_iv = 2131297790;
    }

    public static final class mipmap {

        public static final int yw_splash = 2131623976;
        public static final int sdk_close = 2131623971;

        private mipmap() {
        }

        public static final int web_back = 2131623974;

        public static final int web_close = 2131623975;
    }

    public static final class color {

        private color() {
        }

        public static final int bt_bg = 2131099740;

        public static final int tv_yellow = 2131101242;

        public static final int tv_red = 2131101241;
        public static final int black = 2131099731;
        public static final int white = 2131101243;
        public static final int bt_text = 2131099742;
        public static final int bg_white = 2131099730;

        public static final int bt_blue = 2131099741;
        public static final int clear_text = 2131099751;
    }


    public static final class layout {

        private layout() {
        }

        public static final int layout_web_view = 2131493007;

        public static final int dialog_indulge = 2131492971;

        public static final int dialog_cs_webview = 2131492970;

        public static final int activity_web_view = 2131492897;

        public static final int activity_channel_splash = 2131492892;
        public static final int yw_splash_layout = 2131493234;
    }


}
