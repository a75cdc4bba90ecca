/*
 * A suspend wrapper that passes the source Uri to handler.store.resolveUri.
 */
package app.measurement

import android.net.Uri

class ResolveUriCoroutine(
    private val handler: MeasurementHandler,
    private val source: Uri
) {
    suspend operator fun invoke() {
        handler.store.resolveUri(source)
    }
}
