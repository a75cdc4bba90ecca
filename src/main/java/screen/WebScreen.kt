package screen

import android.content.Context
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import app.webview.UrlLoader
import app.webview.WebBackHandler
import app.webview.WebViewFactory
import app.webview.WebViewModel
import kotlin.jvm.internal.Ref
import page.PageType

/** The site's home page. */
const val HOME_URL = "https://www.news.example/"

/** The web view model of the current destination, made by the app's graph, for a page of the type. */
@Composable
fun webViewModel(type: PageType): WebViewModel {
    val activity = LocalContext.current as ComponentActivity
    val model: WebViewModel = viewModel(factory = activity.defaultViewModelProviderFactory)
    model.holder.first = type
    return model
}

/**
 * A page in a web view: site links go to onUrl or load in place by the page type, live links to
 * onLive, back through the page's history first; a loading indicator shows while it loads.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun WebScreen(
    url: String,
    onUrl: ((String) -> Unit)? = null,
    onBack: (() -> Unit)? = null,
    onLive: (() -> Unit)? = null,
    viewModel: WebViewModel? = null
) {
    val context = LocalContext.current
    val model = viewModel ?: webViewModel(PageType.STANDARD)
    val loadingState = remember { mutableStateOf(true) }
    val webView = remember { WebView(context) }
    val factory = remember {
        WebViewFactory(
            webView, model, false,
            onUrl,
            onLive,
            loadingState, context, Ref.ObjectRef<Any?>(), Ref.ObjectRef<Any?>()
        )
    }
    val loader = remember(url) { UrlLoader(model, url, false) }
    Box(Modifier.fillMaxSize()) {
        AndroidView(
            factory = factory as (Context) -> WebView,
            modifier = Modifier.fillMaxSize().testTag("web"),
            update = loader as (WebView) -> Unit
        )
        if (loadingState.value) {
            CircularProgressIndicator(Modifier.align(Alignment.Center).testTag("loading"))
        }
    }
    val back = remember { WebBackHandler(context, webView, model, onBack) }
    BackHandler(onBack = back as () -> Unit)
}
