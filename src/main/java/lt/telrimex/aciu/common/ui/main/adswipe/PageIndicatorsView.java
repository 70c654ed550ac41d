/*
 * Shows a centred horizontal row of page indicators. setIndicatorCount builds one inactive view
 * per page, and setIndicatorPosition then gives one of them the active drawable and the wider
 * active size while resetting the rest. The count must be set first; a position call made before
 * that is logged and ignored. Sizes come from dimension resources, plus a 5dp margin on every
 * side.
 */
package lt.telrimex.aciu.common.ui.main.adswipe;

import app.util2.ViewUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import lt.telrimex.app.R;

import logging.Logger;

public class PageIndicatorsView extends LinearLayout {
    /**
     * Stays null until setIndicatorCount runs; setIndicatorPosition checks for this.
     */
    View[] indicators;

    public PageIndicatorsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    private int getActiveWidthSize() {
        // getDimension returns pixels as a float, and the cast truncates them.
        return (int) getResources().getDimension(R.dimen.indicator_active_width);
    }

    private int getHeightSize() {
        return (int) getResources().getDimension(R.dimen.indicator_size);
    }

    private int getInactiveWidthSize() {
        // The inactive width uses the same dimension as the height, so inactive indicators are
        // square and only the active one is wider.
        return (int) getResources().getDimension(R.dimen.indicator_size);
    }

    protected LinearLayout.LayoutParams createActiveLayoutParams() {
        // The margin is applied on all four sides, so two neighbouring indicators end up 10dp
        // apart.
        int margin = getMarginSize();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                getActiveWidthSize(),
                getHeightSize());
        layoutParams.setMargins(margin, margin, margin, margin);
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }

    protected LinearLayout.LayoutParams createInactiveLayoutParams() {
        int margin = getMarginSize();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                getInactiveWidthSize(),
                getHeightSize());
        layoutParams.setMargins(margin, margin, margin, margin);
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }

    protected View createIndicatorView() {
        View view = new View(getContext());
        // New views start with the inactive drawable and no explicit size; the sizes are assigned
        // only by setIndicatorPosition.
        view.setBackgroundResource(getInactiveIndicatorResId());
        return view;
    }

    public void setIndicatorCount(int count) {
        // Clears earlier indicators, so repeated calls do not add up.
        removeAllViews();
        // A negative count throws NegativeArraySizeException here.
        indicators = new View[count];
        for (int i = 0; i < indicators.length; i++) {
            indicators[i] = createIndicatorView();
            addView(indicators[i]);
        }
        // With 0 or 1 pages the row is GONE; for example, a count of 3 makes it VISIBLE.
        if (count < 2) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    protected int getActiveIndicatorResId() {
        return R.drawable.active_indicator;
    }

    protected int getInactiveIndicatorResId() {
        return R.drawable.inactive_indicator;
    }

    protected int getMarginSize() {
        // Converts 5dp to pixels for the screen density.
        return ViewUtils.dpToPx(getContext(), 5);
    }

    public void setIndicatorPosition(int position) {
        if (indicators == null) {
            Logger.error("error, indicators wasn't generated before updating them");
            return;
        }
        for (int i = 0; i < indicators.length; i++) {
            // A position outside 0 to count−1, such as −1, leaves every indicator inactive.
            if (i == position) {
                indicators[i].setBackgroundResource(getActiveIndicatorResId());
                indicators[i].setLayoutParams(createActiveLayoutParams());
            } else {
                indicators[i].setBackgroundResource(getInactiveIndicatorResId());
                indicators[i].setLayoutParams(createInactiveLayoutParams());
            }
            indicators[i].setBackgroundResource(i == position ? getActiveIndicatorResId() : getInactiveIndicatorResId());
        }
    }
}
