package com.jallelia.geopueblos.activities;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
