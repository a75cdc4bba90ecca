package app.navigation;

import composer.ChangedFlags;
import composer.ComposeContext;

import base.UnitValue;

import common.CommonContent;

import functions.Callback2;

import host.AppHost;

import mainui.MainContent;

/* Recomposes one of the wrapped composables with updated change flags. */
public final class ScreenLambda implements Callback2 {

    public final int kind;

    public final int changed;

    public ScreenLambda(int changed, int kind) {
        this.kind = kind;
        this.changed = changed;
    }

    @Override // functions.Callback2
    public final Object invoke(Object obj, Object obj2) {
        int id = this.kind;
        ComposeContext composer = (ComposeContext) obj;
        ((Integer) obj2).intValue();
        switch (id) {
            case 0:
                // The low bit is set on the stored flags before update, in every branch.
                AppHost.Content(ChangedFlags.update(this.changed | 1), composer);
                return UnitValue.INSTANCE;
            case 1:
                MainContent.Content(ChangedFlags.update(this.changed | 1), composer);
                return UnitValue.INSTANCE;
            default:
                CommonContent.Content(ChangedFlags.update(this.changed | 1), composer);
                return UnitValue.INSTANCE;
        }
    }
}
