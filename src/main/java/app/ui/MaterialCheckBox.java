/*
 * Check box that can tint its button from the theme. setUseMaterialThemeColors installs or clears
 * a ColorStateList built once from three theme colors. onAttachedToWindow reapplies that list when
 * the flag is on but no tint list is present.
 */
package app.ui;

import shared.ListFactoryKt;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import widgets.BaseCheckBox;

import widgetcompat.ButtonTintCompat;

public final class MaterialCheckBox extends BaseCheckBox {

    /**
     * Four state sets, in order: enabled checked, enabled unchecked, disabled checked, disabled
     * unchecked. A negated attribute means that state must be absent, and colors[] below follows
     * the same order.
     */
    public static final int[][] ENABLED_CHECKED_STATES = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};

    public boolean useMaterialThemeColors;

    public ColorStateList materialThemeColorsTintList;

    public MaterialCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built on first use and cached, so later theme changes do not rebuild it.
        if (this.materialThemeColorsTintList == null) {
            int[][] other = ENABLED_CHECKED_STATES;
            int[] colors = new int[4];
            // Theme color attributes, resolved from this view's theme.
            int activeColor = ListFactoryKt.getThemeColor(this, 2130903306);
            int inactiveColor = ListFactoryKt.getThemeColor(this, 2130903326);
            int baseColor = ListFactoryKt.getThemeColor(this, 2130903349);
            // The fractions passed with baseColor are 1.0 for enabled checked with activeColor,
            // then 0.54 for enabled unchecked and 0.38 for both disabled states, the last three
            // with inactiveColor.
            colors[0] = ListFactoryKt.layerColor(1.0f, baseColor, activeColor);
            colors[1] = ListFactoryKt.layerColor(0.54f, baseColor, inactiveColor);
            colors[2] = ListFactoryKt.layerColor(0.38f, baseColor, inactiveColor);
            colors[3] = ListFactoryKt.layerColor(0.38f, baseColor, inactiveColor);
            this.materialThemeColorsTintList = new ColorStateList(other, colors);
        }
        return this.materialThemeColorsTintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applies only when no tint list is set, so a tint applied elsewhere is left alone.
        if (this.useMaterialThemeColors && ButtonTintCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean enabled) {
        this.useMaterialThemeColors = enabled;
        if (enabled) {
            ButtonTintCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            ButtonTintCompat.setButtonTintList(this, null);
        }
    }
}
