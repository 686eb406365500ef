package com.ellavel.software.aio.wallpaper;

public final class R {
    public static final class array {
        public static final int clock_type_values=0x7f060000;
        public static final int date_format_string=0x7f060001;
        public static final int date_format_values=0x7f060002;
        public static final int date_or_battery_string=0x7f060003;
        public static final int date_or_battery_values=0x7f060004;
        public static final int ringer_mode_values=0x7f060005;
        public static final int storage_option_string=0x7f060006;
        public static final int storage_option_values=0x7f060007;
        public static final int template_values=0x7f060008;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int ambilwarna_hsvHeight=0x7f050000;
        public static final int ambilwarna_hsvWidth=0x7f050001;
        public static final int ambilwarna_hueWidth=0x7f050002;
        public static final int ambilwarna_spacer=0x7f050003;
    }
    public static final class drawable {
        public static final int airplane_mode_icon=0x7f020000;
        public static final int ambilwarna_arrow_down=0x7f020001;
        public static final int ambilwarna_arrow_right=0x7f020002;
        public static final int ambilwarna_cursor=0x7f020003;
        public static final int ambilwarna_hue=0x7f020004;
        public static final int ambilwarna_target=0x7f020005;
        public static final int banner_small=0x7f020006;
        public static final int battery_charging=0x7f020007;
        public static final int bluetooth_icon=0x7f020008;
        public static final int gps_icon=0x7f020009;
        public static final int ic_launcher=0x7f02000a;
        public static final int light_icon=0x7f02000b;
        public static final int logo=0x7f02000c;
        public static final int screen_brightness_high=0x7f02000d;
        public static final int screen_brightness_low=0x7f02000e;
        public static final int screen_brightness_medium=0x7f02000f;
        public static final int silent_icon=0x7f020010;
        public static final int vibrate_icon=0x7f020011;
        public static final int wifi_icon=0x7f020012;
    }
    public static final class id {
        public static final int ambilwarna_cursor=0x7f090004;
        public static final int ambilwarna_dialogView=0x7f090000;
        public static final int ambilwarna_pref_widget_kotak=0x7f090009;
        public static final int ambilwarna_state=0x7f090006;
        public static final int ambilwarna_target=0x7f090005;
        public static final int ambilwarna_viewContainer=0x7f090001;
        public static final int ambilwarna_viewHue=0x7f090003;
        public static final int ambilwarna_viewSatBri=0x7f090002;
        public static final int ambilwarna_warnaBaru=0x7f090008;
        public static final int ambilwarna_warnaLama=0x7f090007;
        public static final int imageView1=0x7f09000b;
        public static final int textView1=0x7f09000a;
    }
    public static final class layout {
        public static final int ambilwarna_dialog=0x7f030000;
        public static final int ambilwarna_pref_widget=0x7f030001;
        public static final int cube_portals=0x7f030002;
        public static final int dodging_astronaut=0x7f030003;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int content_description_cube_portals_preference=0x7f070027;
        public static final int content_description_dodging_astonaut_preference=0x7f070029;
        public static final int description_cube_portals_preference=0x7f070028;
        public static final int description_dodging_astonaut_preference=0x7f07002a;
        public static final int preference_additional_summary=0x7f070021;
        public static final int preference_additional_title=0x7f070022;
        public static final int preference_buy_summary=0x7f070011;
        public static final int preference_buy_title=0x7f070012;
        public static final int preference_buypp_summary=0x7f070013;
        public static final int preference_buypp_title=0x7f070014;
        public static final int preference_clock_color_summary=0x7f070005;
        public static final int preference_clock_color_title=0x7f070006;
        public static final int preference_clock_format_summary=0x7f070034;
        public static final int preference_clock_format_title=0x7f070033;
        public static final int preference_clock_type_summary=0x7f070001;
        public static final int preference_clock_type_title=0x7f070002;
        public static final int preference_contact_summary=0x7f07000d;
        public static final int preference_contact_title=0x7f07000e;
        public static final int preference_cpu_bar_summary=0x7f070036;
        public static final int preference_cpu_bar_title=0x7f070035;
        public static final int preference_custom_date_format_boolean_summary=0x7f070009;
        public static final int preference_custom_date_format_boolean_title=0x7f07000a;
        public static final int preference_custom_date_format_summary=0x7f07000b;
        public static final int preference_custom_date_format_title=0x7f07000c;
        public static final int preference_date_format_summary=0x7f070007;
        public static final int preference_date_format_title=0x7f070008;
        public static final int preference_date_or_battery_summary=0x7f07002b;
        public static final int preference_date_or_battery_title=0x7f07002c;
        public static final int preference_light_summary=0x7f070032;
        public static final int preference_light_title=0x7f070031;
        public static final int preference_like_summary=0x7f07000f;
        public static final int preference_like_title=0x7f070010;
        public static final int preference_ram_bar_summary=0x7f070038;
        public static final int preference_ram_bar_title=0x7f070037;
        public static final int preference_ringer_mode_summary=0x7f07002d;
        public static final int preference_ringer_mode_title=0x7f07002e;
        public static final int preference_settings_alarm_summary=0x7f07001d;
        public static final int preference_settings_alarm_title=0x7f07001e;
        public static final int preference_settings_battery_summary=0x7f07001b;
        public static final int preference_settings_battery_title=0x7f07001c;
        public static final int preference_settings_calendar_summary=0x7f07001f;
        public static final int preference_settings_calendar_title=0x7f070020;
        public static final int preference_settings_clock_color_summary=0x7f070025;
        public static final int preference_settings_clock_color_title=0x7f070026;
        public static final int preference_settings_menu_summary=0x7f070017;
        public static final int preference_settings_menu_title=0x7f070018;
        public static final int preference_settings_touch_summary=0x7f070023;
        public static final int preference_settings_touch_title=0x7f070024;
        public static final int preference_storage_option_summary=0x7f070019;
        public static final int preference_storage_option_title=0x7f07001a;
        public static final int preference_template_summary=0x7f070030;
        public static final int preference_template_title=0x7f07002f;
        public static final int preference_wallpaper_color_summary=0x7f070003;
        public static final int preference_wallpaper_color_title=0x7f070004;
        public static final int preference_website_summary=0x7f070015;
        public static final int preference_website_title=0x7f070016;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
    }
    public static final class xml {
        public static final int prefs=0x7f040000;
        public static final int wallpaper=0x7f040001;
    }
}
