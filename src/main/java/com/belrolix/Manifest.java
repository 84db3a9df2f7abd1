/*
 * Holds the app's custom permission name string for the JPush message permission.
 */
package com.belrolix;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.belrolix.permission.JPUSH_MESSAGE";
  }
}
