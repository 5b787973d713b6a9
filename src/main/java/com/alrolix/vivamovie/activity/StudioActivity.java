/*
 * Lists the user's saved works in a two-column grid with play, share and delete actions. onCreate
 * sizes the grid and loads the list on a background thread, then posts runnable to the main thread
 * to fill objectList, build the adapter and possibly request an AdMob native content ad.
 * objectList mixes VideoItemInfo entries with an Integer marker for the ad slot, inserted at index
 * 1 when an ad loads; the delete handler keeps that marker at index 1 after the first item is
 * removed. onDestroy stops the adapter's music service once an adapter exists.
 */
package com.alrolix.vivamovie.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.alrolix.vivamovie.R;
import com.alrolix.vivamovie.utils.StudioInfoProvider;
import com.alrolix.vivamovie.widgets.adapters.StudioAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mobi.alriro.ffplayerlib.b.e_2;
import mobi.alriro.ffplayerlib.core.VideoItemInfo;
import mobi.alriro.lib.activity.FragmentActivityTemplate;
import mobi.alriro.lib.sysutillib.b_2;
import mobi.alriro.lib.sysutillib.c_2;

public class StudioActivity extends FragmentActivityTemplate {
    private TextView noFileText;
    private Handler handler = new Handler();
    /**
     * Half of b_2.d minus b_2.a(this, 30), used as the width and height of the ad image layout.
     */
    private int iconSize;

    private StudioInfoProvider studioInfoProvider;
    private List<mobi.alriro.ffplayerlib.core.VideoItemInfo> infoList;

    private StudioAdapter studioAdapter;

    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    /**
     * Shared by the adapter and the delete handler; each change here is followed by
     * notifyDataSetChanged.
     */
    private List<Object> objectList = new ArrayList<>();
    private NativeAd nativeAd;


    /**
     * Requests an ad only when the list has items, c_2.a is true and isChina is set; in every
     * other case nothing happens.
     */
    private void callShowAd() {
        if (infoList == null) {
            return;
        }
        if (infoList.size() <= 0) {
            return;
        }
        if (c_2.a(this)) {
            if (SysConfig.isChina) {
                loadAdmobNormalAd();    //Native
                return;
            }
        }
    }

    /**
     * Proceeds only when c_2.a is true and c_2.b is false. The ad view is inflated before loading,
     * so both callbacks can use it. Any exception thrown while the request is built is printed and
     * ignored, leaving the grid without an ad.
     */
    private void loadAdmobNormalAd() {
        if (c_2.a(this)) {
            if (!c_2.b(this)) {
                try{
                    LayoutInflater inflater = (LayoutInflater)
                            getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final NativeContentAdView adView = (NativeContentAdView) inflater
                            .inflate(R.layout.studio_ad_content, null , true);
                    AdLoader.Builder builder = new AdLoader.Builder(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
                            .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                                @Override
                                public void onContentAdLoaded(NativeContentAd contentAd) {
                                    // Show the content ad.
                                    populateContentAdView(contentAd, adView);
                                }
                            }).withAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(int i) {
                                    super.onAdFailedToLoad(i);
                                }

                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    // The marker goes at index 1, so the ad cell follows the first
                                    // work; with one work the list becomes [work, 1].
                                    if (objectList.size() > 0) {
                                        studioAdapter.setAdView(adView);
                                        objectList.add(1, new Integer(1));
                                        studioAdapter.notifyDataSetChanged();
                                    }
                                }
                            });

                    // Default native ad options are used.
                    NativeAdOptions adOptions = new NativeAdOptions.Builder().build();
                    builder.withNativeAdOptions(adOptions);

                    AdLoader adLoader = builder.build();
                    adLoader.loadAd(new AdRequest.Builder().build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Makes the image area an iconSize square and registers the logo, headline, image and
     * call-to-action views before filling them. setNativeAd is called last, after every view is
     * set.
     */
    private void populateContentAdView(NativeContentAd nativeContentAd,
                                       NativeContentAdView adView) {

        RelativeLayout imageLayout = adView.findViewById(R.id.ad_image_layout);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        imageLayout.setLayoutParams(linearParams);

        imageLayout.setBackgroundResource(R.mipmap.img_studio_adbg);

        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));


        // The logo may be missing, so check before trying to display it.

        com.google.android.gms.ads.formats.NativeAd.Image logoImage = nativeContentAd.getLogo();

        if (logoImage != null) {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
        }


        // Add the headline to its view.
        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        // Add the call to action button text.
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());

        List<com.google.android.gms.ads.formats.NativeAd.Image> images = nativeContentAd.getImages();

        // Only the first image is shown; an empty list leaves the image view as it was.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }


        adView.setNativeAd(nativeContentAd);

    }


    /**
     * Same horizontal mirror as SpeedActivity: scale by -1, then shift by the width so that x=0
     * maps to the right edge.
     */
    private void setScaleBack(){
        ImageView backBtnIV = findViewById(R.id.mystudio_back);
        Bitmap back = BitmapFactory.decodeResource(getResources(), R.mipmap.img_back);
        Bitmap bitmapBack = Bitmap.createBitmap(back.getWidth(), back.getHeight(), back.getConfig());
        Canvas canvasBack = new Canvas(bitmapBack);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Matrix matrixBack = new Matrix();
        // mirror the back icon horizontally for right-to-left layouts
        matrixBack.setScale(-1, 1);
        matrixBack.postTranslate(back.getWidth(), 0);
        canvasBack.drawBitmap(back, matrixBack, paint);
        backBtnIV.setImageBitmap(bitmapBack);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mystudio);
        if(SysConfig.isArabic) {
            setScaleBack();
        }
        iconSize = (b_2.d(this) - b_2.a(this, 30)) / 2;

        noFileText = findViewById(R.id.studio_no_file_text);

        findViewById(R.id.studio_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        // Two columns with b_2.a(this, 10) as the gap.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, b_2.a(this, 10)));

        studioInfoProvider = new StudioInfoProvider(this);

        // The list is read off the main thread, and the view work is handed back through the
        // handler.
        new Thread() {
            @Override
            public void run() {
                infoList = studioInfoProvider.getList();
                handler.post(runnable);
            }
        }.start();
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // With no works the empty text is shown and the method returns, so no adapter is set
            // and no ad is requested.
            if (infoList.size() < 1) {
                noFileText.setVisibility(View.VISIBLE);
                return;
            } else
                noFileText.setVisibility(View.GONE);

            for (int i = 0; i < infoList.size(); i++) {
                objectList.add(infoList.get(i));
            }

            studioAdapter =
                    new StudioAdapter(StudioActivity.this, objectList);

            studioAdapter.setListener(new StudioAdapter.StudioAdapterListener() {
                @Override
                public void onPlayBtnClick(VideoItemInfo videoItemInfo) {
                    if (!videoItemInfo.isVideo()) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    if (videoItemInfo != null) {
                        File file = new File(videoItemInfo.getPath());
                        try {
                            // Opens the file through a FileProvider content URI with read
                            // permission. Below API 23 a plain file URI replaces it, but
                            // getUriForFile still runs first, so its exception also skips the
                            // launch. Errors, such as no app being able to view the video, are
                            // printed and ignored.
                            Uri uri = FileProvider.getUriForFile(StudioActivity.this, SysConfig.FILE_PROVIDER, file);
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {    // below API 23 use a plain file URI
                                uri = Uri.fromFile(file);
                            }
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setDataAndType(uri, "video/*");
                            startActivity(intent);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onShareBtnClick(mobi.alriro.ffplayerlib.core.VideoItemInfo videoItemInfo) {
                    try {
                        File file = new File(videoItemInfo.getPath());

                        Uri uri = FileProvider.getUriForFile(StudioActivity.this, SysConfig.FILE_PROVIDER, file);
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("video/*");
                        // setFlags replaces all intent flags with the read grant, so the receiving
                        // app can open the content URI.
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDelBtnClick(mobi.alriro.ffplayerlib.core.VideoItemInfo videoItemInfo, int idx) {
                    if (objectList.size() > idx) {
                        if (videoItemInfo != null) {
                            studioInfoProvider.deleteVideoItemInfo(videoItemInfo);
                            if (idx == 0) {
                                if (objectList.size() > 1) {
                                    if (objectList.get(1) instanceof VideoItemInfo) {
                                        objectList.remove(idx);
                                    } else {
                                        if (objectList.size() > 2) {
                                            objectList.remove(1);
                                            objectList.remove(idx);
                                            objectList.add(1, new Integer(1));
                                        } else {
                                            objectList.remove(1);
                                            objectList.remove(idx);
                                            noFileText.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    objectList.remove(idx);
                                    noFileText.setVisibility(View.VISIBLE);
                                }
                            } else {
                                objectList.remove(idx);
                            }
                            studioAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });

            recyclerView.setAdapter(studioAdapter);

            // Called after the adapter is set, so onAdLoaded always finds studioAdapter assigned.
            callShowAd();

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter exists only if the list was non-empty, and only then are e_2.c().a() and the
        // music service stop run.
        if (studioAdapter != null) {
            e_2.c().a();
            studioAdapter.stopMusicPlayService();
        }
    }

    /**
     * Splits the spacing so that outer edges get the full gap and inner gaps add up to it. With 2
     * columns and spacing 10, column 0 gets left 10 and right 5, and column 1 gets left 5 and
     * right 10. With spacing 15, integer division gives 7 and 8, which still add up to 15.
     */
    public static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;

        public GridSpacingItemDecoration(int spanCount, int spacing) {
            this.spanCount = spanCount;
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
            // Only the first row gets a top gap; every item gets a bottom gap, so rows are
            // separated by a single spacing.
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        }
    }
}
