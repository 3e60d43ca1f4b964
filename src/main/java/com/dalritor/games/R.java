package com.dalritor.games;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static int lx_iv_login = 2131231441;

  }
}
