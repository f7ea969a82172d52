package com.alvador.tlzr.qihu;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
