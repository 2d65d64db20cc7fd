package com.solrarel.clm.clm_android_ninja_firebase;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.solrarel.clm.clm_android_ninja_firebase";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cee";
  public static final int VERSION_CODE = 20079;
  public static final String VERSION_NAME = "2.0.79";
}
