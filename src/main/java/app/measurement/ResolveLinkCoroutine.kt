/*
 * A suspend wrapper that returns whatever handler.store.resolveLink() produces.
 */
package app.measurement

class ResolveLinkCoroutine(
    private val handler: MeasurementHandler
) {
    suspend operator fun invoke(): Any? = handler.store.resolveLink()
}
