/* Stand-in for the dependency container's view model that keeps an activity's retained component. */
package managers;

import androidx.lifecycle.ViewModel;

import app.di.ActivityComponent;
import app.viewmodel.MainThreadGuard;

import state.ExtrasHolder;

/** Survives configuration changes with the activity's retained component and creation extras. */
public final class RetainedComponentModel extends ViewModel {
    public final ExtrasHolder extrasHolder = new ExtrasHolder(true);
    public final ActivityComponent component;

    public RetainedComponentModel(ActivityComponent component) {
        this.component = component;
    }

    @Override
    protected void onCleared() {
        ((MainThreadGuard) component.factoryProvider.get()).verifyNoListeners();
    }
}
