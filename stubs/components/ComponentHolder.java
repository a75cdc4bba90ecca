/* Stand-in for the dependency container's component-manager holder. */
package components;

/** An Android object that owns a component of the app's dependency graph. */
public interface ComponentHolder {
    Object getComponent();
}
