/* Stand-in for Navigation's PopUpToBuilder under the name the navigation code uses. */
package composer;

public final class PopUpToOptions {
    public boolean inclusive;
    public boolean saveState;

    public PopUpToOptions(int kind) {
    }
}
