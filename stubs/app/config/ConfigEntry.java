/* Stand-in for the dependency container's creation-callback key of view-model extras. */
package app.config;

import androidx.lifecycle.viewmodel.CreationExtras;

public final class ConfigEntry implements CreationExtras.Key<Object> {
    public ConfigEntry(int kind, boolean unused) {
    }
}
