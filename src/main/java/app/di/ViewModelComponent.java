/*
 * Component for view model bindings, holding the application component and two ComponentProvider
 * instances with providerId 1: id 0 builds ConfigViewModel, id 1 WebViewModel, neither cached.
 */
package app.di;

import dagger.hilt.internal.GeneratedComponent;

import page.PageType;

import state.PageState;

import support.ValueHolder;

import viewmodel.ViewModelSource;

public final class ViewModelComponent implements ViewModelSource, GeneratedComponent {

	public final ApplicationComponent applicationComponent;

	public final ComponentProvider viewModelProvider;
	public final ComponentProvider lifecycleProvider;

	public ViewModelComponent(ApplicationComponent applicationComponent, ActivityComponent activityComponent) {
		this.applicationComponent = applicationComponent;
		this.viewModelProvider = new ComponentProvider(this, 0, 1);
		this.lifecycleProvider = new ComponentProvider(this, 1, 1);
	}

	/**
	 * Builds a new ValueHolder per call holding the page type and page state from the application
	 * component's cached providers, so every config shares those two instances.
	 */
	public final ValueHolder createConfig() {
		ApplicationComponent applicationComponent = this.applicationComponent;
		PageType mode = (PageType) applicationComponent.modeProvider.get();
		PageState sharedUrl = (PageState) applicationComponent.sharedUrlProvider.get();
		ValueHolder config = new ValueHolder(8, false);
		config.first = mode;
		config.second = sharedUrl;
		return config;
	}
}
