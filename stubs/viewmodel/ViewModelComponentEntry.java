/* Stand-in for the dependency container's entry point that creates view models for an activity. */
package viewmodel;

import app.viewmodel.ActivityEntryPoint;

public interface ViewModelComponentEntry extends ActivityEntryPoint {
}
