/*
 * Wraps one call as a suspend function: it passes the source Uri and input event to
 * handler.store.resolveInputEvent.
 */
package app.measurement

import android.net.Uri
import android.view.InputEvent

class ResolveInputEventCoroutine(
    private val handler: MeasurementHandler,
    private val source: Uri,
    private val inputEvent: InputEvent
) {
    suspend operator fun invoke() {
        handler.store.resolveInputEvent(source, inputEvent)
    }
}
