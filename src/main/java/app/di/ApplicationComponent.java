/*
 * Application-wide component owning five DoubleCheck-wrapped providers, each a ComponentProvider
 * with providerId 0, so every binding is built lazily on first get and then cached.
 */
package app.di;

import appcontext.ApplicationContextModule;

import dagger.hilt.internal.GeneratedComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import managers.ApplicationEntry;

public final class ApplicationComponent implements ApplicationComponentEntry, ApplicationEntry, GeneratedComponent {

	public final ApplicationComponent selfComponent = this;

	public final ApplicationContextModule applicationModule;

	public final Provider retrofitProvider;

	public final Provider apiServiceProvider;

	public final Provider contextHelperProvider;

	public final Provider modeProvider;

	public final Provider sharedUrlProvider;

	public ApplicationComponent(ApplicationContextModule applicationModule) {
		this.applicationModule = applicationModule;
		// Ids must match the switch in ComponentProvider: 1 builds Retrofit, 0 the API service
		// (which reads retrofitProvider), 2 the context helper, 3 the page type, 4 the page state.
		this.retrofitProvider = DoubleCheck.provider(new ComponentProvider(this, 1, 0));
		this.apiServiceProvider = DoubleCheck.provider(new ComponentProvider(this, 0, 0));
		this.contextHelperProvider = DoubleCheck.provider(new ComponentProvider(this, 2, 0));
		this.modeProvider = DoubleCheck.provider(new ComponentProvider(this, 3, 0));
		this.sharedUrlProvider = DoubleCheck.provider(new ComponentProvider(this, 4, 0));
	}
}
