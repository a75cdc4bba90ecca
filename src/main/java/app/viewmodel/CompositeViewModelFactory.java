/*
 * Routes ViewModel creation between two factories. Classes listed in a key set go to a
 * builder-backed factory that needs CreationExtras, and all other classes go to a delegate
 * factory. createFor builds one for an activity: it fetches the activity's component through an
 * entry point and registers the two webview view models as keys.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;
import app.config.ConfigEntry;
import app.di.ActivityComponentImpl;
import app.entry.ComponentLookup;
import app.keys.ViewModelKeySet;

import com.google.common.collect.u_2;

import support.ValueHolder;

public final class CompositeViewModelFactory implements ViewModelProvider.Factory {
    public static final ConfigEntry defaultConfig = new ConfigEntry(11, false);
    public final ViewModelKeySet factories;
    public final ViewModelProvider.Factory delegate;
    public final BuilderViewModelFactory extrasFactory;

    public CompositeViewModelFactory(ViewModelKeySet factories, ViewModelProvider.Factory delegate, ValueHolder componentBuilder) {
        this.factories = factories;
        this.delegate = delegate;
        // One builder-backed factory is made per instance from the component holder and reused for
        // every keyed creation.
        this.extrasFactory = new BuilderViewModelFactory(componentBuilder, 0);
    }

    public static CompositeViewModelFactory createFor(ComponentActivity owner, ViewModelProvider.Factory delegate) {
        ActivityEntryPoint entryPoint = (ActivityEntryPoint) ComponentLookup.get(ActivityEntryPoint.class, owner);
        ActivityComponentImpl activityComponent = (ActivityComponentImpl) entryPoint;
        // The key set gets two name-to-TRUE pairs, for ConfigViewModel and WebViewModel. The
        // holder carries the activity component's application and activity components.
        return new CompositeViewModelFactory(
                new ViewModelKeySet(u_2.g(2, new Object[]{"app.webview.ConfigViewModel", Boolean.TRUE, "app.webview.WebViewModel", Boolean.TRUE}, null)),
                delegate,
                new ValueHolder(3, activityComponent.applicationComponent, activityComponent.activityComponent, false)
        );
    }

    @Override
    public final ViewModel create(Class modelClass) {
        // Keyed classes can only be built with extras, so this extras-free path rejects them
        // rather than letting the delegate try. Any unkeyed class goes straight to the delegate.
        if (factories.containsKey(modelClass)) {
            throw new UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.");
        }
        return delegate.create(modelClass);
    }

    @Override
    public final ViewModel create(Class key, CreationExtras extras) {
        // For example, WebViewModel is keyed, so it goes to extrasFactory.c with the extras. An
        // unlisted model goes to the delegate's two-argument create.
        return factories.containsKey(key)
                ? extrasFactory.c(key, extras)
                : delegate.create(key, extras);
    }
}
