package com.xd.telemedicine.doctor;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
