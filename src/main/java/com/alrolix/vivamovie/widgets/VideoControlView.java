package com.alrolix.vivamovie.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row that holds the speed screen's play button, slider and speed label.
 */
public class VideoControlView extends LinearLayout {

    public VideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
