/*
 * Shows the live page in a web screen typed LIVE, under back and home buttons. Links the page
 * opens are handed to onOpenDetail as URL strings.
 */
package live

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.webutil.createClickAction
import page.PageType
import screen.WebScreen
import screen.webViewModel

/** The live stream page: back, home, and other links open the detail route. */
@Composable
fun LiveScreen(url: String, onHome: () -> Unit, onBack: () -> Unit, onOpenDetail: (String) -> Unit, modifier: Modifier?) {
    val context = LocalContext.current
    Column(modifier ?: Modifier.fillMaxSize()) {
        Row {
            // Only the buttons go through the context's click action. The web screen gets onBack
            // and onOpenDetail as they are, and no live callback.
            TextButton(onClick = { context.createClickAction(onBack).invoke() }) { Text("Geri") }
            TextButton(onClick = { context.createClickAction(onHome).invoke() }) { Text("Ana Sayfa") }
        }
        WebScreen(url, onUrl = onOpenDetail, onBack = onBack, viewModel = webViewModel(PageType.LIVE))
    }
}
