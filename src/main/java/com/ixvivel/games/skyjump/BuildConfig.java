package com.ixvivel.games.skyjump;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
