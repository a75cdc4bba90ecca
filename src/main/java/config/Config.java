package config;

/** What the app knows of itself: its installed version. */
public final class Config {
    public final String versionName;
    public final long versionCode;

    public Config(String versionName, long versionCode) {
        this.versionName = versionName;
        this.versionCode = versionCode;
    }
}
