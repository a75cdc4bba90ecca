/* Stand-in for kotlin.Unit under the short name the web-view code uses. */
package Y6;

public final class q_2 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;
}
