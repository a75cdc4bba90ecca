/* Stand-in for Kotlin's Function3 under the name the navigation code uses. */
package functions;

public interface Callback3 extends kotlin.jvm.functions.Function3 {
}
