package com.google.firebase.messaging;

public final class R {
  private R() {}
  public static final class string {
    private string() {}
    public static final int fcm_fallback_notification_channel_label = 0x7f080000;
  }
}
