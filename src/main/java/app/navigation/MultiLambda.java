/*
 * Packs several unrelated one-argument callbacks into one Function1, chosen by kind. Kinds 0 to 2
 * fill navigation options that clear the stack back to splash, 4 maps a data corruption to default
 * session configs, and 5 turns a File into a CanonicalPath. Kinds 6 and 8 return defaults, 7 tests
 * for null, 9 filters dispatchers, and any other kind formats a preference entry. The whole switch
 * runs inside one try, so checked exceptions pass through rethrow unchanged.
 */
package app.navigation;

import androidx.navigation.PopUpToBuilder;

import navgraph.NavigateOptions;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.Map;

import defaults.DefaultValues;

import datastore.CanonicalPath;
import datastore.DataCorruptionException;

import preferences.PreferenceKey;

import sessions.SessionConfigs;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineDispatcher;

public final class MultiLambda implements Function1 {

    public final int kind;

    public MultiLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.kind) {
                // Kinds 0, 1 and 2 set identical options; the callers use 0 for live, 1 for home
                // and 2 for detail routes.
                case 0:
                    NavigateOptions liveOptions = (NavigateOptions) obj;
                    Intrinsics.checkNotNullParameter(liveOptions, "$this$navigate");
                    if (StringsKt.isBlank("splash")) {
                        throw new IllegalArgumentException("Cannot pop up to an empty route");
                    }
                    // The route is set and popUpToId is reset to -1. popUpToInclusive is reset to
                    // false here and then overwritten from an inclusive PopUpToBuilder, so the
                    // splash entry itself is popped too.
                    liveOptions.popUpToRoute = "splash";
                    liveOptions.popUpToId = -1;
                    liveOptions.popUpToInclusive = false;
                    PopUpToBuilder livePopUp = new PopUpToBuilder();
                    livePopUp.setInclusive(true);
                    liveOptions.popUpToInclusive = livePopUp.getInclusive();
                    // singleTop avoids stacking a second copy of the target on top of itself, and
                    // no state of the popped entries is saved.
                    liveOptions.saveState = false;
                    liveOptions.singleTop = true;
                    return Unit.INSTANCE;
                case 1:
                    NavigateOptions homeOptions = (NavigateOptions) obj;
                    Intrinsics.checkNotNullParameter(homeOptions, "$this$navigate");
                    if (StringsKt.isBlank("splash")) {
                        throw new IllegalArgumentException("Cannot pop up to an empty route");
                    }
                    homeOptions.popUpToRoute = "splash";
                    homeOptions.popUpToId = -1;
                    homeOptions.popUpToInclusive = false;
                    PopUpToBuilder homePopUp = new PopUpToBuilder();
                    homePopUp.setInclusive(true);
                    homeOptions.popUpToInclusive = homePopUp.getInclusive();
                    homeOptions.saveState = false;
                    homeOptions.singleTop = true;
                    return Unit.INSTANCE;
                case 2:
                    NavigateOptions detailOptions = (NavigateOptions) obj;
                    Intrinsics.checkNotNullParameter(detailOptions, "$this$navigate");
                    if (StringsKt.isBlank("splash")) {
                        throw new IllegalArgumentException("Cannot pop up to an empty route");
                    }
                    detailOptions.popUpToRoute = "splash";
                    detailOptions.popUpToId = -1;
                    detailOptions.popUpToInclusive = false;
                    PopUpToBuilder detailPopUp = new PopUpToBuilder();
                    detailPopUp.setInclusive(true);
                    detailOptions.popUpToInclusive = detailPopUp.getInclusive();
                    detailOptions.saveState = false;
                    detailOptions.singleTop = true;
                    return Unit.INSTANCE;
                // Only unboxes the Boolean; a null argument throws NullPointerException from
                // getClass.
                case 3:
                    ((Boolean) obj).getClass();
                    return Unit.INSTANCE;
                case 4:
                    // Logs the corruption and returns SessionConfigs.DEFAULT as the replacement
                    // value.
                    DataCorruptionException exception = (DataCorruptionException) obj;
                    Intrinsics.checkNotNullParameter(exception, "ex");
                    Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", exception);
                    return SessionConfigs.DEFAULT;
                case 5:
                    File file = (File) obj;
                    Intrinsics.checkNotNullParameter(file, "it");
                    // getCanonicalFile resolves relative segments such as .. and may throw
                    // IOException, which reaches the caller through the outer catch.
                    String absolutePath = file.getCanonicalFile().getAbsolutePath();
                    Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
                    return new CanonicalPath(absolutePath);
                case 6:
                    Intrinsics.checkNotNullParameter(obj, "it");
                    // The argument is only null-checked; the result is whatever
                    // DefaultValues.FACTORY creates on this call.
                    return DefaultValues.FACTORY.invoke();
                case 7:
                    // TRUE exactly when the argument is null.
                    return Boolean.valueOf(obj == null);
                case 8:
                    Intrinsics.checkNotNullParameter((Context) obj, "it");
                    // The Context is only null-checked, and the result is always an empty list.
                    return CollectionsKt.emptyList();
                case 9:
                    CoroutineContext.Element element = (CoroutineContext.Element) obj;
                    // Gives null for any element that is not a CoroutineDispatcher.
                    return element instanceof CoroutineDispatcher ? (CoroutineDispatcher) element : null;
                default:
                    // Formats one preference as "  name = value" with two leading spaces. Byte
                    // arrays are spelled out, and everything else goes through String.valueOf, so
                    // null becomes "null".
                    Map.Entry entry = (Map.Entry) obj;
                    Intrinsics.checkNotNullParameter(entry, "entry");
                    Object value = entry.getValue();
                    if (value instanceof byte[]) {
                        Intrinsics.checkNotNullParameter((byte[]) value, "<this>");
                        StringBuilder sb = new StringBuilder();
                        Appendable append = sb.append("[");
                        // count adds ", " before every element after the first. A key named token
                        // holding bytes {1, -2} gives "  token = [1, -2]", and an empty array
                        // gives "[]".
                        int count = 0;
                        for (byte b : (byte[]) value) {
                            count++;
                            if (count > 1) {
                                append.append(", ");
                            }
                            append.append(String.valueOf(b));
                        }
                        append.append("]");
                        obj = sb.toString();
                    } else {
                        obj = String.valueOf(entry.getValue());
                    }
                    // The key must be a PreferenceKey, or the cast throws ClassCastException.
                    return "  " + ((PreferenceKey) entry.getKey()).name + " = " + obj;
            }
        } catch (Throwable th) {
            // Rethrows the original throwable instead of wrapping it, so callers see the same
            // exception type.
            throw rethrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
