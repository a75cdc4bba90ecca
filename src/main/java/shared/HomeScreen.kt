/*
 * Puts a live button over the home page's web screen. showLiveButton is kept with
 * rememberSaveable, so it survives recreation. The web screen's live callback clears it before
 * navigating, but the button's own click leaves it set. With the button hidden, the live route is
 * reached only through live links on the page.
 */
package shared

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.webutil.createClickAction
import page.PageType
import screen.HOME_URL
import screen.WebScreen
import screen.webViewModel

/**
 * The site's home page: article links open the detail route; a live link, or the live button,
 * opens the live route (a live link also hides the button).
 */
@Composable
fun HomeScreen(onOpenDetail: (String) -> Unit, onOpenLive: () -> Unit, modifier: Modifier?) {
    val context = LocalContext.current
    var showLiveButton by rememberSaveable { mutableStateOf(true) }
    Box(modifier ?: Modifier.fillMaxSize()) {
        // Site links the home page opens reach onOpenDetail as URL strings; this model is typed
        // STANDARD.
        WebScreen(
            HOME_URL,
            onUrl = onOpenDetail,
            onLive = {
                showLiveButton = false
                onOpenLive()
            },
            viewModel = webViewModel(PageType.STANDARD)
        )
        if (showLiveButton) {
            // The click goes through the context's click action before onOpenLive runs. The button
            // sits at the bottom end, padded by 16 dp.
            ExtendedFloatingActionButton(onClick = { context.createClickAction(onOpenLive).invoke() }, modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp)) {
                Text("Canlı Yayın")
            }
        }
    }
}
