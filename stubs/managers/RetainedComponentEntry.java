/* Stand-in for one of the dependency container's entry-point interfaces. */
package managers;

public interface RetainedComponentEntry {
}
