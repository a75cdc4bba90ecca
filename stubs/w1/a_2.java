/* Stand-in for a preferences store delegate (merged library code in LazyInitializer). */
package w1;

public final class a_2 {
    public final String a;

    public a_2(String name) {
        this.a = name;
    }
}
