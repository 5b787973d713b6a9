/*
 * Stand-in for the app's ad wrapper g.a.a.a.a (ad services are not rebuilt here): the members the
 * share page calls, and no ad ever loads, fills or shows.
 */
package g.a.a.a.a;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;

/**
 * The share page's native ad.
 */
public class a_2 {
    /** Loaded: never here. */
    public boolean d() {
        return false;
    }

    /** Shows the loaded ad in the container. */
    public void a(Activity activity, ViewGroup container) {
    }

    public void a(AdListener listener) {
    }

    /** Whether a load may start. */
    public boolean c() {
        return false;
    }

    /** Loads. */
    public void g() {
    }
}
