/*
 * Checks RewardedHandler against a listener that only records calls. After CreateAD, the watermark
 * calls and the unlock calls must report to the listener in a set order. The unlock dialog must
 * show its texts and map its two buttons to buy and cancelBuy. With no network, the watermark
 * calls must fail and show a Wi-Fi dialog. A static instance is cleared by reflection before each
 * test, and each test builds a fresh MainActivity to host the dialogs.
 */
package com.alrolix.vivamovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrolix.vivamovie.activity.MainActivity;
import com.alrolix.vivamovie.activity.RewardedHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.lib.resource.buy.BuyMaterial;

@RunWith(RobolectricTestRunner.class)
public class RewardedHandlerTest {
    /**
     * Names of the listener callbacks in call order. Assertions compare its toString, so both
     * order and repeats count.
     */
    private final List<String> calls = new ArrayList<>();
    private Activity activity;

    /**
     * Records each callback by name and does nothing else, so the tests see only which callbacks
     * RewardedHandler chose to make.
     */
    private final RewardedHandler.RewardedHandlerListener listener = new RewardedHandler.RewardedHandlerListener() {
        public void showBuyView(WBRes res) {
            calls.add("showBuyView");
        }

        public void buy(BuyMaterial buyMaterial) {
            calls.add("buy");
        }

        public void cancelBuy(BuyMaterial buyMaterial) {
            calls.add("cancelBuy");
        }

        public void cancelWatermark() {
            calls.add("cancelWatermark");
        }
    };

    @Before
    public void setUp() throws Exception {
        // The shared instance outlives a test: start each one as a new process would.
        Field shared = RewardedHandler.class.getDeclaredField("rewardedHandler");
        shared.setAccessible(true);
        // The field is static, so set takes a null receiver. Resetting it to null lets getInstance
        // return null before CreateAD, which the first assertion of the online test relies on.
        shared.set(null, null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Builds a resource whose BuyMaterial has isLook set as given. True is the case the handler
     * acts on; false is one it ignores, as the branches test shows.
     */
    private static WBRes res(boolean look) {
        BuyMaterial material = new BuyMaterial();
        material.setLook(look);
        WBRes res = new WBRes();
        res.setBuyMaterial(material);
        return res;
    }

    /**
     * Assumes a TextView with that id exists in the dialog's views; a missing id throws here.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void unlocksAndRemovesTheWatermarkOnline() {
        assertNull(RewardedHandler.getInstance(activity, listener));
        RewardedHandler.CreateAD(activity, "watermark", "material");
        RewardedHandler handler = RewardedHandler.getInstance(activity, listener);
        assertTrue(handler.showCancelWatermarkInterstitial());
        assertTrue(handler.showCancelWatermarkRewardedAd());
        handler.showUesRewarded(res(true));
        // Each watermark call reports cancelWatermark once, and unlocking a look resource reports
        // buy, which gives this list in order.
        assertEquals("[cancelWatermark, cancelWatermark, buy]", calls.toString());

        calls.clear();
        handler.showUesRewardedDialog(res(true));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Get pro effects", text(dialog, R.id.dialog_title));
        assertEquals("Watch a short ad to use this effect for free.", text(dialog, R.id.dialog_content));
        assertEquals("Give up", text(dialog, R.id.dialog_left));
        assertEquals("Free get", text(dialog, R.id.dialog_right));
        // Free get, the right button, reports buy; Give up, the left button, reports cancelBuy.
        dialog.findViewById(R.id.dialog_right).performClick();
        assertEquals("[buy]", calls.toString());
        handler.showUesRewardedDialog(res(true));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left).performClick();
        // Idling the main looper runs any work the give-up click posted before the list is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[buy, cancelBuy]", calls.toString());
    }

    /** No material to unlock does nothing; offline, the watermark calls fail and offer Wi-Fi. */
    @Test
    public void branches() {
        RewardedHandler.CreateAD(activity, "watermark", "material");
        RewardedHandler handler = RewardedHandler.getInstance(activity, listener);
        // Null, a resource with no BuyMaterial, and one with isLook false: none of the three may
        // open a dialog or call the listener.
        for (WBRes res : new WBRes[]{null, new WBRes(), res(false)}) {
            handler.showUesRewarded(res);
            handler.showUesRewardedDialog(res);
        }
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("[]", calls.toString());

        // Clearing the active network makes the device look offline to any code that reads
        // ConnectivityManager.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(handler.showCancelWatermarkInterstitial());
        Dialog wifi = ShadowDialog.getLatestDialog();
        assertNotNull(((ImageView) wifi.findViewById(R.id.wifi_image)).getDrawable());
        // wifi_cancel dismisses the dialog without starting anything, while wifi_connect below
        // opens the system Wi-Fi settings.
        wifi.findViewById(R.id.wifi_cancel).performClick();
        assertFalse(wifi.isShowing());
        assertFalse(handler.showCancelWatermarkRewardedAd());
        ShadowDialog.getLatestDialog().findViewById(R.id.wifi_connect).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // Offline, agreeing in the unlock dialog reports cancelBuy instead of buy, and a dialog is
        // still showing afterwards.
        handler.showUesRewardedDialog(res(true));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[cancelBuy]", calls.toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
