package com.tencent.blackkey;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final boolean D = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.tencent.blackkey";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 20101001;
  public static final String VERSION_NAME = "2.1.1.1";
  public static final String REVISION = "9f4d67a";
  public static final int BUILD_YEAR = 2021;
  public static final int VERSION_NUMBER = 2010101;
}
