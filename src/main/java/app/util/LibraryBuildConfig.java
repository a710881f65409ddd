package app.util;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class LibraryBuildConfig {
  /**
   * This is fixed at false, so code guarded by this DEBUG never runs.
   */
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.example.library.picturecombine";
  public static final String BUILD_TYPE = "release";
}
