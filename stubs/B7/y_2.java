/* Stand-in for Kotlin's NoWhenBranchMatchedException under the short name the web-view code uses. */
package B7;

public final class y_2 extends kotlin.NoWhenBranchMatchedException {
}
