/*
 * Pairs an application component with an ActivityComponent; BaseActivity looks it up as the view
 * model factory entry and reads both fields to build the composite factory's value holder.
 */
package app.di;

import dagger.hilt.internal.GeneratedComponent;

import viewmodel.ViewModelComponentEntry;
import viewmodel.ViewModelFactoryEntry;

public final class ActivityComponentImpl implements ActivityComponentEntry, ViewModelFactoryEntry, ViewModelComponentEntry, GeneratedComponent {

	public final ApplicationComponent applicationComponent;
	public final ActivityComponent activityComponent;

	public ActivityComponentImpl(ApplicationComponent applicationComponent, ActivityComponent activityComponent) {
		this.applicationComponent = applicationComponent;
		this.activityComponent = activityComponent;
	}
}
