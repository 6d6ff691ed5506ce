/*
 * Holds the app's JPush message permission name as a compile-time constant.
 */
package com.calrezo.app;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.calrezo.app.permission.JPUSH_MESSAGE";
  }
}
