package ui

import com.melvolin.webviewnews.network.models.VersionInfoResponse

/** What the splash screen shows while the app's version info loads. */
sealed interface UiState

/** Nothing asked yet. */
object InitialState : UiState

/** The version info arrived (it may have no body). */
data class LoadedState(val versionInfo: VersionInfoResponse?) : UiState

/** The version info could not be had. */
data class FailedState(val message: String) : UiState
