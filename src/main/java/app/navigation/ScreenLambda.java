/*
 * Function2 that re-invokes one of three Content functions: AppHost for kind 0, MainContent for 1
 * and CommonContent otherwise. It passes the stored flags and the ComposeContext it receives.
 */
package app.navigation;

import composer.ChangedFlags;
import composer.ComposeContext;

import common.CommonContent;

import host.AppHost;

import mainui.MainContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* Recomposes one of the wrapped composables with updated change flags. */
public final class ScreenLambda implements Function2 {

    public final int kind;

    public final int changed;

    public ScreenLambda(int changed, int kind) {
        this.kind = kind;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int id = this.kind;
        ComposeContext composer = (ComposeContext) obj;
        ((Integer) obj2).intValue();
        switch (id) {
            case 0:
                // The lowest bit of the stored flags is set before ChangedFlags.update. The
                // Integer argument is unboxed, but its value is ignored.
                AppHost.Content(ChangedFlags.update(this.changed | 1), composer);
                return Unit.INSTANCE;
            case 1:
                MainContent.Content(ChangedFlags.update(this.changed | 1), composer);
                return Unit.INSTANCE;
            default:
                CommonContent.Content(ChangedFlags.update(this.changed | 1), composer);
                return Unit.INSTANCE;
        }
    }
}
