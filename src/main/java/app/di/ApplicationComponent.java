package app.di;

import appcontext.ApplicationContextModule;

import components.ComponentMarker;

import inject.InstanceProvider;
import inject.Memoizer;

import managers.ApplicationEntry;

public final class ApplicationComponent implements ApplicationComponentEntry, ApplicationEntry, ComponentMarker {

	public final ApplicationComponent selfComponent = this;

	public final ApplicationContextModule applicationModule;

	public final InstanceProvider retrofitProvider;

	public final InstanceProvider apiServiceProvider;

	public final InstanceProvider contextHelperProvider;

	public final InstanceProvider modeProvider;

	public final InstanceProvider sharedUrlProvider;

	/**
	 * Ids must match the application cases in ComponentProvider: 0 API service, 1 REST client, 2
	 * context helper, 3 mode, 4 shared URL. Passing this lets the providers reach each other when
	 * first asked.
	 */
	public ApplicationComponent(ApplicationContextModule applicationModule) {
		this.applicationModule = applicationModule;
		this.retrofitProvider = Memoizer.wrap(new ComponentProvider(this, 1, 0));
		this.apiServiceProvider = Memoizer.wrap(new ComponentProvider(this, 0, 0));
		this.contextHelperProvider = Memoizer.wrap(new ComponentProvider(this, 2, 0));
		this.modeProvider = Memoizer.wrap(new ComponentProvider(this, 3, 0));
		this.sharedUrlProvider = Memoizer.wrap(new ComponentProvider(this, 4, 0));
	}
}
