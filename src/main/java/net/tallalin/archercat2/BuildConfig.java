package net.tallalin.archercat2;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "net.tallalin.archercat2";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.12.2";
  public static final int VERSION_CODE = 57;
}
