/* Stand-in for a serialization library's descriptor (merged library code in LazyInitializer). */
package H7;

public interface d_2 {
    Object c();

    int e();

    Object j(int index);

    String f(int index);
}
