package com.gallelor.savethebirds;

public final class R {
    
    public static final class attr {
    }
    
    public static final class drawable {
        
        public static final int ad_close_button = 0x7f020000;
        public static final int button_blue = 0x7f020001;
        public static final int icon = 0x7f020002;
        public static final int icon_free = 0x7f020003;
        public static final int kp_close = 0x7f020004;
        public static final int kp_notification_bg_portrait = 0x7f020005;
        public static final int kp_spinner_bg = 0x7f020006;
        public static final int x_icon = 0x7f020007;
    }
    
    public static final class id {
        
        public static final int cancel = 0x7f060003;
        public static final int helloworld_gl_surfaceview = 0x7f060005;
        public static final int imageButtonAdClose = 0x7f060008;
        public static final int imageButtonAdCloseCustom = 0x7f060006;
        public static final int imageButtonWebViewCloseCustom = 0x7f060007;
        public static final int message = 0x7f060000;
        public static final int rate = 0x7f060001;
        public static final int rateLater = 0x7f060002;
        public static final int textField = 0x7f060004;
    }
    
    public static final class layout {
        
        public static final int appirater = 0x7f030000;
        public static final int helloworld_demo = 0x7f030001;
    }
    
    public static final class string {
        
        public static final int app_name = 0x7f050000;
        public static final int app_name_free = 0x7f050001;
        public static final int days_until_prompt = 0x7f050007;
        public static final int launches_until_prompt = 0x7f050008;
        public static final int rate = 0x7f050004;
        public static final int rate_cancel = 0x7f050006;
        public static final int rate_later = 0x7f050005;
        public static final int rate_message = 0x7f050003;
        public static final int rate_title = 0x7f050002;
        public static final int test_mode = 0x7f050009;
    }
    
    public static final class xml {
        public static final int gree_platform_configuration = 0x7f040000;
    }
}
