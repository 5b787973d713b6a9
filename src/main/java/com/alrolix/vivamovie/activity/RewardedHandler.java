/*
 * Holds one process-wide handler that puts paid materials and watermark removal behind
 * interstitial or rewarded ads, and reports each outcome to a RewardedHandlerListener. CreateAD
 * builds the single instance with two ad unit IDs. getInstance then rebinds it to the current
 * Activity and listener, so every later call and callback acts on whichever screen fetched it
 * last. loadAD creates both interstitials and starts loading them, and each reloads itself after
 * it closes. Each show method first checks c_2.a(activity); when that returns false it opens a
 * dialog that offers the system Wi-Fi settings instead of calling the listener.
 */
package com.alrolix.vivamovie.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.alrolix.vivamovie.R;
import com.alrolix.vivamovie.dialog.CustomDialog;
import com.alrolix.vivamovie.view.ConnectWifiDialog;
import com.alrolix.vivamovie.view.WatchAdDialog;

import d.a.a.a.b_2;

import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.lib.resource.buy.BuyMaterial;
import mobi.alriro.lib.sysutillib.c_2;

public class RewardedHandler {

    /**
     * The single shared instance stays null until CreateAD runs. Each CreateAD call replaces it,
     * and the new instance holds none of the ads the old one had loaded.
     */
    private static RewardedHandler rewardedHandler;

    private boolean isChinaAD;
    /**
     * The watermark interstitial stays null until loadAD or loadAdmobInterstitialAd creates it.
     */
    private InterstitialAd watermarkAd;
    /**
     * Only loadAD creates this ad, so while it is null showMaterialInterstitialAd grants the
     * material without showing an ad.
     */
    private InterstitialAd materialAd;
    /**
     * While this is null, showCancelWatermarkRewardedAd takes the interstitial path instead.
     */
    private RewardedAd mWatermarkVideoAd;
    private RewardedAd mRewardedVideoAd;
    /**
     * Overwritten on every getInstance call, so callbacks that fire later use whatever activity
     * and listener are stored here at that time.
     */
    private Activity activity;
    private RewardedHandlerListener listener;
    private WatchAdDialog watchAdDialog;
    private ConnectWifiDialog connectWifiDialog;
    private CustomDialog customDialog;
    private String watermarkID, materialID;


    /**
     * CreateAD must run before getInstance can return a non-null handler. It loads no ads, so
     * loadAD has to be called separately.
     */
    public static void CreateAD(Activity activity, String watermarkID, String materialID) {
        rewardedHandler = new RewardedHandler(activity, watermarkID, materialID);
    }

    /**
     * Returns null when CreateAD has not run, and the arguments are then ignored. Otherwise a call
     * from a second screen also redirects the callbacks of an ad already showing on the first
     * screen.
     */
    public static RewardedHandler getInstance(Activity activity, RewardedHandlerListener handlerListener) {

        if (rewardedHandler != null) {
            rewardedHandler.activity = activity;
            rewardedHandler.listener = handlerListener;
        }
        return rewardedHandler;
    }


    public RewardedHandler(Activity activity, String watermarkID, String materialID) {
        this.activity = activity;
        this.watermarkID = watermarkID;
        this.materialID = materialID;

    }


    /**
     * The load runs asynchronously, so the returned ad is usually not loaded yet. Success and
     * failure are reported nowhere, so callers must check isLoaded before calling show.
     */
    public RewardedAd createAndLoadRewardedAd(String id) {
        RewardedAd rewardedAd = new RewardedAd(activity, id);

        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                // Ad failed to load.
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);


        return rewardedAd;
    }


    /**
     * Ads are created only when c_2.a(activity) returns true. Otherwise watermarkAd and materialAd
     * keep their previous values, which may be null.
     */
    public void loadAD() {
        isChinaAD = false;

        if (c_2.a(activity)) {
            watermarkAd = new InterstitialAd(activity);
            watermarkAd.setAdUnitId(watermarkID);
            // Reloading in onAdClosed lets the next isLoaded check pass without another explicit
            // load.
            watermarkAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    watermarkAd.loadAd(new AdRequest.Builder().build());
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Log.i("MyData", " onAdFailedToLoad watermark " + errorCode);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.i("MyData", " onAdLoaded watermark ");
                }
            });
            watermarkAd.loadAd(new AdRequest.Builder().build());


            materialAd = new InterstitialAd(activity);
            materialAd.setAdUnitId(materialID);
            materialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    materialAd.loadAd(new AdRequest.Builder().build());
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Log.i("MyData", " onAdFailedToLoad material " + errorCode);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.i("MyData", " onAdLoaded material ");
                }
            });
            materialAd.loadAd(new AdRequest.Builder().build());


        }
    }

    /**
     * Loads the watermark interstitial on demand and shows it as soon as it loads. The listener
     * set here replaces the self-reloading one from loadAD, so the ad is no longer reloaded after
     * it closes. If a load is already in progress, no new request is made, but the new listener
     * still receives that load's completion.
     */
    private void loadAdmobInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        if (watermarkAd == null) {
            watermarkAd = new InterstitialAd(activity);
            watermarkAd.setAdUnitId(watermarkID);
        }
        if (!watermarkAd.isLoading()) {
            watermarkAd.loadAd(adRequest);
        }
        watermarkAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // Any exception from show is printed and swallowed, so a late load cannot crash
                // the app.
                try {
                    watermarkAd.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {


            }


        });
    }

    /**
     * Grants watermark removal whenever c_2.a(activity) is true, whether or not the interstitial
     * was ready to show. Returns false only when the Wi-Fi dialog is shown instead.
     */
    public boolean showCancelWatermarkInterstitial() {
        if (c_2.a(activity)) {
            if (watermarkAd != null && watermarkAd.isLoaded()) {
                watermarkAd.show();
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }

            // The grant is sent right after show is called, without waiting for the ad to close.
            listener.cancelWatermark();

            return true;
        } else {
            showConnWifiDialog();
            return false;
        }
    }

    /**
     * If the rewarded ad is loaded, the grant waits for onUserEarnedReward; if it is not loaded,
     * removal is granted at once. With no rewarded ad, it grants and also loads and shows the
     * interstitial, or shows the Wi-Fi dialog and returns false.
     */
    public boolean showCancelWatermarkRewardedAd() {
        if (mWatermarkVideoAd != null) {
            RewardedAdCallback rewardedAdCallback = new RewardedAdCallback() {
                @Override
                public void onUserEarnedReward(RewardItem reward) {
                    listener.cancelWatermark();
                }

                // When the video cannot be shown, nothing is granted here. The interstitial is
                // loaded and shown only if c_2.a(activity) is true.
                @Override
                public void onRewardedAdFailedToShow(int errorCode) {
                    //播放失败时调用
                    if (c_2.a(activity)) {
                        loadAdmobInterstitialAd();
                    }
                }

                @Override
                public void onRewardedAdOpened() {
                    //播放开始时调用
                }

                @Override
                public void onRewardedAdClosed() {
                    //视频播放完成或者播放过程中关闭会调用
                }
            };
            if (mWatermarkVideoAd.isLoaded()) {
                mWatermarkVideoAd.show(activity, rewardedAdCallback);
            } else {
                listener.cancelWatermark();
            }
        } else {
            if (c_2.a(activity)) {
                listener.cancelWatermark();
                loadAdmobInterstitialAd();
            } else {
                showConnWifiDialog();
                return false;
            }
        }
        return true;
    }


    /**
     * Does nothing unless res has a BuyMaterial whose isLook() is true. The boolean that
     * showRewardedAd returns is discarded.
     */
    public void showUesRewarded(final WBRes res) {
        if (res == null) {
            return;
        }
        final BuyMaterial buyMaterial = res.getBuyMaterial();
        if (buyMaterial == null) {
            return;
        }
        if (!buyMaterial.isLook()) {
            return;
        }

        showRewardedAd(buyMaterial);

    }

    /**
     * Follows the same flow as showCancelWatermarkRewardedAd but grants through listener.buy.
     * Returns false for a null material or when the Wi-Fi dialog is shown, and true otherwise,
     * even when the grant comes later in a callback.
     */
    private boolean showRewardedAd(final BuyMaterial buyMaterial) {
        if (buyMaterial == null) {
            return false;
        }
        if (mRewardedVideoAd != null) {

            RewardedAdCallback adCallback = new RewardedAdCallback() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // User earned reward.
                    listener.buy(buyMaterial);
                }

                @Override
                public void onRewardedAdOpened() {
                    //播放开始时调用
                }

                @Override
                public void onRewardedAdFailedToShow(int errorCode) {
                    // Ad failed to display
                    if (c_2.a(activity)) {
                        loadAdmobInterstitialAd();
                    }
                }

                // Fires both after a completed video and after an abandoned one. cancelBuy is sent
                // whenever isLook() is still true at close, so whether a rewarded user also gets
                // cancelBuy depends on whether buy changed that flag.
                @Override
                public void onRewardedAdClosed() {
                    // Ad closed.
                    //视频播放完成或者播放过程中关闭会调用
                    if (buyMaterial.isLook()) {
                        listener.cancelBuy(buyMaterial);
                    }
                }
            };

            if (mRewardedVideoAd.isLoaded()) {
                mRewardedVideoAd.show(activity, adCallback);
            } else {
                // A rewarded ad that has not loaded yet grants the material at once, so the user
                // does not wait.
                listener.buy(buyMaterial);
            }

        } else {
            if (c_2.a(activity)) {
                listener.buy(buyMaterial);
                loadAdmobInterstitialAd();
            } else {
                showConnWifiDialog();
                return false;
            }
        }
        return true;
    }


    /**
     * Asks the user in a dialog before granting, behind the same isLook() guard as
     * showUesRewarded. Every dismissal except a successful right-button press reports cancelBuy.
     */
    public void showUesRewardedDialog(final WBRes res) {
        if (res == null) {
            return;
        }
        final BuyMaterial buyMaterial = res.getBuyMaterial();
        if (buyMaterial == null) {
            return;
        }
        if (!buyMaterial.isLook()) {
            return;
        }
        customDialog = new CustomDialog(activity);
        customDialog.setTitle(activity.getApplicationContext().getString(R.string.get_pro_effects));
        customDialog.setCancel(activity.getApplicationContext().getString(R.string.give_up));
        customDialog.setDelete(activity.getApplicationContext().getString(R.string.free_get));
        customDialog.setContent(activity.getApplicationContext().getString(R.string.get_pro_effects_hint));
        customDialog.setOnClickCancelAndDeleteListener(new CustomDialog.OnClickCancelAndDeleteListener() {
            @Override
            public void onClickLeft(View v) {
                if (customDialog != null) {
                    customDialog.dismiss();
                }
            }

            // When showMaterialInterstitialAd succeeds, the dismiss listener is removed first so
            // that dismiss does not also send cancelBuy after buy. When it fails because the Wi-Fi
            // dialog was shown, the dismiss still sends cancelBuy.
            @Override
            public void onClickRight(View v) {
                if (customDialog != null) {
                    if (showMaterialInterstitialAd(buyMaterial)) {
                        customDialog.setOnDismissListener(null);
                    }
                    customDialog.dismiss();
                    customDialog = null;
                }
            }
        });
        // Covers the left button and every other dismissal that keeps this listener attached.
        customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                listener.cancelBuy(buyMaterial);
            }
        });

        customDialog.show();
    }

    /**
     * Grants through listener.buy whenever c_2.a(activity) is true, showing the material
     * interstitial first only if it is already loaded. It never waits for the ad to close.
     */
    private boolean showMaterialInterstitialAd(final BuyMaterial buyMaterial) {

        if (buyMaterial == null) {
            return false;
        }
        if (c_2.a(activity)) {

            if (materialAd != null && materialAd.isLoaded()) {
                materialAd.show();
            }
            listener.buy(buyMaterial);

        } else {
            showConnWifiDialog();
            return false;
        }
        return true;
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onDestroy() {


    }



    //region wifi


    private void showConnWifiDialog() {
        // Each call builds a new dialog and overwrites connectWifiDialog without dismissing an
        // earlier one.
        connectWifiDialog = new ConnectWifiDialog(activity, R.style.dialog, b_2.a(activity.getResources(), "ad/img_no_internet_mymovie.png"));

        connectWifiDialog.show();
        connectWifiDialog.setConnWifiListener(new ConnectWifiDialog.ConnWifiInterface() {
            @Override
            public void onClickCancel() {
                if (connectWifiDialog != null)
                    connectWifiDialog.dismiss();
            }

            @Override
            public void onClickConnWifi() {

                // The dismiss listener is removed and the field cleared here before the system
                // Wi-Fi settings screen opens.
                connectWifiDialog.setOnDismissListener(null);
                connectWifiDialog.dismiss();
                connectWifiDialog = null;
                activity.startActivity(new Intent().setAction(Settings.ACTION_WIFI_SETTINGS));

            }
        });

        // Clears the field on every other dismissal, which is why onClickCancel checks it for
        // null.
        connectWifiDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                connectWifiDialog = null;
            }
        });

    }




    /**
     * buy grants a material, cancelBuy reports that it was not granted, and cancelWatermark grants
     * watermark removal.
     */
    public interface RewardedHandlerListener {


        void showBuyView(WBRes res);

        void buy(BuyMaterial buyMaterial);

        void cancelBuy(BuyMaterial buyMaterial);

        void cancelWatermark();
    }
}
