package com.lx100.tts.activity;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
