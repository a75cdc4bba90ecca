/* Stand-in for Kotlin's Function2 under the short name the web-view code uses. */
package l7;

public interface e_2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
