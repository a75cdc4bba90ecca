/* Stand-in for Compose's MutableState under the short name the web-view code uses: wraps the real state. */
package G;

import androidx.compose.runtime.MutableState;

public final class c0_2 {
    public final MutableState<Object> state;

    @SuppressWarnings("unchecked")
    public c0_2(MutableState<?> state) {
        this.state = (MutableState<Object>) state;
    }

    public void setValue(Object value) {
        state.setValue(value);
    }
}
