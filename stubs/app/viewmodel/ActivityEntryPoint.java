/* Stand-in for the dependency container's activity entry point (see viewmodel.ViewModelComponentEntry). */
package app.viewmodel;

public interface ActivityEntryPoint {
}
