package com.alvador.tlzt.qihu;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
