package androidx.cardview;

public final class R {
  private R() {}
  public static final class attr {
    private attr() {}
    public static final int cardBackgroundColor = 0x7f01005b;
    public static final int cardCornerRadius = 0x7f01005c;
    public static final int cardElevation = 0x7f01005d;
    public static final int cardMaxElevation = 0x7f01005e;
    public static final int cardPreventCornerOverlap = 0x7f010060;
    public static final int cardUseCompatPadding = 0x7f01005f;
    public static final int cardViewStyle = 0x7f01005a;
    public static final int contentPadding = 0x7f010061;
    public static final int contentPaddingBottom = 0x7f010065;
    public static final int contentPaddingLeft = 0x7f010062;
    public static final int contentPaddingRight = 0x7f010063;
    public static final int contentPaddingTop = 0x7f010064;
  }
  public static final class color {
    private color() {}
    public static final int cardview_dark_background = 0x7f0a000c;
    public static final int cardview_light_background = 0x7f0a000d;
    public static final int cardview_shadow_end_color = 0x7f0a000e;
    public static final int cardview_shadow_start_color = 0x7f0a000f;
  }
  public static final class dimen {
    private dimen() {}
    public static final int cardview_compat_inset_shadow = 0x7f0b0008;
    public static final int cardview_default_elevation = 0x7f0b0009;
    public static final int cardview_default_radius = 0x7f0b000a;
  }
  public static final class style {
    private style() {}
    public static final int Base_CardView = 0x7f0e0002;
    public static final int CardView = 0x7f0e0001;
    public static final int CardView_Dark = 0x7f0e0003;
    public static final int CardView_Light = 0x7f0e0004;
  }
  public static final class styleable {
    private styleable() {}
    public static final int[] CardView = { 0x0101013f, 0x01010140, 0x7f01005b, 0x7f01005c, 0x7f01005d, 0x7f01005e, 0x7f01005f, 0x7f010060, 0x7f010061, 0x7f010062, 0x7f010063, 0x7f010064, 0x7f010065 };
    public static final int CardView_android_minHeight = 1;
    public static final int CardView_android_minWidth = 0;
    public static final int CardView_cardBackgroundColor = 2;
    public static final int CardView_cardCornerRadius = 3;
    public static final int CardView_cardElevation = 4;
    public static final int CardView_cardMaxElevation = 5;
    public static final int CardView_cardPreventCornerOverlap = 7;
    public static final int CardView_cardUseCompatPadding = 6;
    public static final int CardView_contentPadding = 8;
    public static final int CardView_contentPaddingBottom = 12;
    public static final int CardView_contentPaddingLeft = 9;
    public static final int CardView_contentPaddingRight = 10;
    public static final int CardView_contentPaddingTop = 11;
  }
}
