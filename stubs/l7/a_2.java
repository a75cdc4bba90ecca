/* Stand-in for Kotlin's Function0 under the short name the web-view code uses. */
package l7;

public interface a_2 extends kotlin.jvm.functions.Function0 {
}
