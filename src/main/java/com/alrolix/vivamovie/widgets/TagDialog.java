package com.alrolix.vivamovie.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alrolix.vivamovie.R;

/**
 * Offers the hashtags to copy before sharing: a full-screen backdrop root_dialog and a copy
 * button btn_dialog_copy.
 */
public class TagDialog extends FrameLayout {
    private final Animation hide;

    public TagDialog(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.tag_dialog, this, true);
        hide = AnimationUtils.loadAnimation(context, R.anim.hide_anim);
        hide.setFillAfter(true);
    }

    /** Reaches the backdrop and the copy button. */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        findViewById(R.id.root_dialog).setOnClickListener(listener);
        findViewById(R.id.btn_dialog_copy).setOnClickListener(listener);
    }

    /** The hashtag text. */
    @Override
    public String getTag() {
        return ((TextView) findViewById(R.id.txt_tag)).getText().toString();
    }

    /** Fades the dialog out. */
    public void endAnimation() {
        startAnimation(hide);
    }

    /** The fade's length in ms. */
    public long getDelay() {
        return hide.getDuration();
    }
}
