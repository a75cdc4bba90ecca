/*
 * Builds an Extras whose map starts with all entries of the given Extras; the int constructor
 * ignores its argument and copies EmptyExtras.INSTANCE.
 */
package app.extras;

import kotlin.jvm.internal.Intrinsics;

public final class ExtrasCopy extends Extras {
    public ExtrasCopy(int ignored) {
        this(EmptyExtras.INSTANCE);
    }

    public ExtrasCopy(Extras extras) {
        super();
        Intrinsics.checkNotNullParameter(extras, "initialExtras");
        map.putAll(extras.map);
    }
}
