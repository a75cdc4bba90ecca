/* Stand-in for a serialization library's JSON format (merged library code in LazyInitializer). */
package K7;

public final class b_2 {
    public final Configuration a = new Configuration();

    public static final class Configuration {
        /** Whether enum names are read case-insensitively. */
        public boolean m;
    }
}
