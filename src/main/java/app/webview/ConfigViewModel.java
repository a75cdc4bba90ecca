package app.webview;

import androidx.lifecycle.T_2;

import config.Config;
import config.ConfigSource;

import holder.StateHolder;

import ui.InitialState;

import z7.E_2;
import z7.K_2;
import z7.V_2;

public final class ConfigViewModel extends T_2 {

    public final StateHolder holder;
    public final V_2 uiState;
    public final E_2 state;
    public final Config config;
    public final V_2 loading;

    public ConfigViewModel(StateHolder settings, StateHolder changeCityCase) {
        this.holder = settings;
        V_2 uiState = K_2.b(InitialState.INSTANCE);
        this.uiState = uiState;
        this.state = new E_2(uiState);
        // settings.data must be a ConfigSource, or construction throws ClassCastException.
        this.config = ((ConfigSource) settings.data).config;
        // The loading flag starts true.
        this.loading = K_2.b(Boolean.TRUE);
    }
}
