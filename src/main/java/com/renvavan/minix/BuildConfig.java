package com.renvavan.minix;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
