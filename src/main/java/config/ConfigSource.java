package config;

/** Something that holds the app's Config. */
public abstract class ConfigSource {
    public final Config config;

    protected ConfigSource(Config config) {
        this.config = config;
    }
}
