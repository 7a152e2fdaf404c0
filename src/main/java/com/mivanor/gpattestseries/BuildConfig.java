package com.mivanor.gpattestseries;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
