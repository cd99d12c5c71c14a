package oz.viewer.ozprint;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
