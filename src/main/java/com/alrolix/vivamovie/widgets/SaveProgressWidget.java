/*
 * A horizontal save-progress bar scaled to 0–1000, so callers pass thousandths. start shows it at
 * zero and stop fills it, then hides it.
 */
package com.alrolix.vivamovie.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/**
 * The save progress, out of 1000.
 */
public class SaveProgressWidget extends ProgressBar {

    public SaveProgressWidget(Context context, AttributeSet attrs) {
        // The horizontal style makes this a bar rather than a spinner. With a max of 1000,
        // progress 500 draws the bar half full.
        super(context, attrs, 0, android.R.style.Widget_ProgressBar_Horizontal);
        setMax(1000);
    }

    public void start() {
        setProgress(0);
        setVisibility(View.VISIBLE);
    }

    /** Full, then hidden. */
    public void stop() {
        setProgress(getMax());
        setVisibility(View.GONE);
    }
}
