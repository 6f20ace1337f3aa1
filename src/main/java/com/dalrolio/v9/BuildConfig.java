package com.dalrolio.v9;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
