package app.webview;

import androidx.lifecycle.T_2;

import holder.StateHolder;

/**
 * Only a state holder; its type and data drive page routing.
 */
public final class WebViewModel extends T_2 {

    public final StateHolder holder;

    public WebViewModel(StateHolder stateHolder) {
        this.holder = stateHolder;
    }
}
