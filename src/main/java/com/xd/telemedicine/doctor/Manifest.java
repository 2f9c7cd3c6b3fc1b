/*
 * Holds the app's custom permission name as a string constant for use in code.
 */
package com.xd.telemedicine.doctor;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.xd.telemedicine.doctor.permission.JPUSH_MESSAGE";
  }
}
