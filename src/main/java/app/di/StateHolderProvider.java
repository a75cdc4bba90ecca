package app.di;

import dagger.internal.Provider;

import app.viewmodel.MainThreadGuard;

/**
 * Builds a new MainThreadGuard on every call. ActivityComponent wraps it in DoubleCheck.
 */
public final class StateHolderProvider implements Provider {
	@Override
	public final Object get() {
		return new MainThreadGuard();
	}
}
