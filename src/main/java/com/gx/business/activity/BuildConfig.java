package com.gx.business.activity;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
