package de.hdodenhof.circleimageview;

public final class R {
  private R() {}
  public static final class attr {
    private attr() {}
    public static final int civ_border_color = 0x7f01000b;
    public static final int civ_border_overlay = 0x7f01000c;
    public static final int civ_border_width = 0x7f01000a;
    public static final int civ_circle_background_color = 0x7f01000d;
  }
  public static final class styleable {
    private styleable() {}
    public static final int[] CircleImageView = { 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d };
    public static final int CircleImageView_civ_border_color = 1;
    public static final int CircleImageView_civ_border_overlay = 2;
    public static final int CircleImageView_civ_border_width = 0;
    public static final int CircleImageView_civ_circle_background_color = 3;
  }
}
