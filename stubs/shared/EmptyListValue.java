/* Stand-in for Kotlin's empty list (merged library code in MultiLambda). */
package shared;

import java.util.Collections;
import java.util.List;

public final class EmptyListValue {
    public static final List<Object> INSTANCE = Collections.emptyList();
}
