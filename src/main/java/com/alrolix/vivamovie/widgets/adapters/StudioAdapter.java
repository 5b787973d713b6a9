/*
 * A RecyclerView adapter over a mixed list. Each VideoItemInfo becomes a work cell from
 * item_studio, and every other entry becomes an empty FrameLayout into which the one shared ad
 * view is moved. Play, share and delete clicks go to the listener. For audio works, play also
 * starts a MediaPlayer owned by the adapter, which callers end with stopMusicPlayService. For
 * video works, the path and the thumbnail view are passed to e_2.c().a.
 */
package com.alrolix.vivamovie.widgets.adapters;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrolix.vivamovie.R;

import java.io.File;
import java.io.IOException;
import java.util.List;

import mobi.alriro.ffplayerlib.b.e_2;
import mobi.alriro.ffplayerlib.core.VideoItemInfo;

/**
 * The studio grid: a cell per work (thumbnail, name, play, share, delete) and the ad view where
 * the list holds the Integer marker. An audio work's play button plays it here.
 */
public class StudioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_WORK = 0;
    private static final int TYPE_AD = 1;
    private final Context context;
    /**
     * Held by reference, not copied, so callers that change the list must notify the adapter
     * themselves.
     */
    private final List<Object> list;
    private StudioAdapterListener listener;
    /**
     * One view serves every ad slot, so at most one slot shows it at any time.
     */
    private View adView;
    /**
     * At most one player at a time, because playMusic releases the previous one before creating
     * another.
     */
    private MediaPlayer mediaPlayer;

    public StudioAdapter(Context context, List<Object> list) {
        this.context = context;
        this.list = list;
    }

    public void setListener(StudioAdapterListener listener) {
        this.listener = listener;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry that is not a VideoItemInfo counts as an ad slot, whatever its type.
        return list.get(position) instanceof VideoItemInfo ? TYPE_WORK : TYPE_AD;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            // A bare FrameLayout whose content is only filled in onBindViewHolder.
            return new RecyclerView.ViewHolder(new FrameLayout(context)) {
            };
        }
        return new WorkHolder(LayoutInflater.from(context).inflate(R.layout.item_studio, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof WorkHolder)) {
            FrameLayout frame = (FrameLayout) holder.itemView;
            frame.removeAllViews();
            if (adView != null) {
                // A view can have only one parent, so the ad view is detached from its previous
                // slot first; otherwise addView throws IllegalStateException.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                frame.addView(adView);
            }
            return;
        }
        final WorkHolder work = (WorkHolder) holder;
        final VideoItemInfo info = (VideoItemInfo) list.get(position);
        work.name.setText(new File(info.getPath()).getName());
        // Holders are recycled, so the old bitmap is cleared first. Without this, an audio cell
        // could keep a video's thumbnail.
        work.thumb.setImageBitmap(null);
        if (info.isVideo()) {
            e_2.c().a(info.getPath(), work.thumb);
        } else {
            work.thumb.setTag(null);
        }
        // Audio is started here before the listener is told, while video playback is left wholly
        // to the listener. The listener must be set before any click, or the click throws.
        work.play.setOnClickListener(v -> {
            if (!info.isVideo()) {
                playMusic(info.getPath());
            }
            listener.onPlayBtnClick(info);
        });
        work.share.setOnClickListener(v -> listener.onShareBtnClick(info));
        // The position is read at click time, so it follows moves made since binding. It is
        // NO_POSITION (-1) once the item has been removed.
        work.delete.setOnClickListener(v -> listener.onDelBtnClick(info, work.getAdapterPosition()));
    }

    private void playMusic(String path) {
        stopMusicPlayService();
        // prepare() blocks until ready. On IOException the player stays created but unstarted, and
        // the next stopMusicPlayService releases it.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Stops and releases the audio being played. */
    public void stopMusicPlayService() {
        if (mediaPlayer != null) {
            // stop is called only while playing. release frees the player in any state, and
            // clearing the field makes a second call do nothing.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private static class WorkHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView name;
        final View play;
        final View share;
        final View delete;

        WorkHolder(View view) {
            super(view);
            thumb = view.findViewById(R.id.item_thumb);
            name = view.findViewById(R.id.item_name);
            play = view.findViewById(R.id.item_play);
            share = view.findViewById(R.id.item_share);
            delete = view.findViewById(R.id.item_delete);
        }
    }

    public interface StudioAdapterListener {
        void onPlayBtnClick(VideoItemInfo videoItemInfo);

        void onShareBtnClick(VideoItemInfo videoItemInfo);

        void onDelBtnClick(VideoItemInfo videoItemInfo, int position);
    }
}
