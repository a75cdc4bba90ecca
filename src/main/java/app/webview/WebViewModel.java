package app.webview;

import androidx.lifecycle.ViewModel;

import support.ValueHolder;

/**
 * Only a state holder; its page type (first) and page state (second) drive page routing.
 */
public final class WebViewModel extends ViewModel {

    public final ValueHolder holder;

    public WebViewModel(ValueHolder stateHolder) {
        this.holder = stateHolder;
    }
}
