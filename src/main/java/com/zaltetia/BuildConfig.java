package com.zaltetia;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.sampleplay";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "sampleplay";
  public static final int VERSION_CODE = 14;
  public static final String VERSION_NAME = "2.3";
  public static final String APPCERTKEY = "YOUR_APP_CERT_KEY";
  public static final Integer TYPE = 4;
  public static final String KEY = "sitename";
  public static final String NOTIFICATION_URL = "https://fcm.googleapis.com/v1/projects/YOUR_PROJECT_ID/messages:send";
  public static final String URL = "https://appmanager.example/appInitControlle/";
  public static final String VALUE = "sampleplaycom";
  public static final String SITENAME = "sampleplay.example";
}
