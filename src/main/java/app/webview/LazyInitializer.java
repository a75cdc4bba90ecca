/*
 * Bundles several deferred actions into one Function0, selected by mode and fed by two untyped
 * fields whose expected types depend on that mode. Mode 0 guards an action behind a network check,
 * mode 1 builds a name map for a descriptor, and mode 2 opens a private SharedPreferences file by
 * name. Every other mode passes the context and a file name with the suffix ".preferences_pb" to
 * n6.a_2.d. Callers must pass first and second of the types cast in the matching case, or invoke
 * throws ClassCastException.
 */
package app.webview;

import app.webutil.WebUtilsKt;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class LazyInitializer implements Function0 {
    /**
     * Any value other than 0, 1 or 2 falls to the default branch.
     */
    public final int mode;
    public final Object first;
    public final Object second;

    public LazyInitializer(int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // Runs the action only when the network is available.
                Context it = (Context) this.first;
                Function0 block = (Function0) this.second;
                if (!WebUtilsKt.isNetworkOnline(it)) {
                    WebUtilsKt.showToast(it);
                } else {
                    block.invoke();
                }
                // Unit is returned in both branches, so the caller cannot tell whether block ran.
                return Unit.INSTANCE;
            case 1:
                // Collects alternative element names; element names are added only when lowercased.
                Map names = new LinkedHashMap();
                K7.b_2 json = (K7.b_2) this.second;
                H7.d_2 descriptor = (H7.d_2) this.first;

                boolean lowercase = json.a.m && Intrinsics.areEqual(descriptor.c(), H7.e_2.h);
                L7.i.i(descriptor, json);
                int length = descriptor.e();
                for (int index = 0; index < length; index++) {
                    Iterable annotations = (Iterable) descriptor.j(index);
                    List matches = new ArrayList();
                    for (Object element : annotations) {
                        if (element instanceof K7.e_2) {
                            matches.add(element);
                        }
                    }
                    // Exactly one matching annotation is required; with none or several,
                    // nameAnnotation is null and this index adds no alternatives.
                    K7.e_2 nameAnnotation = (K7.e_2) ((matches.size() == 1) ? matches.get(0) : null);
                    if (nameAnnotation != null) {
                        String[] alternatives = nameAnnotation.names();
                        if (alternatives != null) {
                            for (String name : alternatives) {
                                // Locale.ROOT keeps the result independent of the device locale;
                                // with lowercase set, an alternative "Title" is passed as "title".
                                L7.i.b(names, descriptor, lowercase ? name.toLowerCase(Locale.ROOT) : name, index);
                            }
                        }
                    }

                    if (lowercase) {
                        // The element's own name is passed only in lowercase mode, in addition to
                        // any alternatives.
                        L7.i.b(names, descriptor, descriptor.f(index).toLowerCase(Locale.ROOT), index);
                    }
                }

                // An empty map is never returned; MapsKt.emptyMap() is returned in its place.
                return names.isEmpty() ? MapsKt.emptyMap() : names;
            case 2:
                Context context = (Context) this.first;
                String str = (String) this.second;
                SharedPreferences sharedPreferences = context.getSharedPreferences(str, Context.MODE_PRIVATE);
                // getSharedPreferences returns the same instance for a given name within the
                // process, so repeated invokes share one store.
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                return sharedPreferences;
            default:
                Context context2 = (Context) this.first;
                w1.a_2 delegate = (w1.a_2) this.second;
                // Both checks throw if the context or delegate.a is null, before any name is
                // built; a name of "settings" gives "settings.preferences_pb".
                Intrinsics.checkNotNull(context2);
                String name2 = delegate.a;
                Intrinsics.checkNotNullParameter(name2, "name");
                return n6.a_2.d(context2, name2 + ".preferences_pb");
        }
    }
}
