/*
 * A themed dialog built from dialog_cancel_watermark, whose agree and refuse views share one click
 * listener.
 */
package com.alrolix.vivamovie.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.alrolix.vivamovie.R;

/**
 * Asks whether to remove the watermark: agree is txt_cancel_agree, refuse txt_cancel_break.
 */
public class CancelWatermarkDialog extends Dialog {

    public CancelWatermarkDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_cancel_watermark);
    }

    /**
     * Both views get the same listener, so the caller tells agree from refuse by the clicked
     * view's id.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        findViewById(R.id.txt_cancel_agree).setOnClickListener(listener);
        findViewById(R.id.txt_cancel_break).setOnClickListener(listener);
    }
}
