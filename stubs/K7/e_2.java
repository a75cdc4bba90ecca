/* Stand-in for a serialization library's alternative-names annotation (merged library code in LazyInitializer). */
package K7;

public interface e_2 {
    String[] names();
}
