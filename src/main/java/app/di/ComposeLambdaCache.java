/*
 * Holds three composable blocks, each wrapping one ComposeContentLambda singleton under a fixed
 * integer key, so the lambdas are created once and reused.
 */
package app.di;

import composable.ComposableBlock;

public abstract class ComposeLambdaCache {
	public static final ComposableBlock lambdaZero = new ComposableBlock(1224758452, ComposeContentLambda.zero, false);
	public static final ComposableBlock lambdaOne = new ComposableBlock(761906329, ComposeContentLambda.one, false);
	public static final ComposableBlock lambdaTwo = new ComposableBlock(429022682, ComposeContentLambda.two, false);
}
