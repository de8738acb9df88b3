package com.ralnerex.world.info;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class id {
        public static final int Webview_global=0x7f050000;
        public static final int img_splash_bottom_banner=0x7f050007;
        public static final int img_splash_middle_bg=0x7f050003;
        public static final int img_splash_top_banner=0x7f050005;
        public static final int progressBar1=0x7f050004;
        public static final int progressBar2=0x7f050006;
        public static final int progressBar3=0x7f050002;
        public static final int relativeLayout1=0x7f050001;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int splash=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int hello=0x7f040000;
    }
}
