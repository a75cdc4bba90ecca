/* Stand-in for Compose's stringResource under the name and arguments the navigation code uses. */
package resources;

import androidx.compose.ui.res.StringResources_androidKt;

import composer.ComposeContext;

public final class StringResources {
    public static String stringResource(int id, ComposeContext composer) {
        return StringResources_androidKt.stringResource(id, composer.composer, 0);
    }
}
