/* Stand-in for the dependency container's holder of an activity's view-model creation extras. */
package state;

import androidx.lifecycle.viewmodel.MutableCreationExtras;

public final class ExtrasHolder {
    public MutableCreationExtras extras;
    /** Extras may be set only for a ComponentActivity. */
    public final boolean componentActivity;

    public ExtrasHolder(boolean componentActivity) {
        this.componentActivity = componentActivity;
    }
}
