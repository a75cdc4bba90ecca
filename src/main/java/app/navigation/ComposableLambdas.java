/*
 * Holds a single shared composable block for the error destination, built once at class load
 * around ErrorMessageAction.INSTANCE.
 */
package app.navigation;

import composition.ComposableBlock;

public abstract class ComposableLambdas {
    public static final ComposableBlock errorScreenLambda;

    static {
        ErrorMessageAction errorMessageAction = ErrorMessageAction.INSTANCE;
        errorScreenLambda = new ComposableBlock(-1928013277, errorMessageAction, false);
    }
}
