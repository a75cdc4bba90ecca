/* Stand-in for Kotlin's Function1 under the short name the web-view code uses. */
package l7;

public interface c_2 extends kotlin.jvm.functions.Function1 {
}
