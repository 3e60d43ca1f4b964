package com.dalritor;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int cx_pusttoast_style = 2131230880;

        private drawable() {
        }
    }
    public static final class id {
        public static int cx_zccontent_tv = 2131296580;

        private id() {
        }
    }
    public static final class layout {
        public static int cx_zcnotification_layout = 2131492952;

        private layout() {
        }
    }
}
