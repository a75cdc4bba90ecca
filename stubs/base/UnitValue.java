/* Stand-in for kotlin.Unit under the name the navigation code uses. */
package base;

public final class UnitValue {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;
}
