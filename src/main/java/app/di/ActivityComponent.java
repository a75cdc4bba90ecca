/*
 * Component object that links to the application component and owns a DoubleCheck-wrapped
 * provider, so a MainThreadGuard is built lazily on the first get and that same instance is
 * returned on every later call.
 */
package app.di;

import dagger.hilt.internal.GeneratedComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import managers.RetainedComponentEntry;
import managers.RetainedLifecycleEntry;

public final class ActivityComponent implements RetainedComponentEntry, RetainedLifecycleEntry, GeneratedComponent {

	public final ActivityComponent selfComponent = this;

	public final ApplicationComponent applicationComponent;

	public final Provider factoryProvider;

	public ActivityComponent(ApplicationComponent applicationComponent) {
		this.applicationComponent = applicationComponent;
		this.factoryProvider = DoubleCheck.provider(new StateHolderProvider());
	}
}
