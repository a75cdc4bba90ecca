/*
 * Context-available callback whose behaviour is fixed by an integer kind given at construction;
 * BaseActivity registers kind 0 from its constructor, so the owner must be the main activity for
 * the cast in that branch to succeed.
 */
package app.di;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatDelegate;

import com.trt.trtwebview.MainActivity;

/**
 * Runs once the activity's context is available: kind 0 injects the main activity,
 * any other kind restores the AppCompat delegate state.
 */
public final class ActivityInjector implements OnContextAvailableListener {

	public final int kind;
	public final AppCompatActivity owner;

	public ActivityInjector(AppCompatActivity owner, int i) {
		this.kind = i;
		this.owner = owner;
	}

	@Override
	public final void onContextAvailable(Context context) {

		switch (this.kind) {
			case 0:
				MainActivity activity = (MainActivity) this.owner;

				// The injected flag limits the injection step to one run even if the listener
				// fires again.
				if (!activity.injected) {
					activity.injected = true;
					((ActivityComponentEntry) activity.getComponent()).getClass();
				}
				return;

			default:
				AppCompatActivity compatActivity = this.owner;
				AppCompatDelegate delegate = compatActivity.getDelegate();
				// The view factory is installed before delegate.onCreate, and the restored bundle
				// under the AppCompat key is consumed and dropped, so onCreate receives null
				// instead of it.
				delegate.installViewFactory();
				compatActivity.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat");
				delegate.onCreate(null);
				return;
		}
	}
}
