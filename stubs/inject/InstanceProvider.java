/* Stand-in for the dependency container's provider type. */
package inject;

/** Provides an instance of one binding. */
public interface InstanceProvider {
    Object get();
}
