/*
 * Abstract ConstraintLayout base that also implements BoundView; subclasses pass context and
 * attributes up, and FLAGS stays 0.
 */
package app.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.BoundView;

public abstract class BaseConstraintLayout extends ConstraintLayout implements BoundView {
    public static final int FLAGS;

    protected BaseConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static {
        FLAGS = 0;
    }

}
