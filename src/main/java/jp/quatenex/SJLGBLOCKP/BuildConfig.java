package jp.quatenex.SJLGBLOCKP;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
