/*
 * Robolectric tests for the landscape editor's online frame tab. Each test writes frame records
 * with file URLs through the inherited database helper and opens the editor. It then taps the
 * background button and works on the second page of the frame pager, checking the list, the lock
 * icons and the photo slot built from the chosen record's mask values. Frame records must be
 * written before the tab loads, or before Retry is tapped, for the list to contain them. Lock
 * state is read from rows in the "landscape" table keyed by frameid, which one test writes
 * directly with FrameHelper before open() runs.
 */
package com.welbevex.weddinganniversary.landscape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentValues;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.frame.editor.FrameHelper;
import app.landscape.frame.OnlineFrameFragment;

import com.welbevex.weddinganniversary.R;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LandscapeOnlineTest extends LandscapeTestBase {

    /** Two frames, 4:1 images in a 300 x 200 frame space: one with slot (90, 30, 180 x 120) and one with (30, 20, 240 x 160). */
    void twoFrames() throws IOException {
        // Both images are 400 x 100 (4:1) while the record's frame space is 300 x 200, so the last
        // check in assertAppliedSlot can tell the downloaded image is the one shown.
        File first = png("f1.png", 400, 100, Color.RED, Color.BLUE);
        File second = png("f2.png", 400, 100, Color.RED, Color.BLUE);
        // Values are strings under the key spellings the reader expects ("1MaskHight",
        // "FramesHight"); f1 ends up at list position 0 and f2 at position 1.
        database("{\"Wedding_Landscape\": {"
                + "\"f1\": {\"URL\": \"" + first.toURI() + "\", \"1MaskX\": \"90\", \"1MaskY\": \"30\", \"1MaskHight\": \"120\","
                + " \"1MaskWidth\": \"180\", \"FramesWidth\": \"300\", \"FramesHight\": \"200\"},"
                + "\"f2\": {\"URL\": \"" + second.toURI() + "\", \"1MaskX\": \"30\", \"1MaskY\": \"20\", \"1MaskHight\": \"160\","
                + " \"1MaskWidth\": \"240\", \"FramesWidth\": \"300\", \"FramesHight\": \"200\"}}}");
    }

    /**
     * The adapter is only set once the records have been read, so waiting for it means the rows
     * can be looked up.
     */
    OnlineFrameFragment onlineTab() {
        activity.findViewById(R.id.button_background).performClick();
        OnlineFrameFragment online = page(R.id.framePager, 1);
        waitFor(() -> online.adapter != null);
        return online;
    }

    /** Waits for the photo slot that addFrame builds, then checks it against the mask values. */
    void assertAppliedSlot(ImageView oldPhoto, int x, int y, int w, int h) {
        // Comparing with oldPhoto stops the wait passing on the slot that open() built; a new
        // static frameImage means addFrame has run again.
        waitFor(() -> LandscapePhotoFrameActivity.frameImage != oldPhoto && activity.frameView.getDrawable() != null);
        int width = activity.frameView.getWidth();
        int height = activity.frameView.getHeight();
        FrameLayout.LayoutParams box = (FrameLayout.LayoutParams) activity.imageFrameLayout.getLayoutParams();
        FrameLayout.LayoutParams photo = (FrameLayout.LayoutParams) LandscapePhotoFrameActivity.frameImage.getLayoutParams();
        // Mask values are in the record's 300 x 200 space and are scaled to the frame view with
        // integer division; e.g. a 600-wide view turns x 90 into a left margin of 180. The margin
        // sits on the container box, while the size sits on the photo.
        assertEquals(x * width / 300, box.leftMargin);
        assertEquals(y * height / 200, box.topMargin);
        assertEquals(w * width / 300, photo.width);
        assertEquals(h * height / 200, photo.height);
        Drawable frame = activity.frameView.getDrawable();
        // The width must be about four times the height, within 4 pixels, which the 4:1 test image
        // gives.
        assertEquals(4 * frame.getIntrinsicHeight(), frame.getIntrinsicWidth(), 4);
    }

    @Test
    public void onlineTabListsTheFramesOrShowsNoInternetThenRetries() throws IOException {
        // Pointing the database at a file that does not exist makes the first load fail, so the
        // no-internet layout shows.
        System.setProperty("firebase.database.url", new File(dir, "missing.json").toURI().toString());
        open();
        activity.findViewById(R.id.button_background).performClick();
        OnlineFrameFragment online = page(R.id.framePager, 1);
        waitFor(() -> online.noInternetLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, online.contentLayout.getVisibility());
        // Frames are written only after the failure, so the list can only come from the load that
        // Retry starts.
        twoFrames();
        online.retryButton.performClick();
        waitFor(() -> online.adapter != null);
        assertEquals(View.VISIBLE, online.contentLayout.getVisibility());
        assertEquals(View.INVISIBLE, online.noInternetLayout.getVisibility());
        assertEquals(2, online.adapter.getItemCount());
        // Position 1 holds f2, whose 1MaskY is "20", so the list keeps the records' order.
        assertEquals("20", online.list.get(1).get1MaskY());
    }

    @Test
    public void anUnlockedOnlineFrameApplies() throws IOException {
        twoFrames();
        // A stored frameid 1 marks the second frame unlocked; it is inserted before open() so the
        // rows already see it.
        ContentValues row = new ContentValues();
        row.put("frameid", 1);
        FrameHelper helper = new FrameHelper(RuntimeEnvironment.getApplication());
        helper.getWritableDatabase().insert("landscape", null, row);
        helper.close();
        open();
        OnlineFrameFragment online = onlineTab();
        assertEquals(View.INVISIBLE, row(online.recyclerView, 1, R.id.lock_icon).getVisibility());
        ImageView oldPhoto = LandscapePhotoFrameActivity.frameImage;
        row(online.recyclerView, 1, R.id.unlock).performClick();
        assertAppliedSlot(oldPhoto, 30, 20, 240, 160);
    }

    @Test
    public void aLockedFrameUnlocksByTheVideoAndNoLeavesItLocked() throws IOException {
        twoFrames();
        open();
        OnlineFrameFragment online = onlineTab();
        // Tapping a locked row opens the offer dialog; No must close it and store nothing, so row
        // 1 keeps its lock icon.
        row(online.recyclerView, 1, R.id.lock).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.btn_no).performClick();
        assertFalse(offer.isShowing());
        assertEquals(View.VISIBLE, row(online.recyclerView, 1, R.id.lock_icon).getVisibility());
        ImageView oldPhoto = LandscapePhotoFrameActivity.frameImage;
        // Row 0 plus Yes must store only frameid 0 and apply f1, whose slot is (90, 30, 180 x
        // 120).
        row(online.recyclerView, 0, R.id.lock).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(activity.frameHelper.exists("landscape", "frameid", 0));
        assertFalse(activity.frameHelper.exists("landscape", "frameid", 1));
        assertAppliedSlot(oldPhoto, 90, 30, 180, 120);
        // The lock icon changes after the frame is applied, so the test waits for it.
        waitFor(() -> row(online.recyclerView, 0, R.id.lock_icon).getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, row(online.recyclerView, 1, R.id.lock_icon).getVisibility());
    }
}
