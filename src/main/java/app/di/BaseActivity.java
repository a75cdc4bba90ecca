/*
 * Base activity that wires injection into the lifecycle. Its constructor registers an injector
 * that runs once the context is available, and getComponentManager lazily creates a single
 * ActivityComponentHolder with double-checked locking. getDefaultViewModelProviderFactory wraps
 * the platform factory so the two listed view model classes are built from the components.
 * onCreate fetches the extras holder from a retained view model and stores the creation extras
 * only when none are set; onDestroy clears them.
 */
package app.di;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.common.collect.u_2;
import com.trt.trtwebview.MainActivity;

import components.ComponentHolder;

import entry.EntryPointLookup;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.MutableCreationExtras;

import inject.ClassKeyMap;

import java.util.Objects;

import managers.ActivityComponentHolder;
import managers.RetainedComponentModel;

import state.ExtrasHolder;

import support.ValueHolder;

import app.viewmodel.CompositeViewModelFactory;
import viewmodel.ViewModelCreator;
import viewmodel.ViewModelFactoryEntry;

import kotlin.jvm.JvmClassMappingKt;

public abstract class BaseActivity extends AppCompatActivity implements ComponentHolder {
	public BaseActivity() {
		// Injects the activity as soon as its context becomes available.
		addOnContextAvailableListener(new ActivityInjector((MainActivity) this, 0));
	}

	/**
	 * volatile is required for the double-checked locking below, so other threads never see a
	 * partly built holder.
	 */
	public volatile ActivityComponentHolder componentManagerCache;

	public ExtrasHolder viewModelState;
	public final Object componentLock = new Object();
	public boolean injected = false;

	@Override
	public final Object getComponent() {
		return getComponentManager().component();
	}

	public final ActivityComponentHolder getComponentManager() {
		if (componentManagerCache == null) {
			synchronized (componentLock) {
				if (componentManagerCache == null) {
					componentManagerCache = new ActivityComponentHolder(this);
				}
			}
		}
		return componentManagerCache;
	}

	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
		ActivityComponentImpl viewModelFactoryEntry =
				(ActivityComponentImpl) EntryPointLookup.get(ViewModelFactoryEntry.class, this);
		viewModelFactoryEntry.getClass();
		// Two view model class names, each paired with TRUE, become the key map handed to the
		// composite factory.
		u_2 map = u_2.g(2, new Object[]{"app.webview.ConfigViewModel", Boolean.TRUE, "app.webview.WebViewModel", Boolean.TRUE}, null);
		ClassKeyMap viewModelKeys = new ClassKeyMap(map);

		return new CompositeViewModelFactory(viewModelKeys, Objects.requireNonNull(defaultFactory), new ValueHolder(3, viewModelFactoryEntry.applicationComponent, viewModelFactoryEntry.activityComponent, false));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Store the retained state holder of this activity
		ActivityComponentHolder retainedManager = (ActivityComponentHolder) getComponentManager().retained;
		viewModelState = new ViewModelProvider(retainedManager.owner, new ViewModelCreator((AppCompatActivity) retainedManager.retained, 1)).get(JvmClassMappingKt.getKotlinClass(RetainedComponentModel.class)).extrasHolder;
		// Ensure CreationExtras of the Activity are set when created.
		if (viewModelState.extras == null) {
			CreationExtras defaultViewModelCreationExtras = getDefaultViewModelCreationExtras();
			// Reached only when no extras are stored yet, so a holder that already has extras
			// keeps them; the holder must be marked as belonging to a ComponentActivity.
			if (!viewModelState.componentActivity) {
				throw new IllegalStateException("setExtras should only be called for an Activity that extends ComponentActivity");
			}
			viewModelState.extras = (MutableCreationExtras) defaultViewModelCreationExtras;
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// viewModelState stays null if onCreate never assigned it, so the guard avoids a
		// NullPointerException here.
		if (viewModelState != null) {
			viewModelState.extras = null;
		}
	}
}
