package com.velnorio.rinnai;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.velnorio.rinnai";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "wandoujia";
  public static final int VERSION_CODE = 34;
  public static final String VERSION_NAME = "2.0.1";
  public static final boolean LOG_DEBUG = false;
  public static final boolean downloadSelf = true;
}
