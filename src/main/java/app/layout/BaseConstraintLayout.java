package app.layout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.BoundView;

public abstract class BaseConstraintLayout extends ConstraintLayout implements BoundView {
    /**
     * Always 0, assigned once in the static initializer.
     */
    public static final int FLAGS;

    protected BaseConstraintLayout() {
        super(null, null);
    }

    static {
        FLAGS = 0;
    }

}
