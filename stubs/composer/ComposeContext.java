/*
 * Stand-in for Compose's Composer under the name and calls the navigation code uses: it wraps the
 * real composer and hands each call on to it.
 */
package composer;

import androidx.compose.runtime.Composer;

public final class ComposeContext {
    public final Composer composer;

    public ComposeContext(Composer composer) {
        this.composer = composer;
    }

    public void startGroup(int key) {
        composer.startReplaceGroup(key);
    }

    public void endGroup(boolean unused) {
        composer.endReplaceGroup();
    }

    public boolean changed(Object value) {
        return composer.changed(value);
    }

    /** The slot's value; an empty slot reads as ComposeSlots.EMPTY. */
    public Object rememberedValue() {
        Object value = composer.rememberedValue();
        return value == Composer.Companion.getEmpty() ? ComposeSlots.EMPTY : value;
    }

    public void updateRememberedValue(Object value) {
        composer.updateRememberedValue(value);
    }
}
