package app.viewmodel;

import androidx.lifecycle.T_2;
import androidx.lifecycle.V_2;

import app.activity.ComponentHost;
import app.component.ViewModelComponentBuilder;
import app.config.ConfigEntry;
import app.di.ActivityComponentImpl;
import app.entry.ComponentLookup;
import app.keys.ViewModelKeySet;

import com.google.common.collect.u_2;

/**
 * Routes view-model creation: classes in the key set are built by the extras-based factory, and
 * all other classes go to the delegate.
 */
public final class CompositeViewModelFactory implements V_2 {
    public static final ConfigEntry defaultConfig = new ConfigEntry(11, false);
    public final ViewModelKeySet factories;
    public final V_2 delegate;
    public final BuilderViewModelFactory extrasFactory;

    public CompositeViewModelFactory(ViewModelKeySet factories, V_2 delegate, ViewModelComponentBuilder componentBuilder) {
        this.factories = factories;
        this.delegate = delegate;
        this.extrasFactory = new BuilderViewModelFactory(componentBuilder, 0);
    }

    public static CompositeViewModelFactory createFor(ComponentHost owner, V_2 delegate) {
        ActivityEntryPoint entryPoint = (ActivityEntryPoint) ComponentLookup.get(ActivityEntryPoint.class, owner);
        ActivityComponentImpl activityComponent = (ActivityComponentImpl) entryPoint;
        // The key set holds two fixed entries, each mapped to true.
        return new CompositeViewModelFactory(
                new ViewModelKeySet(u_2.g(2, new Object[]{"K6.e", Boolean.TRUE, "K6.o", Boolean.TRUE}, null)),
                delegate,
                new ViewModelComponentBuilder(3, activityComponent.parentComponent, activityComponent.retainedComponent, false)
        );
    }

    @Override
    public final T_2 b(Class modelClass) {
        // Classes in the key set can only be built through the method that takes creation extras,
        // so this path rejects them instead of using the delegate.
        if (factories.containsKey(modelClass)) {
            throw new UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.");
        }
        return delegate.b(modelClass);
    }

    @Override
    public final T_2 c(Class key, J1.c_2 extras) {
        return factories.containsKey(key)
                ? extrasFactory.c(key, extras)
                : delegate.c(key, extras);
    }
}
