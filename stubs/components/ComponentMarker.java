/* Stand-in for the dependency container's generated-component marker. */
package components;

/** Marks a component of the app's dependency graph. */
public interface ComponentMarker {
}
