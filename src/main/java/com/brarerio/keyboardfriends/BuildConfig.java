package com.brarerio.keyboardfriends;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
