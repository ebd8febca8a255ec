/*
 * Tests for image and text stickers in the landscape editor. They add free stickers from the asset
 * list and online stickers from a database, then move, scale, rotate and delete them by their
 * handles. They also cover the text dialog and the font and colour tabs. The helpers
 * addFreeSticker and addText drive the UI and return the new view from the activity's static
 * fields (stickers, activeTextSticker), so they only work after open().
 */
package com.welbevex.weddinganniversary.landscape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import app.frame.core.AssetJsonReader;
import app.landscape.frame.ColorFragment;
import app.landscape.frame.FontFragment;
import app.landscape.frame.LocalFrameFragment;
import app.landscape.frame.StickerFragment;

import com.welbevex.weddinganniversary.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LandscapeStickerTest extends LandscapeTestBase {

    /**
     * The free list must hold one row per entry in AssetJsonReader.framePaths; the sticker count
     * is read before the tap so the new sticker is found at that index.
     */
    LandscapePhotoFrameActivity.ImageSticker addFreeSticker(int position) {
        activity.findViewById(R.id.button_sticker_image).performClick();
        LocalFrameFragment free = page(R.id.stickerPager, 0);
        assertEquals(AssetJsonReader.framePaths.length, free.adapter.getItemCount());
        int count = LandscapePhotoFrameActivity.stickers.size();
        row(free.recyclerView, position, R.id.unlock).performClick();
        // The sticker is added asynchronously: the test waits for the list to grow by one, then
        // idles so its layout has run.
        waitFor(() -> LandscapePhotoFrameActivity.stickers.size() == count + 1);
        idle();
        return LandscapePhotoFrameActivity.stickers.get(count);
    }

    /**
     * The Add button is expected to make the new sticker the active one, which is what this
     * returns.
     */
    LandscapePhotoFrameActivity.TextSticker addText(String text) {
        activity.findViewById(R.id.button_text_image).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_add_Text)).setText(text);
        dialog.findViewById(R.id.addtext_btn).performClick();
        idle();
        return LandscapePhotoFrameActivity.activeTextSticker;
    }

    /** Turns a view a quarter round by its rotate handle: from right of its centre to below it. */
    static void rotateByHandle(View sticker, View handle) {
        // The centre is computed in screen coordinates: the parent's location, plus the margins,
        // plus half the size.
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) sticker.getLayoutParams();
        int[] at = new int[2];
        ((View) sticker.getParent()).getLocationOnScreen(at);
        float cx = at[0] + p.leftMargin + sticker.getWidth() / 2f;
        float cy = at[1] + p.topMargin + sticker.getHeight() / 2f;
        // The handle moves from 50 right of the centre to 50 below it, a quarter turn about the
        // centre; e.g. a centre of (100, 80) gives a drag from (150, 80) to (100, 130).
        drag(handle, cx + 50, cy, -50, 50);
    }

    @Test
    public void freeAndOnlineStickersAreAddedAndSelectable() throws Exception {
        File online = png("s1.png", 24, 12, Color.RED, Color.BLUE);
        // Both records use the same 24 x 12 file, so the fetched sticker's bitmap width of 24
        // shows it came from that file.
        database("{\"Wedding_Sticker\": {\"s1\": {\"URL\": \"" + online.toURI() + "\"}, \"s2\": {\"URL\": \"" + online.toURI() + "\"}}}");
        open();
        // The last free sticker: the list and the tap index the same array.
        LandscapePhotoFrameActivity.ImageSticker free = addFreeSticker(AssetJsonReader.framePaths.length - 1);
        StickerFragment tab = page(R.id.stickerPager, 1);
        // The test waits for the adapter and then idles so the rows are laid out before row()
        // reads them.
        waitFor(() -> tab.adapter != null);
        idle();
        assertEquals(2, tab.adapter.getItemCount());
        row(tab.recyclerView, 0, R.id.unlock).performClick();
        waitFor(() -> LandscapePhotoFrameActivity.stickers.size() == 2);
        LandscapePhotoFrameActivity.ImageSticker fetched = LandscapePhotoFrameActivity.stickers.get(1);
        assertEquals(24, fetched.bitmap.getWidth());
        // Free and online stickers go onto the same stickerLayer.
        assertSame(LandscapePhotoFrameActivity.stickerLayer, free.getParent());
        assertSame(LandscapePhotoFrameActivity.stickerLayer, fetched.getParent());
        // Delete handles stay hidden until a sticker is touched; touching one shows only its own
        // handle.
        assertEquals(View.INVISIBLE, free.deleteButton.getVisibility());
        touch(free.clipArt, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(View.VISIBLE, free.deleteButton.getVisibility());
        assertEquals(View.INVISIBLE, fetched.deleteButton.getVisibility());
    }

    @Test
    public void imageStickerDragsScalesRotatesAndDeletesByItsHandles() {
        open();
        LandscapePhotoFrameActivity.ImageSticker sticker = addFreeSticker(0);
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) sticker.getLayoutParams();
        // The sticker starts at zero margins, so a drag of (20, 10) leaves margins of exactly 20
        // and 10.
        drag(sticker.clipArt, 50, 50, 20, 10);
        assertEquals(20, p.leftMargin);
        assertEquals(10, p.topMargin);
        int width = sticker.getWidth();
        // The scale handle grows the width by twice the move; a 30-pixel drag adds 60, e.g. 100
        // becomes 160.
        drag(sticker.scaleButton, 100, 100, 30, 30);
        assertEquals(width + 60, p.width);
        rotateByHandle(sticker, sticker.rotateButton);
        assertEquals(90f, sticker.getRotation(), 1f);
        sticker.deleteButton.performClick();
        assertNull(sticker.getParent());
    }

    @Test
    public void addTextNeedsTextThenEditsDragsZoomsRotatesAndCloses() {
        open();
        activity.findViewById(R.id.button_text_image).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Adding with empty text shows the "Add Text" toast and keeps the dialog open; Cancel
        // closes it before the real add.
        dialog.findViewById(R.id.addtext_btn).performClick();
        assertEquals("Add Text", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cancel_btn).performClick();
        LandscapePhotoFrameActivity.TextSticker text = addText("Hello");
        assertSame(LandscapePhotoFrameActivity.stickerLayer, text.getParent());
        assertEquals("Hello", text.textView.getText().toString());
        // Edit reopens the dialog with the current text filled in; Add replaces the text and
        // dismisses the dialog.
        text.editButton.performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText input = edit.findViewById(R.id.edit_add_Text);
        assertEquals("Hello", input.getText().toString());
        input.setText("Bye");
        edit.findViewById(R.id.addtext_btn).performClick();
        assertFalse(edit.isShowing());
        assertEquals("Bye", text.textView.getText().toString());
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) text.getLayoutParams();
        drag(text.textView, 50, 50, 20, 10);
        assertEquals(20, p.leftMargin);
        assertEquals(10, p.topMargin);
        assertKeepsSizePastRightEdge(text, text.textView);
        // The width is read after the edge check, so the zoom is measured from the current size.
        int width = text.getWidth();
        drag(text.zoomButton, 100, 100, 30, 30);
        assertEquals(width + 60, p.width);
        rotateByHandle(text, text.rotateButton);
        assertEquals(90f, text.getRotation(), 1f);
        text.closeButton.performClick();
        assertNull(text.getParent());
    }

    @Test
    public void fontAndColourTabsStyleTheSelectedText() {
        open();
        LandscapePhotoFrameActivity.TextSticker text = addText("Hi");
        FontFragment fonts = page(R.id.txtPager, 0);
        // Row 1 of the font tab must give the text the family fontNames[1], and row 2 of the
        // colour tab the colour parsed from colors[2]. Both apply to the text just added, which is
        // the selected one.
        row(fonts.recyclerView, 1, R.id.tv_preview).performClick();
        assertEquals(fonts.fontNames.get(1), shadowOf(text.textView.getTypeface()).getFontDescription().getFamilyName());
        ColorFragment colours = page(R.id.txtPager, 1);
        row(colours.recyclerView, 2, R.id.color).performClick();
        assertEquals(Color.parseColor(colours.colors[2]), text.textView.getCurrentTextColor());
    }
}
