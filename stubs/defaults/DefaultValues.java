/* Stand-in for a merged library's default-value factory (merged library code in MultiLambda). */
package defaults;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;

public final class DefaultValues {
    public static final Function0<Object> FACTORY = HashMap::new;
}
