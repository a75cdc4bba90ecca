/* Stand-in for Kotlin's Function1 under the name the navigation code uses. */
package functions;

public interface Callback1 extends kotlin.jvm.functions.Function1 {
}
