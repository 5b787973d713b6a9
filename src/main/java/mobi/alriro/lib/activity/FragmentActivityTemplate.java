package mobi.alriro.lib.activity;

import android.app.Activity;
import android.app.ProgressDialog;

import com.alrolix.vivamovie.R;

/**
 * Base of the app's screens: a modal "processing" dialog on top of a plain Activity.
 */
public class FragmentActivityTemplate extends Activity {
    private ProgressDialog processDialog;

    public void showProcessDialog() {
        if (processDialog == null) {
            processDialog = new ProgressDialog(this);
            processDialog.setMessage(getString(R.string.processing));
            processDialog.setCancelable(false);
        }
        processDialog.show();
    }

    /**
     * Does nothing when no dialog is shown.
     */
    public void dismissProcessDialog() {
        if (processDialog != null && processDialog.isShowing()) {
            processDialog.dismiss();
        }
    }
}
