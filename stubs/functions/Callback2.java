/* Stand-in for Kotlin's Function2 under the name the navigation code uses. */
package functions;

public interface Callback2 extends kotlin.jvm.functions.Function2 {
}
