package d.a.a.g;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.alrolix.vivamovie.R;

import java.io.File;

/**
 * Sends a saved file to another app.
 */
public class a_2 {

    private static boolean installed(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Instagram is installed.
     */
    public static boolean a(Context context) {
        return installed(context, d.a.a.f.a_2.a);
    }

    /**
     * YouTube is installed.
     */
    public static boolean b(Context context) {
        return installed(context, d.a.a.f.a_2.e);
    }

    /**
     * Sends the file at path to the app pkg, with the subject and text where given. Says so when
     * the app is not installed.
     */
    public static void a(Activity activity, String pkg, String subject, String text, String path) {
        if (!installed(activity, pkg)) {
            Toast.makeText(activity, R.string.not_installed, Toast.LENGTH_SHORT).show();
            return;
        }
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(pkg);
        intent.setType(path.endsWith(".mp3") ? "audio/*" : "video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (subject != null && !subject.isEmpty()) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (text != null && !text.isEmpty()) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        activity.startActivity(intent);
    }
}
