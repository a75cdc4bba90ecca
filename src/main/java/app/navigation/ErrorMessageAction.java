/*
 * Composable body of the error destination: it takes the back-stack entry and the composer, reads
 * the errorMessage argument and shows it with ErrorScreen.
 */
package app.navigation;

import androidx.compose.runtime.Composer;

import navgraph.BackStackEntry;

import android.os.BaseBundle;

import screens.ErrorScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorMessageAction implements Function3 {
    public static final ErrorMessageAction INSTANCE = new ErrorMessageAction();

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        BackStackEntry entry = (BackStackEntry) obj;
        Composer composer = (Composer) obj2;
        ((Number) obj3).intValue();
        Intrinsics.checkNotNullParameter(entry, "backStackEntry");
        BaseBundle baseBundle = entry.arguments;
        // A missing bundle and a missing key both fall through to the fixed fallback text, so
        // ErrorScreen never receives null.
        String string = baseBundle != null ? baseBundle.getString("errorMessage") : null;
        if (string == null) {
            string = "Bilinmeyen hata";
        }
        ErrorScreenKt.ErrorScreen(string, composer, 0);
        return Unit.INSTANCE;
    }
}
