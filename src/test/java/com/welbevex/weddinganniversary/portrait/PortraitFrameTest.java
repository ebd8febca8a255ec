/*
 * Tests how the portrait editor picks frames. They cover a free frame from assets, the online tab
 * failing and then listing frames after Retry, and unlocked and locked online frames. The online
 * frames are solid 120 x 180 images, so waitForFrame can tell which one is shown from its centre
 * pixel. Lock state is kept as rows in the "portrait" table, counted by storedRows and checked
 * with frameHelper.exists.
 */
package com.welbevex.weddinganniversary.portrait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.welbevex.weddinganniversary.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.frame.editor.FrameHelper;
import app.frame.picker.FrameFragment;
import app.frame.picker.OnlineFrameFragment;

public class PortraitFrameTest extends PortraitEditorTest {

    /** Two online frames: green with slot (30, 20, 60 x 100), magenta with slot (10, 40, 80 x 120), in 120 x 180. */
    void onlineFrames() throws Exception {
        // Each frame is one solid colour at the record's own 120 x 180 frame size.
        String green = Uri.fromFile(png("green.png", 120, 180, Color.GREEN, Color.GREEN)).toString();
        String magenta = Uri.fromFile(png("magenta.png", 120, 180, Color.MAGENTA, Color.MAGENTA)).toString();
        database("{\"Wedding_Portrait\": {"
                + "\"f1\": {\"URL\": \"" + green + "\", \"1MaskX\": \"30\", \"1MaskY\": \"20\", \"1MaskHight\": \"100\", \"1MaskWidth\": \"60\", \"FramesWidth\": \"120\", \"FramesHight\": \"180\"},"
                + "\"f2\": {\"URL\": \"" + magenta + "\", \"1MaskX\": \"10\", \"1MaskY\": \"40\", \"1MaskHight\": \"120\", \"1MaskWidth\": \"80\", \"FramesWidth\": \"120\", \"FramesHight\": \"180\"}}}");
    }

    OnlineFrameFragment onlineTab() {
        // This does not tap the background button or wait; callers wait for what they need.
        return (OnlineFrameFragment) page(R.id.framePager, 1);
    }

    /** Waits until the frame image shows `color` and a new photo slot is built. */
    void waitForFrame(int color, View oldPhoto) {
        waitFor(() -> {
            Drawable d = a.frameImage.getDrawable();
            // Keep waiting while there is no bitmap yet or photoView is still the old one, so a
            // match also means the slot was rebuilt.
            if (!(d instanceof BitmapDrawable) || PortraitPhotoFrameActivity.photoView == oldPhoto) return false;
            Bitmap b = ((BitmapDrawable) d).getBitmap();
            // The centre pixel of a solid frame is its colour.
            return b.getPixel(b.getWidth() / 2, b.getHeight() / 2) == color;
        });
    }

    int storedRows() {
        // Counts every row in the portrait table and closes the cursor.
        Cursor c = a.frameHelper.getReadableDatabase().rawQuery("select * from portrait", null);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void freeFrameReplacesFrameAndRebuildsSlotFromItsEntry() throws Exception {
        start();
        a.findViewById(R.id.button_background).performClick();
        FrameFragment free = (FrameFragment) page(R.id.framePager, 0);
        Drawable oldFrame = a.frameImage.getDrawable();
        ImageView oldPhoto = PortraitPhotoFrameActivity.photoView;
        // Free row 1 must rebuild the slot from the "portrait_1" entry; the frame the editor opens
        // with uses "portrait_0".
        row(free.recyclerView, 1, R.id.unlock).performClick();
        waitFor(() -> a.frameImage.getDrawable() != oldFrame && PortraitPhotoFrameActivity.photoView != oldPhoto);
        assertSlot("portrait_1");
    }

    @Test
    public void onlineTabListsDatabaseFramesAndRetriesWhenUnreadable() throws Exception {
        start();
        OnlineFrameFragment online = onlineTab();
        // No database has been written yet, so the first load ends in the no-internet layout.
        waitFor(() -> online.noInternetLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, online.contentLayout.getVisibility());

        onlineFrames();
        online.retryButton.performClick();
        // The test waits for both the adapter and two laid-out rows before reading them.
        waitFor(() -> online.adapter != null && online.recyclerView.getChildCount() == 2);
        assertEquals(View.INVISIBLE, online.noInternetLayout.getVisibility());
        assertEquals(View.VISIBLE, online.contentLayout.getVisibility());
        assertEquals(2, online.adapter.getItemCount());
    }

    @Test
    public void unlockedOnlineFrameApplies() throws Exception {
        // A stored frameid 1 unlocks the second frame before the editor starts: row 0 shows its
        // lock and row 1 does not.
        ContentValues row = new ContentValues();
        row.put("frameid", 1);
        FrameHelper helper = new FrameHelper(RuntimeEnvironment.getApplication());
        helper.getWritableDatabase().insert("portrait", null, row);
        helper.close();
        onlineFrames();
        start();
        OnlineFrameFragment online = onlineTab();
        assertEquals(View.VISIBLE, row(online.recyclerView, 0, R.id.lock).getVisibility());
        assertEquals(View.INVISIBLE, row(online.recyclerView, 1, R.id.lock).getVisibility());

        ImageView oldPhoto = PortraitPhotoFrameActivity.photoView;
        row(online.recyclerView, 1, R.id.unlock).performClick();
        waitForFrame(Color.MAGENTA, oldPhoto);
        // f2's mask (10, 40, 80 x 120) in its 120 x 180 frame space.
        assertSlot(10, 40, 80, 120, 120, 180);
    }

    @Test
    public void lockedOnlineFrameUnlocksAfterRewardedVideo() throws Exception {
        onlineFrames();
        start();
        OnlineFrameFragment online = onlineTab();
        // The same row view is kept across both taps; the later checks fetch rows again.
        View lock = row(online.recyclerView, 0, R.id.lock);
        assertEquals(View.VISIBLE, lock.getVisibility());

        lock.performClick();
        // No stores nothing (0 rows); Yes stores frameid 0 (1 row) and applies the green frame.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertEquals(0, storedRows());
        assertEquals(View.VISIBLE, lock.getVisibility());

        ImageView oldPhoto = PortraitPhotoFrameActivity.photoView;
        lock.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertEquals(1, storedRows());
        assertTrue(a.frameHelper.exists("portrait", "frameid", 0));
        waitForFrame(Color.GREEN, oldPhoto);
        assertSlot(30, 20, 60, 100, 120, 180);
        // The lock hides after the frame is applied, so the test waits for it; row 1 stays locked.
        waitFor(() -> row(online.recyclerView, 0, R.id.lock).getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, row(online.recyclerView, 1, R.id.lock).getVisibility());
    }
}
