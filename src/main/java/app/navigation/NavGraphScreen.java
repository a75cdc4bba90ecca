/*
 * Provides the composable body of each destination, chosen by kind: 0 splash, 1 home, 2 detail and
 * any other value live, matching the instances NavGraphLambda registers. Each branch first reads
 * any route argument from the back-stack entry. It then creates its navigation callbacks, each
 * inside its own replace group and cached in the composer's remembered slot, rebuilding one only
 * when the controller changes or the slot is still empty. The callbacks are NavGraphLambda or
 * NavigationLambda instances bound to the same controller, and they are passed with the argument
 * to the screen composable. The third argument is unboxed as a Number, but its value is never
 * used.
 */
package app.navigation;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import navgraph.BackStackEntry;
import navgraph.NavigationController;

import shared.HomeScreenKt;

import android.os.BaseBundle;

import com.ZALDEDEX.TrtHaber.R;

import detail.DetailScreenKt;

import live.LiveScreenKt;

import screens.SplashScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class NavGraphScreen implements Function3 {

    public final int kind;
    public final NavigationController navController;

    public NavGraphScreen(NavigationController navController, int kind) {
        this.kind = kind;
        this.navController = navController;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                BackStackEntry splashEntry = (BackStackEntry) obj;
                Composer splashComposer = (Composer) obj2;
                ((Number) obj3).intValue();
                Intrinsics.checkNotNullParameter(splashEntry, "it");
                // Each startReplaceGroup must be closed by endReplaceGroup before the next one
                // opens. Each group keeps its own fixed key, so the composer finds the same
                // remembered slot on every pass.
                splashComposer.startReplaceGroup(701052087);
                NavigationController splashController = this.navController;
                // changed() reports whether the controller differs from the one seen at the last
                // composition; if it does, the cached callback would point at a stale controller
                // and is replaced.
                boolean errorChanged = splashComposer.changed(splashController);
                Object errorValue = splashComposer.rememberedValue();
                // Composer.Empty marks a slot that has never been filled, which forces the first build.
                Object splashEmpty = Composer.Companion.getEmpty();
                // Otherwise the cached instance is reused, which keeps the callback identity
                // stable across recompositions.
                if (errorChanged || errorValue == splashEmpty) {
                    errorValue = new NavGraphLambda(splashController, 1);
                    splashComposer.updateRememberedValue(errorValue);
                }
                // The slot only ever holds what this group stored, so the cast matches the
                // NavGraphLambda put there.
                Function1 onError = (Function1) errorValue;
                splashComposer.endReplaceGroup();
                splashComposer.startReplaceGroup(701056671);
                boolean finishedChanged = splashComposer.changed(splashController);
                Object finishedValue = splashComposer.rememberedValue();
                if (finishedChanged || finishedValue == splashEmpty) {
                    // NavigationLambda kind 0 goes to home with MultiLambda(1), popping splash
                    // inclusively.
                    finishedValue = new NavigationLambda(splashController, 0);
                    splashComposer.updateRememberedValue(finishedValue);
                }
                Function0 onFinished = (Function0) finishedValue;
                splashComposer.endReplaceGroup();
                splashComposer.startReplaceGroup(701064530);
                boolean detailChanged = splashComposer.changed(splashController);
                Object detailValue = splashComposer.rememberedValue();
                if (detailChanged || detailValue == splashEmpty) {
                    // Kind 2 opens detail and kind 3 opens live, both removing splash from the
                    // stack.
                    detailValue = new NavGraphLambda(splashController, 2);
                    splashComposer.updateRememberedValue(detailValue);
                }
                Function1 onOpenDetail = (Function1) detailValue;
                splashComposer.endReplaceGroup();
                splashComposer.startReplaceGroup(701071919);
                boolean liveChanged = splashComposer.changed(splashController);
                Object liveValue = splashComposer.rememberedValue();
                if (liveChanged || liveValue == splashEmpty) {
                    liveValue = new NavGraphLambda(splashController, 3);
                    splashComposer.updateRememberedValue(liveValue);
                }
                Function1 onOpenLive = (Function1) liveValue;
                splashComposer.endReplaceGroup();
                // The callbacks go in the order error, finished, open detail, open live.
                SplashScreenKt.SplashScreen(onError, onFinished, onOpenDetail, onOpenLive, null, splashComposer, 0);
                return Unit.INSTANCE;
            case 1:
                BackStackEntry homeEntry = (BackStackEntry) obj;
                Composer homeComposer = (Composer) obj2;
                ((Number) obj3).intValue();
                // Home reads no arguments from its entry.
                Intrinsics.checkNotNullParameter(homeEntry, "it");
                homeComposer.startReplaceGroup(701081549);
                NavigationController homeController = this.navController;
                boolean openDetailChanged = homeComposer.changed(homeController);
                Object openDetailValue = homeComposer.rememberedValue();
                Object homeEmpty = Composer.Companion.getEmpty();
                if (openDetailChanged || openDetailValue == homeEmpty) {
                    // Home opens detail through kind 4, with default navigation options rather
                    // than the splash-clearing ones.
                    openDetailValue = new NavGraphLambda(homeController, 4);
                    homeComposer.updateRememberedValue(openDetailValue);
                }
                Function1 onHomeOpenDetail = (Function1) openDetailValue;
                homeComposer.endReplaceGroup();
                homeComposer.startReplaceGroup(701084697);
                boolean openLiveChanged = homeComposer.changed(homeController);
                Object openLiveValue = homeComposer.rememberedValue();
                if (openLiveChanged || openLiveValue == homeEmpty) {
                    // NavigationLambda kind 1 navigates to the live route with its placeholder
                    // left in place. Whatever url then arrives lacks canli-yayin-izle, so the live
                    // branch below shows its default address.
                    openLiveValue = new NavigationLambda(homeController, 1);
                    homeComposer.updateRememberedValue(openLiveValue);
                }
                Function0 onHomeOpenLive = (Function0) openLiveValue;
                homeComposer.endReplaceGroup();
                HomeScreenKt.HomeScreen(onHomeOpenDetail, onHomeOpenLive, null, homeComposer, 0);
                return Unit.INSTANCE;
            case 2:
                BackStackEntry detailEntry = (BackStackEntry) obj;
                Composer detailComposer = (Composer) obj2;
                ((Number) obj3).intValue();
                Intrinsics.checkNotNullParameter(detailEntry, "backStackEntry");
                BaseBundle detailArgs = detailEntry.arguments;
                // A missing bundle or url yields the empty string, so DetailScreen always gets a
                // non-null URL.
                String detailUrl = detailArgs != null ? detailArgs.getString("url") : null;
                if (detailUrl == null) {
                    detailUrl = "";
                }
                detailComposer.startReplaceGroup(701110618);
                NavigationController detailController = this.navController;
                boolean goHomeChanged = detailComposer.changed(detailController);
                Object goHomeValue = detailComposer.rememberedValue();
                Object detailEmpty = Composer.Companion.getEmpty();
                if (goHomeChanged || goHomeValue == detailEmpty) {
                    // Kind 2 goes home, kind 3 opens live through the placeholder route, and kind
                    // 4 pops the back stack.
                    goHomeValue = new NavigationLambda(detailController, 2);
                    detailComposer.updateRememberedValue(goHomeValue);
                }
                Function0 onGoHome = (Function0) goHomeValue;
                detailComposer.endReplaceGroup();
                detailComposer.startReplaceGroup(701116281);
                boolean goLiveChanged = detailComposer.changed(detailController);
                Object goLiveValue = detailComposer.rememberedValue();
                if (goLiveChanged || goLiveValue == detailEmpty) {
                    goLiveValue = new NavigationLambda(detailController, 3);
                    detailComposer.updateRememberedValue(goLiveValue);
                }
                Function0 onGoLive = (Function0) goLiveValue;
                detailComposer.endReplaceGroup();
                detailComposer.startReplaceGroup(701114157);
                boolean backChanged = detailComposer.changed(detailController);
                Object backValue = detailComposer.rememberedValue();
                if (backChanged || backValue == detailEmpty) {
                    backValue = new NavigationLambda(detailController, 4);
                    detailComposer.updateRememberedValue(backValue);
                }
                Function0 onBack = (Function0) backValue;
                detailComposer.endReplaceGroup();
                // DetailScreen receives the URL, followed by the home, live and back callbacks.
                DetailScreenKt.DetailScreen(detailUrl, onGoHome, onGoLive, onBack, null, detailComposer, 0);
                return Unit.INSTANCE;
            default:
                BackStackEntry liveEntry = (BackStackEntry) obj;
                Composer liveComposer = (Composer) obj2;
                ((Number) obj3).intValue();
                Intrinsics.checkNotNullParameter(liveEntry, "backStackEntry");
                BaseBundle liveArgs = liveEntry.arguments;
                // Unlike detail, a null url is not replaced here; the check below handles it
                // together with non-live pages.
                String liveUrl = liveArgs != null ? liveArgs.getString("url") : null;
                // The resource lookup is a composable call that runs only on the fallback path. It
                // sits in its own group so the slot layout stays stable whichever way the
                // condition goes.
                liveComposer.startReplaceGroup(701128211);
                // Fall back to the default stream address unless a live page was passed.
                if (liveUrl == null || !StringsKt.contains(liveUrl, "canli-yayin-izle", false)) {
                    // The match is case-sensitive and may sit anywhere in the string. A url
                    // containing canli-yayin-izle is kept, while null, an empty string or a detail
                    // page address is replaced with R.string.default_live_url.
                    liveUrl = StringResources_androidKt.stringResource(R.string.default_live_url, liveComposer, 0);
                }
                liveComposer.endReplaceGroup();
                liveComposer.startReplaceGroup(701131450);
                NavigationController liveController = this.navController;
                boolean liveHomeChanged = liveComposer.changed(liveController);
                Object liveHomeValue = liveComposer.rememberedValue();
                Object liveEmpty = Composer.Companion.getEmpty();
                if (liveHomeChanged || liveHomeValue == liveEmpty) {
                    // Kind 5 goes home and kind 6 pops the back stack.
                    liveHomeValue = new NavigationLambda(liveController, 5);
                    liveComposer.updateRememberedValue(liveHomeValue);
                }
                Function0 onLiveHome = (Function0) liveHomeValue;
                liveComposer.endReplaceGroup();
                liveComposer.startReplaceGroup(701133965);
                boolean liveBackChanged = liveComposer.changed(liveController);
                Object liveBackValue = liveComposer.rememberedValue();
                if (liveBackChanged || liveBackValue == liveEmpty) {
                    liveBackValue = new NavigationLambda(liveController, 6);
                    liveComposer.updateRememberedValue(liveBackValue);
                }
                Function0 onLiveBack = (Function0) liveBackValue;
                liveComposer.endReplaceGroup();
                liveComposer.startReplaceGroup(701136174);
                boolean liveDetailChanged = liveComposer.changed(liveController);
                Object liveDetailValue = liveComposer.rememberedValue();
                if (liveDetailChanged || liveDetailValue == liveEmpty) {
                    // NavGraphLambda kind 5 opens detail with default navigation options.
                    liveDetailValue = new NavGraphLambda(liveController, 5);
                    liveComposer.updateRememberedValue(liveDetailValue);
                }
                Function1 onLiveOpenDetail = (Function1) liveDetailValue;
                liveComposer.endReplaceGroup();
                // LiveScreen receives the resolved URL, followed by the home, back and open-detail
                // callbacks.
                LiveScreenKt.LiveScreen(liveUrl, onLiveHome, onLiveBack, onLiveOpenDetail, null, liveComposer, 0);
                return Unit.INSTANCE;
        }
    }
}
