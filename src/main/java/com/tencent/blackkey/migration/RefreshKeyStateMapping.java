package com.tencent.blackkey.migration;

import com.tencent.blackkey.backend.adapters.login.LoginState;

public final class RefreshKeyStateMapping {

  /**
   * Maps each LoginState ordinal to a case number from 1 to 4. Constants not listed stay 0.
   * The array is sized by values().length.
   */
  public static final int[] $EnumSwitchMapping$0 = new int[LoginState.values().length];

  static {
    $EnumSwitchMapping$0[LoginState.NO_LOGIN.ordinal()] = 1;
    $EnumSwitchMapping$0[LoginState.NO_NEED_REFRESH_KEY.ordinal()] = 2;
    $EnumSwitchMapping$0[LoginState.REFRESH_KEY_SUCCESS.ordinal()] = 3;
    $EnumSwitchMapping$0[LoginState.REFRESH_KEY_FAIL.ordinal()] = 4;
  }
}
