/*
 * Holds the result of one version-info request as observable UI state. The constructor takes a
 * ValueHolder: its first value is the API service that load calls, and its second supplies the
 * config. uiState starts as InitialState and is exposed through state. load raises loading,
 * enqueues the request asynchronously, and the Retrofit callback then replaces uiState with a
 * loaded or failed state before lowering loading.
 */
package app.webview;

import androidx.lifecycle.ViewModel;

import api.GeneralApiService;

import com.melvolin.webviewnews.network.models.VersionInfoResponse;

import config.Config;
import config.ConfigSource;

import support.ValueHolder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.FailedState;
import ui.InitialState;
import ui.LoadedState;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ConfigViewModel extends ViewModel {

    public final ValueHolder holder;
    public final MutableStateFlow<Object> uiState;
    public final StateFlow<Object> state;
    public final Config config;
    public final MutableStateFlow<Boolean> loading;

    public ConfigViewModel(ValueHolder settings, ValueHolder changeCityCase) {
        this.holder = settings;
        MutableStateFlow<Object> uiState = StateFlowKt.MutableStateFlow(InitialState.INSTANCE);
        this.uiState = uiState;
        // state follows every value written to uiState but offers no setter of its own.
        this.state = FlowKt.asStateFlow(uiState);
        // settings.second must be a ConfigSource, or construction throws ClassCastException.
        this.config = ((ConfigSource) settings.second).config;
        // loading starts true, so the screen counts as loading even before load is first called.
        this.loading = StateFlowKt.MutableStateFlow(Boolean.TRUE);
    }

    /**
     * Asks the web API (settings.first) for the version info: uiState becomes LoadedState, or
     * FailedState with the failure's message (or its kind); loading ends either way.
     */
    public final void load() {
        // Raised again here because each callback lowers it, so a repeated load shows loading once
        // more.
        loading.setValue(Boolean.TRUE);
        ((GeneralApiService) holder.first).getVersionInfo().enqueue(new Callback<VersionInfoResponse>() {
            @Override
            public void onResponse(Call<VersionInfoResponse> call, Response<VersionInfoResponse> response) {
                // A non-2xx reply is a failure, for example code 404 gives FailedState("HTTP
                // 404"); a successful body is passed as is, even when Retrofit returns it as null.
                uiState.setValue(response.isSuccessful() ? new LoadedState(response.body()) : new FailedState("HTTP " + response.code()));
                loading.setValue(Boolean.FALSE);
            }

            @Override
            public void onFailure(Call<VersionInfoResponse> call, Throwable t) {
                uiState.setValue(new FailedState(t.getMessage() != null ? t.getMessage() : t.getClass().getSimpleName()));
                loading.setValue(Boolean.FALSE);
            }
        });
    }
}
