package app.webview;

import androidx.lifecycle.ViewModel;

import support.ValueHolder;

/**
 * Only a state holder; its type and data drive page routing.
 */
public final class WebViewModel extends ViewModel {

    public final ValueHolder holder;

    public WebViewModel(ValueHolder stateHolder) {
        this.holder = stateHolder;
    }
}
