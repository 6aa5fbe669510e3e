/*
 * Holds custom permission names as string constants in a nested permission class, so code can
 * refer to them without repeating the literals; every value is a fully qualified name under the
 * com.tencent.blackkey prefix.
 */
package com.tencent.blackkey;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String MESSAGE = "com.tencent.blackkey.push.permission.MESSAGE";
    public static final java.lang.String PROCESS_PUSH_MSG = "com.tencent.blackkey.permission.PROCESS_PUSH_MSG";
    public static final java.lang.String PUSH_PROVIDER = "com.tencent.blackkey.permission.PUSH_PROVIDER";
    public static final java.lang.String PUSH_WRITE_PROVIDER = "com.tencent.blackkey.permission.PUSH_WRITE_PROVIDER";
    public static final java.lang.String C2D_MESSAGE = "com.tencent.blackkey.permission.C2D_MESSAGE";
    public static final java.lang.String MIPUSH_RECEIVE = "com.tencent.blackkey.permission.MIPUSH_RECEIVE";
    public static final java.lang.String WNS_PUSH_BROADCAST = "com.tencent.blackkey.WNS_PUSH_BROADCAST";
  }
}
