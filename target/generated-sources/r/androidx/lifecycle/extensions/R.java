package androidx.lifecycle.extensions;

public final class R {
  private R() {}
  public static final class anim {
    private anim() {}
    public static final int fragment_close_enter = 0x7f04001c;
    public static final int fragment_close_exit = 0x7f04001d;
    public static final int fragment_fade_enter = 0x7f04001e;
    public static final int fragment_fade_exit = 0x7f04001f;
    public static final int fragment_fast_out_extra_slow_in = 0x7f040020;
    public static final int fragment_open_enter = 0x7f040021;
    public static final int fragment_open_exit = 0x7f040022;
  }
  public static final class attr {
    private attr() {}
    public static final int alpha = 0x7f01019b;
    public static final int font = 0x7f0101a3;
    public static final int fontProviderAuthority = 0x7f01019c;
    public static final int fontProviderCerts = 0x7f01019f;
    public static final int fontProviderFetchStrategy = 0x7f0101a0;
    public static final int fontProviderFetchTimeout = 0x7f0101a1;
    public static final int fontProviderPackage = 0x7f01019d;
    public static final int fontProviderQuery = 0x7f01019e;
    public static final int fontStyle = 0x7f0101a2;
    public static final int fontVariationSettings = 0x7f0101a5;
    public static final int fontWeight = 0x7f0101a4;
    public static final int ttcIndex = 0x7f0101a6;
  }
  public static final class color {
    private color() {}
    public static final int notification_action_color_filter = 0x7f0a003b;
    public static final int notification_icon_bg_color = 0x7f0a003c;
    public static final int ripple_material_light = 0x7f0a003d;
    public static final int secondary_text_default_material_light = 0x7f0a003e;
  }
  public static final class dimen {
    private dimen() {}
    public static final int compat_button_inset_horizontal_material = 0x7f0b00d7;
    public static final int compat_button_inset_vertical_material = 0x7f0b00d8;
    public static final int compat_button_padding_horizontal_material = 0x7f0b00d9;
    public static final int compat_button_padding_vertical_material = 0x7f0b00da;
    public static final int compat_control_corner_material = 0x7f0b00db;
    public static final int compat_notification_large_icon_max_height = 0x7f0b00dc;
    public static final int compat_notification_large_icon_max_width = 0x7f0b00dd;
    public static final int notification_action_icon_size = 0x7f0b00de;
    public static final int notification_action_text_size = 0x7f0b00df;
    public static final int notification_big_circle_margin = 0x7f0b00e0;
    public static final int notification_content_margin_start = 0x7f0b00d4;
    public static final int notification_large_icon_height = 0x7f0b00e1;
    public static final int notification_large_icon_width = 0x7f0b00e2;
    public static final int notification_main_column_padding_top = 0x7f0b00d5;
    public static final int notification_media_narrow_margin = 0x7f0b00d6;
    public static final int notification_right_icon_size = 0x7f0b00e3;
    public static final int notification_right_side_padding_top = 0x7f0b00d3;
    public static final int notification_small_icon_background_padding = 0x7f0b00e4;
    public static final int notification_small_icon_size_as_large = 0x7f0b00e5;
    public static final int notification_subtext_size = 0x7f0b00e6;
    public static final int notification_top_pad = 0x7f0b00e7;
    public static final int notification_top_pad_large_text = 0x7f0b00e8;
  }
  public static final class drawable {
    private drawable() {}
    public static final int notification_action_background = 0x7f020094;
    public static final int notification_bg = 0x7f020095;
    public static final int notification_bg_low = 0x7f020096;
    public static final int notification_bg_low_normal = 0x7f020097;
    public static final int notification_bg_low_pressed = 0x7f020098;
    public static final int notification_bg_normal = 0x7f020099;
    public static final int notification_bg_normal_pressed = 0x7f02009a;
    public static final int notification_icon_background = 0x7f02009b;
    public static final int notification_template_icon_bg = 0x7f0200a1;
    public static final int notification_template_icon_low_bg = 0x7f0200a2;
    public static final int notification_tile_bg = 0x7f02009c;
    public static final int notify_panel_notification_icon_bg = 0x7f02009d;
  }
  public static final class id {
    private id() {}
    public static final int accessibility_action_clickable_span = 0x7f0d0016;
    public static final int accessibility_custom_action_0 = 0x7f0d0017;
    public static final int accessibility_custom_action_1 = 0x7f0d0018;
    public static final int accessibility_custom_action_10 = 0x7f0d0019;
    public static final int accessibility_custom_action_11 = 0x7f0d001a;
    public static final int accessibility_custom_action_12 = 0x7f0d001b;
    public static final int accessibility_custom_action_13 = 0x7f0d001c;
    public static final int accessibility_custom_action_14 = 0x7f0d001d;
    public static final int accessibility_custom_action_15 = 0x7f0d001e;
    public static final int accessibility_custom_action_16 = 0x7f0d001f;
    public static final int accessibility_custom_action_17 = 0x7f0d0020;
    public static final int accessibility_custom_action_18 = 0x7f0d0021;
    public static final int accessibility_custom_action_19 = 0x7f0d0022;
    public static final int accessibility_custom_action_2 = 0x7f0d0023;
    public static final int accessibility_custom_action_20 = 0x7f0d0024;
    public static final int accessibility_custom_action_21 = 0x7f0d0025;
    public static final int accessibility_custom_action_22 = 0x7f0d0026;
    public static final int accessibility_custom_action_23 = 0x7f0d0027;
    public static final int accessibility_custom_action_24 = 0x7f0d0028;
    public static final int accessibility_custom_action_25 = 0x7f0d0029;
    public static final int accessibility_custom_action_26 = 0x7f0d002a;
    public static final int accessibility_custom_action_27 = 0x7f0d002b;
    public static final int accessibility_custom_action_28 = 0x7f0d002c;
    public static final int accessibility_custom_action_29 = 0x7f0d002d;
    public static final int accessibility_custom_action_3 = 0x7f0d002e;
    public static final int accessibility_custom_action_30 = 0x7f0d002f;
    public static final int accessibility_custom_action_31 = 0x7f0d0030;
    public static final int accessibility_custom_action_4 = 0x7f0d0031;
    public static final int accessibility_custom_action_5 = 0x7f0d0032;
    public static final int accessibility_custom_action_6 = 0x7f0d0033;
    public static final int accessibility_custom_action_7 = 0x7f0d0034;
    public static final int accessibility_custom_action_8 = 0x7f0d0035;
    public static final int accessibility_custom_action_9 = 0x7f0d0036;
    public static final int action_container = 0x7f0d011e;
    public static final int action_divider = 0x7f0d0129;
    public static final int action_image = 0x7f0d011f;
    public static final int action_text = 0x7f0d0120;
    public static final int actions = 0x7f0d012a;
    public static final int async = 0x7f0d009e;
    public static final int blocking = 0x7f0d009f;
    public static final int chronometer = 0x7f0d0128;
    public static final int dialog_button = 0x7f0d00f6;
    public static final int forever = 0x7f0d00a0;
    public static final int fragment_container_view_tag = 0x7f0d0000;
    public static final int icon = 0x7f0d00c1;
    public static final int icon_group = 0x7f0d012b;
    public static final int info = 0x7f0d0124;
    public static final int italic = 0x7f0d00a1;
    public static final int line1 = 0x7f0d0037;
    public static final int line3 = 0x7f0d0038;
    public static final int normal = 0x7f0d0089;
    public static final int notification_background = 0x7f0d0126;
    public static final int notification_main_column = 0x7f0d0122;
    public static final int notification_main_column_container = 0x7f0d0121;
    public static final int right_icon = 0x7f0d0125;
    public static final int right_side = 0x7f0d0123;
    public static final int tag_accessibility_actions = 0x7f0d0039;
    public static final int tag_accessibility_clickable_spans = 0x7f0d003a;
    public static final int tag_accessibility_heading = 0x7f0d003b;
    public static final int tag_accessibility_pane_title = 0x7f0d003c;
    public static final int tag_screen_reader_focusable = 0x7f0d003d;
    public static final int tag_transition_group = 0x7f0d003e;
    public static final int tag_unhandled_key_event_manager = 0x7f0d003f;
    public static final int tag_unhandled_key_listeners = 0x7f0d0040;
    public static final int text = 0x7f0d0041;
    public static final int text2 = 0x7f0d0042;
    public static final int time = 0x7f0d0127;
    public static final int title = 0x7f0d0043;
    public static final int visible_removing_fragment_view_tag = 0x7f0d0001;
  }
  public static final class integer {
    private integer() {}
    public static final int status_bar_notification_info_maxnum = 0x7f090011;
  }
  public static final class layout {
    private layout() {}
    public static final int custom_dialog = 0x7f03001f;
    public static final int notification_action = 0x7f03004b;
    public static final int notification_action_tombstone = 0x7f03004c;
    public static final int notification_template_custom_big = 0x7f03004d;
    public static final int notification_template_icon_group = 0x7f03004e;
    public static final int notification_template_part_chronometer = 0x7f03004f;
    public static final int notification_template_part_time = 0x7f030050;
  }
  public static final class string {
    private string() {}
    public static final int status_bar_notification_info_overflow = 0x7f08004b;
  }
  public static final class style {
    private style() {}
    public static final int TextAppearance_Compat_Notification = 0x7f0e0141;
    public static final int TextAppearance_Compat_Notification_Info = 0x7f0e0142;
    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0e0147;
    public static final int TextAppearance_Compat_Notification_Time = 0x7f0e0143;
    public static final int TextAppearance_Compat_Notification_Title = 0x7f0e0144;
    public static final int Widget_Compat_NotificationActionContainer = 0x7f0e0145;
    public static final int Widget_Compat_NotificationActionText = 0x7f0e0146;
  }
  public static final class styleable {
    private styleable() {}
    public static final int[] ColorStateListItem = { 0x010101a5, 0x0101031f, 0x7f01019b };
    public static final int ColorStateListItem_alpha = 2;
    public static final int ColorStateListItem_android_alpha = 1;
    public static final int ColorStateListItem_android_color = 0;
    public static final int[] FontFamily = { 0x7f01019c, 0x7f01019d, 0x7f01019e, 0x7f01019f, 0x7f0101a0, 0x7f0101a1 };
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 3;
    public static final int FontFamily_fontProviderFetchStrategy = 4;
    public static final int FontFamily_fontProviderFetchTimeout = 5;
    public static final int FontFamily_fontProviderPackage = 1;
    public static final int FontFamily_fontProviderQuery = 2;
    public static final int[] FontFamilyFont = { 0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f0101a2, 0x7f0101a3, 0x7f0101a4, 0x7f0101a5, 0x7f0101a6 };
    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_fontVariationSettings = 4;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_android_ttcIndex = 3;
    public static final int FontFamilyFont_font = 6;
    public static final int FontFamilyFont_fontStyle = 5;
    public static final int FontFamilyFont_fontVariationSettings = 8;
    public static final int FontFamilyFont_fontWeight = 7;
    public static final int FontFamilyFont_ttcIndex = 9;
    public static final int[] Fragment = { 0x01010003, 0x010100d0, 0x010100d1 };
    public static final int Fragment_android_id = 1;
    public static final int Fragment_android_name = 0;
    public static final int Fragment_android_tag = 2;
    public static final int[] FragmentContainerView = { 0x01010003, 0x010100d1 };
    public static final int FragmentContainerView_android_name = 0;
    public static final int FragmentContainerView_android_tag = 1;
    public static final int[] GradientColor = { 0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513 };
    public static final int GradientColor_android_centerColor = 7;
    public static final int GradientColor_android_centerX = 3;
    public static final int GradientColor_android_centerY = 4;
    public static final int GradientColor_android_endColor = 1;
    public static final int GradientColor_android_endX = 10;
    public static final int GradientColor_android_endY = 11;
    public static final int GradientColor_android_gradientRadius = 5;
    public static final int GradientColor_android_startColor = 0;
    public static final int GradientColor_android_startX = 8;
    public static final int GradientColor_android_startY = 9;
    public static final int GradientColor_android_tileMode = 6;
    public static final int GradientColor_android_type = 2;
    public static final int[] GradientColorItem = { 0x010101a5, 0x01010514 };
    public static final int GradientColorItem_android_color = 0;
    public static final int GradientColorItem_android_offset = 1;
  }
}
