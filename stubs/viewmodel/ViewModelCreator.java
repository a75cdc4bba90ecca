/* Stand-in for the dependency container's factory of the retained-component view model. */
package viewmodel;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.di.ActivityComponent;
import app.di.ApplicationComponent;

import components.ComponentHolder;

import managers.RetainedComponentModel;

/** Creates the RetainedComponentModel of an activity (kind 1), with a new retained component. */
public final class ViewModelCreator implements ViewModelProvider.Factory {
    private final ComponentActivity activity;
    private final int kind;

    public ViewModelCreator(ComponentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        ApplicationComponent application = (ApplicationComponent) ((ComponentHolder) activity.getApplication()).getComponent();
        return (T) new RetainedComponentModel(new ActivityComponent(application));
    }
}
