/* Stand-in for a coroutine dispatcher element (merged library code in MultiLambda). */
package coroutines;

import context.ContextElement;

public interface ScopeElement extends ContextElement {
}
