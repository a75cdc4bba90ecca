/* Stand-in for Kotlin's class-reference helper. */
package intrinsics;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public final class KotlinClasses {
    public static <T> KClass<T> of(Class<T> type) {
        return JvmClassMappingKt.getKotlinClass(type);
    }
}
