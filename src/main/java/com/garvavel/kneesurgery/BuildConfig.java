package com.garvavel.kneesurgery;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
