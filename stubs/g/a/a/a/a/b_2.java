/*
 * Stand-in for the app's ad wrapper g.a.a.a.a (ad services are not rebuilt here): the members the
 * share page calls, and no ad ever loads, fills or shows.
 */
package g.a.a.a.a;

import android.content.Context;

/**
 * Gives the ad wrapper's native ad for the share page.
 */
public class b_2 {
    private static b_2 instance;
    private final a_2 shareAd = new a_2();

    public static synchronized b_2 a(Context context) {
        if (instance == null) {
            instance = new b_2();
        }
        return instance;
    }

    public a_2 b() {
        return shareAd;
    }
}
