/*
 * Compose content lambdas shared as three singletons, chosen by variant; each receives a composer
 * and a changed-flags integer and returns Unit. When the low two bits equal 2 and the composer
 * allows skipping, the group is skipped. Otherwise variant 0 emits a box layout node hosting
 * ContentBody, variant 1 calls Panel.compose with the current palette's surface color and
 * lambdaZero, and variant 2 composes PageContent.
 */
package app.di;

import com.google.android.gms.measurement.internal.H2_2;

import composable.ComposableBlock;

import content.ContentBody;

import core.UnitValue;

import functions.BinaryFunction;

import intrinsics.Checks;

import layout.BoxPolicies;
import layout.LayoutElement;

import material.Palette;
import material.PaletteLocals;
import material.Panel;

import measure.LayoutPolicy;

import node.NodeFactory;
import node.NodeOps;
import node.NodeSetter;
import node.UiNode;

import pages.PageContent;

import runtime.LocalValues;
import runtime.NodeComposer;
import runtime.NodeUpdater;

import ui.EmptyModifier;
import ui.ModifierElement;
import ui.ModifierResolver;
import ui.Placement;
import ui.Placements;
import ui.ResolvedModifier;

public final class ComposeContentLambda implements BinaryFunction {

	public static final ComposeContentLambda zero = new ComposeContentLambda(0);
	public static final ComposeContentLambda one = new ComposeContentLambda(1);
	public static final ComposeContentLambda two = new ComposeContentLambda(2);

	public final int variant;

	public ComposeContentLambda(int i) {
		this.variant = i;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		UnitValue unit = UnitValue.INSTANCE;
		switch (this.variant) {
			case 0:
				NodeComposer composer = (NodeComposer) obj;
				// Example: flags 2 or 6 (low bits 10) with canSkip true skip; flags 0, 1 or 3
				// always compose.
				if ((((Number) obj2).intValue() & 3) != 2 || !composer.canSkip()) {
					Placement alignment = Placements.boxAlignment;
					EmptyModifier modifier = EmptyModifier.INSTANCE;
					LayoutPolicy policy = BoxPolicies.policyFor(alignment, false);
					int keyHash = composer.compoundKeyHash;
					LocalValues locals = composer.currentLocals();
					ResolvedModifier resolved = ModifierResolver.resolve(composer, modifier);
					UiNode.Companion.getClass();
					NodeFactory factory = NodeOps.constructor;
					// startNode must be followed by createNode while inserting or reuseNode on
					// recomposition, and is closed by endNode below.
					composer.startNode();
					if (composer.inserting) {
						composer.createNode(factory);
					} else {
						composer.reuseNode();
					}
					NodeUpdater.set(composer, policy, NodeOps.setPolicy);
					NodeUpdater.set(composer, locals, NodeOps.setLocals);
					NodeSetter keyHashSetter = NodeOps.setKeyHash;
					// The key hash is rewritten only on insertion or when the remembered value
					// differs, so an unchanged node keeps its existing hash.
					if (composer.inserting || !Checks.areEqual(composer.rememberedValue(), keyHash)) {
						H2_2.q(keyHash, composer, keyHash, keyHashSetter);
					}
					NodeUpdater.set(composer, resolved, NodeOps.setModifier);
					// Children are composed between startNode and endNode so they attach to this
					// box node.
					ContentBody.compose(0, composer);
					composer.endNode(true);
				} else {
					composer.skipToGroupEnd();
				}
				return unit;

			case 1:
				NodeComposer surfaceComposer = (NodeComposer) obj;
				if ((((Number) obj2).intValue() & 3) != 2 || !surfaceComposer.canSkip()) {
					LayoutElement element = new LayoutElement(3);
					Panel.compose(new ModifierElement(element).combine(androidx.compose.foundation.layout.b_2.a), null, ((Palette) surfaceComposer.consume(PaletteLocals.current)).surface, 0L, 0.0f, ComposeLambdaCache.lambdaZero, surfaceComposer, 12582912, 122);
				} else {
					surfaceComposer.skipToGroupEnd();
				}
				return unit;

			default:
				NodeComposer pageComposer = (NodeComposer) obj;
				if ((((Number) obj2).intValue() & 3) != 2 || !pageComposer.canSkip()) {
					ComposableBlock block = ComposeLambdaCache.lambdaZero;
					PageContent.compose(false, false, pageComposer, 384);
				} else {
					pageComposer.skipToGroupEnd();
				}
				return unit;
		}
	}
}
