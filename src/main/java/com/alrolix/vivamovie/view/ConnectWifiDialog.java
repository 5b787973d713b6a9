/*
 * A dialog built from dialog_connect_wifi in the caller's theme. It shows the given bitmap and
 * sends the clicks of its cancel and connect buttons to one ConnWifiInterface.
 */
package com.alrolix.vivamovie.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.alrolix.vivamovie.R;

/**
 * Says there is no connection, with an image, a cancel and a connect-Wi-Fi button.
 */
public class ConnectWifiDialog extends Dialog {

    public ConnectWifiDialog(Context context, int theme, Bitmap image) {
        super(context, theme);
        setContentView(R.layout.dialog_connect_wifi);
        ((ImageView) findViewById(R.id.wifi_image)).setImageBitmap(image);
    }

    /**
     * New handlers are made on each call, so a later listener replaces both. The listener is only
     * used when a button is clicked.
     */
    public void setConnWifiListener(final ConnWifiInterface listener) {
        findViewById(R.id.wifi_cancel).setOnClickListener(v -> listener.onClickCancel());
        findViewById(R.id.wifi_connect).setOnClickListener(v -> listener.onClickConnWifi());
    }

    public interface ConnWifiInterface {
        void onClickCancel();

        void onClickConnWifi();
    }
}
