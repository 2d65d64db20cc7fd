package com.sirmamobile.prodavalnik;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.sirmamobile.prodavalnik";
  public static final String VERSION_NAME = "5.28.4";
}
