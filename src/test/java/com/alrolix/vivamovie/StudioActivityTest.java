/*
 * Robolectric tests of the studio screen and the list behind it. Each test builds works under
 * external storage with TestVideos, starts StudioActivity and waits on the main looper until every
 * grid row is bound. The tests then click row buttons and check the started intents, the adapter's
 * media player state, deleted files and the empty-folder text. They also read StudioInfoProvider
 * directly for its filter and order, and measure the grid's item offsets.
 */
package com.alrolix.vivamovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrolix.vivamovie.activity.StudioActivity;
import com.alrolix.vivamovie.utils.StudioInfoProvider;
import com.alrolix.vivamovie.widgets.adapters.StudioAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import mobi.alriro.ffplayerlib.core.VideoItemInfo;
import mobi.alriro.ffplayerlib.player.a_2;

@RunWith(RobolectricTestRunner.class)
public class StudioActivityTest {
    private final File folder = new File(Environment.getExternalStorageDirectory(), "VivaMovie");

    /** Two videos and a song, song newest; returns the song. */
    private File works() throws Exception {
        // The last-modified times set the order the grid must show: song (3,000,000), then second
        // (2,000,000), then first (1,000,000), since the list is newest first.
        TestVideos.make(new File(folder, "first.mp4"), 3).setLastModified(1_000_000);
        TestVideos.make(new File(folder, "second.mp4"), 3).setLastModified(2_000_000);
        File song = new File(folder, "song.mp3");
        // The song is an empty file, so it plays only because the test registers media info for
        // it.
        song.createNewFile();
        song.setLastModified(3_000_000);
        return song;
    }

    private static RecyclerView grid(StudioActivity activity) throws InterruptedException {
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // The greater-than-zero check stops an empty adapter from passing at once, where 0
        // children would equal 0 items.
        TestVideos.await(() -> grid.getChildCount() == grid.getAdapter().getItemCount() && grid.getChildCount() > 0);
        return grid;
    }

    private static View cell(RecyclerView grid, int position, int id) {
        // This gives null when the position has no bound holder, so it is called only after grid()
        // has waited for every row.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void listsPlaysSharesAndDeletesWorks() throws Exception {
        File song = works();
        // Robolectric's ShadowMediaPlayer needs media info for a data source before it can play
        // it. Here that is a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<StudioActivity> controller = Robolectric.buildActivity(StudioActivity.class).setup();
        StudioActivity activity = controller.get();
        RecyclerView grid = grid(activity);
        assertEquals("song.mp3", ((TextView) cell(grid, 0, R.id.item_name)).getText().toString());
        assertEquals("second.mp4", ((TextView) cell(grid, 1, R.id.item_name)).getText().toString());
        assertEquals("first.mp4", ((TextView) cell(grid, 2, R.id.item_name)).getText().toString());
        ImageView thumb = (ImageView) cell(grid, 1, R.id.item_thumb);
        // The thumbnail arrives asynchronously, so the test idles the main looper until the posted
        // bitmap is set.
        TestVideos.await(() -> thumb.getDrawable() != null);

        cell(grid, 1, R.id.item_play).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());
        assertEquals("content", view.getData().getScheme());
        // Masking with the flag checks that the read grant is set, whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cell(grid, 2, R.id.item_share).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());

        // Row 0 is the song, so the adapter starts its own player instead of an intent. The
        // private mediaPlayer field is read by reflection to check its shadow state.
        cell(grid, 0, R.id.item_play).performClick();
        Field field = StudioAdapter.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        MediaPlayer player = (MediaPlayer) field.get(grid.getAdapter());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());

        cell(grid, 2, R.id.item_delete).performClick();
        assertFalse(new File(folder, "first.mp4").exists());
        // The grid is fetched and awaited again after each delete, because deleting rebinds the
        // list and the earlier holders no longer match the positions.
        grid = grid(activity);
        assertEquals(2, grid.getAdapter().getItemCount());
        cell(grid, 0, R.id.item_delete).performClick();
        grid = grid(activity);
        cell(grid, 0, R.id.item_delete).performClick();
        // After three deletes no works remain, so the no-file text shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.studio_no_file_text).getVisibility());

        controller.pause().stop().destroy();
        // Tearing the activity down must release the player, which Robolectric reports as the END
        // state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void emptyFolderShowsTheNoFileText() throws Exception {
        StudioActivity activity = Robolectric.buildActivity(StudioActivity.class).setup().get();
        TextView noFile = activity.findViewById(R.id.studio_no_file_text);
        // The visibility is awaited, so it may change only after setup returns, once posted work
        // runs.
        TestVideos.await(() -> noFile.getVisibility() == View.VISIBLE);
    }

    /** Only .mp4 and .mp3 files, newest first, from the chosen folder when one is set. */
    @Test
    public void listRules() throws Exception {
        works();
        new File(folder, "notes.txt").createNewFile();
        // notes.txt is left out by its extension, and dir.mp4 by being a folder despite its name,
        // so the count stays at 3.
        new File(folder, "dir.mp4").mkdirs();
        StudioInfoProvider provider = new StudioInfoProvider(RuntimeEnvironment.getApplication());
        List<VideoItemInfo> list = provider.getList();
        assertEquals(3, list.size());
        assertEquals(new File(folder, "song.mp3").getAbsolutePath(), list.get(0).getPath());
        assertFalse(list.get(0).isVideo());
        assertEquals(new File(folder, "first.mp4").getAbsolutePath(), list.get(2).getPath());
        provider.deleteVideoItemInfo(list.get(2));
        // getList is read again, so the deleted file must be gone from the folder itself and not
        // only from an earlier list.
        assertEquals(2, provider.getList().size());

        File chosen = new File(Environment.getExternalStorageDirectory(), "Chosen");
        TestVideos.make(new File(chosen, "only.mp4"), 2);
        // Once this field holds the Chosen folder, the list comes from there instead of VivaMovie.
        a_2.c = chosen.getAbsolutePath();
        assertEquals(new File(chosen, "only.mp4").getAbsolutePath(), provider.getList().get(0).getPath());
    }

    /** Outer edges and the gap between the two columns are equal; only the first row has a top. */
    @Test
    public void gridSpacing() throws Exception {
        works();
        RecyclerView grid = grid(Robolectric.buildActivity(StudioActivity.class).setup().get());
        assertNotNull(grid.getItemDecorationAt(0));
        int spacing = mobi.alriro.lib.sysutillib.b_2.a(grid.getContext(), 10);
        // The two-column layout is expected to split the middle gap. With spacing 20, the left
        // cell's right offset (10) and the right cell's left offset (10) make a 20 gap, equal to
        // the outer edges. Position 2 starts the second row, so its top is 0.
        String[] expected = {
                new Rect(spacing, spacing, spacing / 2, spacing).toString(),
                new Rect(spacing / 2, spacing, spacing, spacing).toString(),
                new Rect(spacing, 0, spacing / 2, spacing).toString()};
        for (int i = 0; i < 3; i++) {
            Rect offsets = new Rect();
            grid.getItemDecorationAt(0).getItemOffsets(offsets, grid.findViewHolderForAdapterPosition(i).itemView, grid, new RecyclerView.State());
            assertEquals(expected[i], offsets.toString());
        }
    }
}
