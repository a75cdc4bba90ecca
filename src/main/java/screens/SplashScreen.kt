/*
 * Drives a one-time config load and routes once it settles. The view model's state flow is
 * collected into Compose; one effect starts the load, and another reacts to each new state. Until
 * the state is loaded or failed, only the spinner and its text are shown.
 */
package screens

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.webutil.handleDeepLinkIntent
import app.webview.ConfigViewModel
import ui.FailedState
import ui.InitialState
import ui.LoadedState

/**
 * Loads the app's version info while it shows a loading indicator; then opens the link the app
 * was started with (home, detail or live), or the error route with the failure's message.
 */
@Composable
fun SplashScreen(
    onError: (String) -> Unit,
    onFinished: () -> Unit,
    onOpenDetail: (String) -> Unit,
    onOpenLive: (String) -> Unit,
    modifier: Modifier?
) {
    val activity = LocalContext.current as ComponentActivity
    val model: ConfigViewModel = viewModel(factory = activity.defaultViewModelProviderFactory)
    val state by model.state.collectAsState()
    LaunchedEffect(model) {
        // The InitialState check keeps a relaunch of this effect with the same model from loading
        // a second time.
        if (model.state.value == InitialState) model.load()
    }
    // Keyed on state, this runs again for each new state. Loaded routes the activity's launch
    // intent, even when the version info has no body. Failed sends its message to the error route.
    // Any other state does nothing.
    LaunchedEffect(state) {
        when (val current = state) {
            is LoadedState -> handleDeepLinkIntent(activity.intent, onFinished, { onOpenDetail(it.toString()) }, { onOpenLive(it.toString()) })
            is FailedState -> onError(current.message)
            else -> Unit
        }
    }
    Column(
        modifier ?: Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator()
        Text("Yükleniyor…")
    }
}
