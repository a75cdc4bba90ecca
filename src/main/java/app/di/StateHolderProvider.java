package app.di;

import inject.InstanceProvider;

import app.viewmodel.MainThreadGuard;

/**
 * Builds a new MainThreadGuard on every call. ActivityComponent wraps it in Memoizer.
 */
public final class StateHolderProvider implements InstanceProvider {
	@Override
	public final Object get() {
		return new MainThreadGuard();
	}
}
