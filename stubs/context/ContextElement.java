/* Stand-in for a coroutine context element (merged library code in MultiLambda). */
package context;

public interface ContextElement {
}
