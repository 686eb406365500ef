package com.ellavel.software.aio.wallpaper;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
