/* Stand-in for the dependency container's view-model factory over a view-model component. */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.di.ActivityComponent;
import app.di.ApplicationComponent;
import app.di.ViewModelComponent;

import support.ValueHolder;

/**
 * Builds each view model in a new ViewModelComponent of the builder's components: the config view
 * model through its first provider, the web view model through its second.
 */
public final class BuilderViewModelFactory {
    private final ValueHolder componentBuilder;
    private final int kind;

    public BuilderViewModelFactory(ValueHolder componentBuilder, int kind) {
        this.componentBuilder = componentBuilder;
        this.kind = kind;
    }

    public ViewModel c(Class<?> modelClass, CreationExtras extras) {
        ViewModelComponent component = new ViewModelComponent((ApplicationComponent) componentBuilder.first, (ActivityComponent) componentBuilder.second);
        switch (modelClass.getName()) {
            case "app.webview.ConfigViewModel":
                return (ViewModel) component.viewModelProvider.get();
            case "app.webview.WebViewModel":
                return (ViewModel) component.lifecycleProvider.get();
            default:
                throw new IllegalArgumentException("No view model binding for " + modelClass.getName());
        }
    }
}
