package com.zaldetec.fiveinone.play.android;

public final class R {
    public static final class attr {
        public static final int adSize = 2130771968;
        public static final int adSizes = 2130771969;
        public static final int adUnitId = 2130771970;
        public static final int buttonSize = 2130771974;
        public static final int circleCrop = 2130771973;
        public static final int colorScheme = 2130771975;
        public static final int imageAspectRatio = 2130771972;
        public static final int imageAspectRatioAdjust = 2130771971;
        public static final int scopeUris = 2130771976;
    }
    public static final class color {
        public static final int common_google_signin_btn_text_dark = 0x7f040008;
        public static final int common_google_signin_btn_text_dark_default = 0x7f040000;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f040001;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f040002;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f040003;
        public static final int common_google_signin_btn_text_light = 0x7f040009;
        public static final int common_google_signin_btn_text_light_default = 0x7f040004;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f040005;
        public static final int common_google_signin_btn_text_light_focused = 0x7f040006;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f040007;
        public static final int common_google_signin_btn_tint = 0x7f04000a;
    }
    public static final class drawable {
        public static final int common_full_open_on_phone = 0x7f020000;
        public static final int common_google_signin_btn_icon_dark = 0x7f020001;
        public static final int common_google_signin_btn_icon_dark_focused = 0x7f020002;
        public static final int common_google_signin_btn_icon_dark_normal = 0x7f020003;
        public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f020004;
        public static final int common_google_signin_btn_icon_disabled = 0x7f020005;
        public static final int common_google_signin_btn_icon_light = 0x7f020006;
        public static final int common_google_signin_btn_icon_light_focused = 0x7f020007;
        public static final int common_google_signin_btn_icon_light_normal = 0x7f020008;
        public static final int common_google_signin_btn_icon_light_normal_background = 0x7f020009;
        public static final int common_google_signin_btn_text_dark = 0x7f02000a;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f02000b;
        public static final int common_google_signin_btn_text_dark_normal = 0x7f02000c;
        public static final int common_google_signin_btn_text_dark_normal_background = 0x7f02000d;
        public static final int common_google_signin_btn_text_disabled = 0x7f02000e;
        public static final int common_google_signin_btn_text_light = 0x7f02000f;
        public static final int common_google_signin_btn_text_light_focused = 0x7f020010;
        public static final int common_google_signin_btn_text_light_normal = 0x7f020011;
        public static final int common_google_signin_btn_text_light_normal_background = 0x7f020012;
        public static final int googleg_disabled_color_18 = 0x7f020013;
        public static final int googleg_standard_color_18 = 0x7f020014;
        public static final int ic_launcher = 0x7f020015;
    }
    public static final class id {
        public static final int adjust_height = 0x7f070000;
        public static final int adjust_width = 0x7f070001;
        public static final int auto = 0x7f070006;
        public static final int dark = 0x7f070007;
        public static final int icon_only = 0x7f070003;
        public static final int light = 0x7f070008;
        public static final int none = 0x7f070002;
        public static final int standard = 0x7f070004;
        public static final int wide = 0x7f070005;
    }
    public static final class integer {
        public static final int google_play_services_version = 0x7f050000;
    }
    public static final class string {
        public static final int addBox = 0x7f030017;
        public static final int addBox_text = 0x7f030018;
        public static final int app_name = 0x7f030019;
        public static final int beat = 0x7f03001a;
        public static final int best = 0x7f03001b;
        public static final int bestScore = 0x7f03001c;
        public static final int bothHands = 0x7f03001d;
        public static final int coinless = 0x7f03001e;
        public static final int common_google_play_services_enable_button = 0x7f030000;
        public static final int common_google_play_services_enable_text = 0x7f030001;
        public static final int common_google_play_services_enable_title = 0x7f030002;
        public static final int common_google_play_services_install_button = 0x7f030003;
        public static final int common_google_play_services_install_text = 0x7f030004;
        public static final int common_google_play_services_install_title = 0x7f030005;
        public static final int common_google_play_services_notification_ticker = 0x7f030006;
        public static final int common_google_play_services_unknown_issue = 0x7f030007;
        public static final int common_google_play_services_unsupported_text = 0x7f030008;
        public static final int common_google_play_services_update_button = 0x7f030009;
        public static final int common_google_play_services_update_text = 0x7f03000a;
        public static final int common_google_play_services_update_title = 0x7f03000b;
        public static final int common_google_play_services_updating_text = 0x7f03000c;
        public static final int common_google_play_services_wear_update_text = 0x7f03000d;
        public static final int common_open_on_phone = 0x7f03000e;
        public static final int common_signin_button_text = 0x7f03000f;
        public static final int common_signin_button_text_long = 0x7f030010;
        public static final int default_web_client_id = 0x7f030033;
        public static final int firebase_database_url = 0x7f030034;
        public static final int gcm_defaultSenderId = 0x7f030035;
        public static final int google_api_key = 0x7f030036;
        public static final int google_app_id = 0x7f030037;
        public static final int google_crash_reporting_api_key = 0x7f030038;
        public static final int google_storage_bucket = 0x7f030039;
        public static final int hammer = 0x7f03001f;
        public static final int hammer_text = 0x7f030020;
        public static final int isEnglish = 0x7f030021;
        public static final int leftHand = 0x7f030022;
        public static final int level = 0x7f030023;
        public static final int nomore = 0x7f030024;
        public static final int nowScore = 0x7f030025;
        public static final int nowhere = 0x7f030026;
        public static final int refushBox = 0x7f030027;
        public static final int refushBox_text = 0x7f030028;
        public static final int remainblcok = 0x7f030029;
        public static final int rightHand = 0x7f03002a;
        public static final int rows = 0x7f03002b;
        public static final int s1 = 0x7f030011;
        public static final int s2 = 0x7f030012;
        public static final int s3 = 0x7f030013;
        public static final int s4 = 0x7f030014;
        public static final int s5 = 0x7f030015;
        public static final int s6 = 0x7f030016;
        public static final int speed = 0x7f03002c;
        public static final int styleDown = 0x7f03002d;
        public static final int styleFalling = 0x7f03002e;
        public static final int styleMario = 0x7f03002f;
        public static final int styleMove = 0x7f030030;
        public static final int styleSix = 0x7f030031;
        public static final int useup = 0x7f030032;
    }
    public static final class style {
        public static final int GdxTheme = 0x7f060000;
        public static final int Theme_IAPTheme = 0x7f060001;
    }
    public static final class styleable {
        public static final int[] AdsAttrs = { 0x7f010000, 0x7f010001, 0x7f010002 };
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = { 0x7f010003, 0x7f010004, 0x7f010005 };
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] SignInButton = { 0x7f010006, 0x7f010007, 0x7f010008 };
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
