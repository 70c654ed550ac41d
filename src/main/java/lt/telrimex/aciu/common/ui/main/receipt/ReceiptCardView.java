/*
 * Constraint layout that inflates the resource ColorIds.colorSmallY1 into itself as its children
 * during construction. The two-argument constructor forwards a default style attribute of 0.
 */
package lt.telrimex.aciu.common.ui.main.receipt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import lt.telrimex.app.ColorIds;

public class ReceiptCardView extends ConstraintLayout {

    public ReceiptCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void inflateLayout() {
        View.inflate(getContext(), ColorIds.colorSmallY1, this);
    }

    public ReceiptCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }
}
