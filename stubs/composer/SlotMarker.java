/* Stand-in for Compose's empty-slot marker as ComposeContext hands it out. */
package composer;

public final class SlotMarker {
    SlotMarker() {
    }
}
