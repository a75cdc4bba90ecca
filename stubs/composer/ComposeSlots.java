/* Stand-in for Compose's empty-slot marker (Composer.Empty) under the name the navigation code uses. */
package composer;

public final class ComposeSlots {
    public static final SlotMarker EMPTY = new SlotMarker();
}
