/*
 * A two-button question dialog built from dialog_custom in the dialog style. Callers set its texts
 * through the setters and may restyle the title, content and no-content views through the getters.
 * One listener receives both button clicks, the left button being the cancel side and the right
 * one the delete side.
 */
package com.alrolix.vivamovie.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alrolix.vivamovie.R;

/**
 * A question with a title, a content text, a no-content text (hidden at first) and two buttons:
 * setCancel names the left one, setDelete the right one.
 */
public class CustomDialog extends Dialog {
    private final TextView title;
    private final TextView content;
    private final TextView noContent;
    private final TextView left;
    private final TextView right;

    public CustomDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_custom);
        title = findViewById(R.id.dialog_title);
        content = findViewById(R.id.dialog_content);
        noContent = findViewById(R.id.dialog_no_content);
        left = findViewById(R.id.dialog_left);
        right = findViewById(R.id.dialog_right);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setContent(String text) {
        content.setText(text);
    }

    public void setNoContent(String text) {
        noContent.setText(text);
    }

    public void setCancel(String text) {
        left.setText(text);
    }

    public void setDelete(String text) {
        right.setText(text);
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getContent() {
        return content;
    }

    public TextView getNoContent() {
        return noContent;
    }

    /**
     * The listener must not be null, because each method reference evaluates it at once and
     * throws. Calling this again replaces both handlers, and each click is forwarded with the
     * clicked view.
     */
    public void setOnClickCancelAndDeleteListener(final OnClickCancelAndDeleteListener listener) {
        left.setOnClickListener(listener::onClickLeft);
        right.setOnClickListener(listener::onClickRight);
    }

    public interface OnClickCancelAndDeleteListener {
        void onClickLeft(View v);

        void onClickRight(View v);
    }
}
