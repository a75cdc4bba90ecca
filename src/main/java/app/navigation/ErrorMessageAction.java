package app.navigation;

import composer.ComposeContext;

import navgraph.BackStackEntry;

import base.UnitValue;

import android.os.BaseBundle;

import functions.Callback3;

import intrinsics.Intrinsics;

import screens.ErrorScreenKt;

public final class ErrorMessageAction implements Callback3 {
    public static final ErrorMessageAction INSTANCE = new ErrorMessageAction();

    @Override // functions.Callback3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        BackStackEntry entry = (BackStackEntry) obj;
        ComposeContext composer = (ComposeContext) obj2;
        ((Number) obj3).intValue();
        Intrinsics.checkNotNullParameter(entry, "backStackEntry");
        BaseBundle baseBundle = entry.arguments;
        // A missing bundle or a missing errorMessage key falls back to the fixed text below.
        String string = baseBundle != null ? baseBundle.getString("errorMessage") : null;
        if (string == null) {
            string = "Bilinmeyen hata";
        }
        ErrorScreenKt.ErrorScreen(string, composer.composer, 0);
        return UnitValue.INSTANCE;
    }
}
