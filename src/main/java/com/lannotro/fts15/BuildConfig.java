package com.lannotro.fts15;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
