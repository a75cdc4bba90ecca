/* Stand-in for Kotlin's Function0 under the name the navigation code uses. */
package functions;

public interface Callback0 extends kotlin.jvm.functions.Function0 {
}
