package com.huawei.ads;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int identifier_hiad_str_2 = 2131821397;
        public static final int identifier_hiad_str_3 = 2131821398;

        private string() {
        }
    }
}
