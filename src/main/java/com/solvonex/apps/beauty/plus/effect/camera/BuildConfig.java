package com.solvonex.apps.beauty.plus.effect.camera;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
