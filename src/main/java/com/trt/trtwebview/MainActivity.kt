package com.trt.trtwebview

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.di.BaseActivity
import app.navigation.NavGraphLambda
import app.navigation.NavigationLambda
import app.webutil.applySystemBarColors
import app.webutil.handleDeepLinkIntent
import app.webview.NotificationPermissionRequest
import kotlinx.coroutines.CoroutineScope
import navgraph.NavigationController

/**
 * The app's screen: a Material theme around the navigation graph (splash first). A TARGET_URL
 * extra is the link to open, as intent data is; the notification permission is asked at start.
 */
class MainActivity : BaseActivity() {
    /** The navigation graph's controller, once the content is set. */
    var navController: NavHostController? = null
        private set

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useTargetUrl(intent)
        applySystemBarColors()
        setContent {
            MaterialTheme {
                val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {}
                val context = LocalContext.current
                LaunchedEffect(Unit, block = NotificationPermissionRequest(context, c.i(launcher), null) as suspend CoroutineScope.() -> Unit)
                val controller = rememberNavController()
                navController = controller
                NavHost(controller, startDestination = "splash") {
                    NavGraphLambda(NavigationController(controller), 0).invoke(this)
                }
            }
        }
    }

    /** A link for the running app opens over what it shows. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        useTargetUrl(intent)
        val controller = NavigationController(navController ?: return)
        handleDeepLinkIntent(
            intent,
            { NavigationLambda(controller, 2).invoke() },
            { NavGraphLambda(controller, 4).invoke(it.toString()) },
            { NavGraphLambda(controller, 3).invoke(it.toString()) }
        )
    }

    private fun useTargetUrl(intent: Intent) {
        val target = intent.getStringExtra(EXTRA_TARGET_URL) ?: return
        intent.data = Uri.parse(target)
        intent.removeExtra(EXTRA_TARGET_URL)
    }

    companion object {
        /** The extra NavigationUtil puts the link to open in. */
        const val EXTRA_TARGET_URL = "TARGET_URL"
    }
}
