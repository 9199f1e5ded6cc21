package com.google.android.gms.base;

public final class R {
  private R() {}
  public static final class attr {
    private attr() {}
    public static final int buttonSize = 0x7f010007;
    public static final int circleCrop = 0x7f010006;
    public static final int colorScheme = 0x7f010008;
    public static final int imageAspectRatio = 0x7f010005;
    public static final int imageAspectRatioAdjust = 0x7f010004;
    public static final int scopeUris = 0x7f010009;
  }
  public static final class color {
    private color() {}
    public static final int common_google_signin_btn_text_dark = 0x7f0a0094;
    public static final int common_google_signin_btn_text_dark_default = 0x7f0a0000;
    public static final int common_google_signin_btn_text_dark_disabled = 0x7f0a0001;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f0a0002;
    public static final int common_google_signin_btn_text_dark_pressed = 0x7f0a0003;
    public static final int common_google_signin_btn_text_light = 0x7f0a0095;
    public static final int common_google_signin_btn_text_light_default = 0x7f0a0004;
    public static final int common_google_signin_btn_text_light_disabled = 0x7f0a0005;
    public static final int common_google_signin_btn_text_light_focused = 0x7f0a0006;
    public static final int common_google_signin_btn_text_light_pressed = 0x7f0a0007;
    public static final int common_google_signin_btn_tint = 0x7f0a0096;
  }
  public static final class drawable {
    private drawable() {}
    public static final int common_full_open_on_phone = 0x7f020060;
    public static final int common_google_signin_btn_icon_dark = 0x7f020061;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f020062;
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f020063;
    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f020064;
    public static final int common_google_signin_btn_icon_disabled = 0x7f020065;
    public static final int common_google_signin_btn_icon_light = 0x7f020066;
    public static final int common_google_signin_btn_icon_light_focused = 0x7f020067;
    public static final int common_google_signin_btn_icon_light_normal = 0x7f020068;
    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f020069;
    public static final int common_google_signin_btn_text_dark = 0x7f02006a;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f02006b;
    public static final int common_google_signin_btn_text_dark_normal = 0x7f02006c;
    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f02006d;
    public static final int common_google_signin_btn_text_disabled = 0x7f02006e;
    public static final int common_google_signin_btn_text_light = 0x7f02006f;
    public static final int common_google_signin_btn_text_light_focused = 0x7f020070;
    public static final int common_google_signin_btn_text_light_normal = 0x7f020071;
    public static final int common_google_signin_btn_text_light_normal_background = 0x7f020072;
    public static final int googleg_disabled_color_18 = 0x7f02007d;
    public static final int googleg_standard_color_18 = 0x7f02007e;
  }
  public static final class id {
    private id() {}
    public static final int adjust_height = 0x7f0d004d;
    public static final int adjust_width = 0x7f0d004e;
    public static final int auto = 0x7f0d0053;
    public static final int dark = 0x7f0d0054;
    public static final int icon_only = 0x7f0d0050;
    public static final int light = 0x7f0d0055;
    public static final int none = 0x7f0d004f;
    public static final int standard = 0x7f0d0051;
    public static final int wide = 0x7f0d0052;
  }
  public static final class string {
    private string() {}
    public static final int common_google_play_services_enable_button = 0x7f080002;
    public static final int common_google_play_services_enable_text = 0x7f080003;
    public static final int common_google_play_services_enable_title = 0x7f080004;
    public static final int common_google_play_services_install_button = 0x7f080005;
    public static final int common_google_play_services_install_text = 0x7f080006;
    public static final int common_google_play_services_install_title = 0x7f080007;
    public static final int common_google_play_services_notification_channel_name = 0x7f080008;
    public static final int common_google_play_services_notification_ticker = 0x7f080009;
    public static final int common_google_play_services_unsupported_text = 0x7f08000a;
    public static final int common_google_play_services_update_button = 0x7f08000b;
    public static final int common_google_play_services_update_text = 0x7f08000c;
    public static final int common_google_play_services_update_title = 0x7f08000d;
    public static final int common_google_play_services_updating_text = 0x7f08000e;
    public static final int common_google_play_services_wear_update_text = 0x7f08000f;
    public static final int common_open_on_phone = 0x7f080010;
    public static final int common_signin_button_text = 0x7f080011;
    public static final int common_signin_button_text_long = 0x7f080012;
  }
  public static final class styleable {
    private styleable() {}
    public static final int[] LoadingImageView = { 0x7f010004, 0x7f010005, 0x7f010006 };
    public static final int LoadingImageView_circleCrop = 2;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    public static final int[] SignInButton = { 0x7f010007, 0x7f010008, 0x7f010009 };
    public static final int SignInButton_buttonSize = 0;
    public static final int SignInButton_colorScheme = 1;
    public static final int SignInButton_scopeUris = 2;
  }
}
