/* Stand-in for the dependency container's activity component managers (activity and retained). */
package managers;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.di.ActivityComponent;
import app.di.ActivityComponentImpl;
import app.di.ApplicationComponent;

import components.ComponentHolder;

import viewmodel.ViewModelCreator;

/**
 * The activity's holder builds the activity component from the application component and the
 * retained component; its retained holder (the field retained) keeps the retained component in a
 * view model, so it survives configuration changes. For the retained holder, retained is the
 * activity and owner its view-model store.
 */
public final class ActivityComponentHolder {
    public final Object retained;
    public final ViewModelStoreOwner owner;
    private final ComponentActivity activity;
    private final boolean isRetained;
    private volatile Object component;

    public ActivityComponentHolder(ComponentActivity activity) {
        this(activity, false);
    }

    private ActivityComponentHolder(ComponentActivity activity, boolean isRetained) {
        this.activity = activity;
        this.owner = activity;
        this.isRetained = isRetained;
        this.retained = isRetained ? activity : new ActivityComponentHolder(activity, true);
    }

    public Object component() {
        if (component == null) {
            synchronized (this) {
                if (component == null) {
                    component = isRetained ? retainedModel().component : new ActivityComponentImpl(
                            (ApplicationComponent) ((ComponentHolder) activity.getApplication()).getComponent(),
                            (ActivityComponent) ((ActivityComponentHolder) retained).component());
                }
            }
        }
        return component;
    }

    private RetainedComponentModel retainedModel() {
        return new ViewModelProvider(owner, new ViewModelCreator(activity, 1)).get(RetainedComponentModel.class);
    }
}
