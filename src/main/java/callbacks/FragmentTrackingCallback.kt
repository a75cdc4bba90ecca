/*
 * Keeps the state manager's current-fragment names in step with the fragment lifecycle. A
 * fragment's simple class name is added when it resumes and removed when it pauses. Two fragments
 * of the same class share one name.
 */
package callbacks

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.obsalio.CallbacksHandler
import com.obsalio.NMSDKModule

/** Screen flow inside an activity (kind 20): the resumed fragments are the current fragments. */
class FragmentTrackingCallback(
    private val kind: Int,
    private val callbacksHandler: CallbacksHandler,
    private val activity: FragmentActivity
) : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        val stateManager = NMSDKModule.stateManager
        stateManager.currentFragments = stateManager.currentFragments.orEmpty() + f.javaClass.simpleName
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        val stateManager = NMSDKModule.stateManager
        // If no fragment has been recorded yet, the value stays null instead of becoming empty.
        stateManager.currentFragments = stateManager.currentFragments?.minus(f.javaClass.simpleName)
    }
}
