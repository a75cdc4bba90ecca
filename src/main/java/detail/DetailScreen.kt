/*
 * Lays out an article screen as a row of four text buttons above a web screen. Its view model is
 * typed as a detail page, so that page's links and back follow the detail rules.
 */
package detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.webutil.createClickAction
import app.webutil.shareLink
import page.PageType
import screen.WebScreen
import screen.webViewModel
import state.PageState

/** An article: back (through its page history first), home, live and share. */
@Composable
fun DetailScreen(url: String, onGoHome: () -> Unit, onGoLive: () -> Unit, onBack: () -> Unit, modifier: Modifier?) {
    val context = LocalContext.current
    // The share button and the web screen read this one model, so share sees the page state the
    // web screen keeps.
    val model = webViewModel(PageType.DETAIL)
    Column(modifier ?: Modifier.fillMaxSize()) {
        Row {
            // Back, home and live run through the context's click action rather than calling the
            // callbacks directly.
            TextButton(onClick = { context.createClickAction(onBack).invoke() }) { Text("Geri") }
            TextButton(onClick = { context.createClickAction(onGoHome).invoke() }) { Text("Ana Sayfa") }
            TextButton(onClick = { context.createClickAction(onGoLive).invoke() }) { Text("Canlı") }
            // The URL shared is the last page that finished loading, so it follows navigation
            // inside the article. The route's url is used while that is still null.
            TextButton(onClick = { context.shareLink((model.holder.second as PageState).url ?: url) }) { Text("Paylaş") }
        }
        WebScreen(url, onBack = onBack, onLive = onGoLive, viewModel = model)
    }
}
