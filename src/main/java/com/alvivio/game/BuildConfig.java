package com.alvivio.game;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
