/* Stand-in for a serialization library's enum kind (merged library code in LazyInitializer). */
package H7;

public final class e_2 {
    public static final Object h = new Object();
}
