/*
 * Exercises the portrait editor's image and text stickers through its own buttons, using helpers
 * inherited from PortraitEditorTest. addStickers seeds the database with one online sticker and
 * starts the editor. It then taps the first row of the free sticker page and of the online sticker
 * page, polling PortraitPhotoFrameActivity.stickers after each tap. The tests select, drag, scale,
 * rotate and delete stickers by sending touches to their child views. Text stickers are made and
 * edited through the add-text dialog. Stickers, stickerLayer and the current text sticker are read
 * from static fields of PortraitPhotoFrameActivity, not through the activity instance.
 */
package com.welbevex.weddinganniversary.portrait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.welbevex.weddinganniversary.R;
import com.welbevex.weddinganniversary.portrait.PortraitPhotoFrameActivity.StickerView;
import com.welbevex.weddinganniversary.portrait.PortraitPhotoFrameActivity.TextStickerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.frame.picker.ColorFragment;
import app.frame.picker.FontFragment;
import app.frame.picker.StickerFragment;
import app.frame.picker.UnlockFragment;

public class PortraitStickerTest extends PortraitEditorTest {


    /**
     * Needs no earlier start, because it seeds the database and starts the editor itself. The
     * count of stickers is polled for 1, then for 2, so the online tap follows only once the free
     * sticker is in the list.
     */
    StickerView addStickers() throws Exception {
        // The online sticker's image is 40 px wide and 20 high, which is how the first test
        // recognises it by bitmap width.
        String url = Uri.fromFile(png("sticker.png", 40, 20, Color.YELLOW, Color.YELLOW)).toString();
        database("{\"Wedding_Sticker\": {\"s1\": {\"URL\": \"" + url + "\"}}}");
        start();
        a.findViewById(R.id.button_sticker_image).performClick();
        row(((UnlockFragment) page(R.id.stickerPager, 0)).recyclerView, 0, R.id.unlock).performClick();
        waitFor(() -> PortraitPhotoFrameActivity.stickers.size() == 1);
        StickerFragment online = (StickerFragment) page(R.id.stickerPager, 1);
        // Lets the online page's posted work finish before its adapter is counted; the single
        // entry is the s1 node.
        idle();
        assertEquals(1, online.adapter.getItemCount());
        row(online.recyclerView, 0, R.id.unlock).performClick();
        waitFor(() -> PortraitPhotoFrameActivity.stickers.size() == 2);
        // Index 0 is the free sticker because it was added first; callers that need the online one
        // read index 1.
        return PortraitPhotoFrameActivity.stickers.get(0);
    }

    @Test
    public void freeAndOnlineStickersAreAddedAndSelectable() throws Exception {
        StickerView free = addStickers(), online = PortraitPhotoFrameActivity.stickers.get(1);
        assertEquals(PortraitPhotoFrameActivity.stickerLayer, free.getParent());
        assertEquals(PortraitPhotoFrameActivity.stickerLayer, online.getParent());
        assertEquals(40, online.bitmap.getWidth());

        // Touching a sticker's clipArt selects it. Only the selected sticker shows its delete
        // button, so selecting one hides the other's.
        touch(free.clipArt, MotionEvent.ACTION_DOWN, 10, 10);
        assertEquals(View.VISIBLE, free.deleteButton.getVisibility());
        assertEquals(View.INVISIBLE, online.deleteButton.getVisibility());
        touch(online.clipArt, MotionEvent.ACTION_DOWN, 10, 10);
        assertEquals(View.INVISIBLE, free.deleteButton.getVisibility());
        assertEquals(View.VISIBLE, online.scaleButton.getVisibility());
    }

    @Test
    public void imageStickerDragsScalesRotatesAndDeletes() throws Exception {
        StickerView s = addStickers();
        waitFor(() -> s.getWidth() > 0);
        // Margins and width are recorded before any gesture, so the later checks are relative to
        // where the sticker was placed.
        int left = s.layoutParams.leftMargin, top = s.layoutParams.topMargin, width = s.getWidth();
        touch(s.clipArt, MotionEvent.ACTION_DOWN, 100, 100);
        touch(s.clipArt, MotionEvent.ACTION_MOVE, 110, 120);
        // A drag from 100,100 to 110,120 must move the margins by exactly the finger's 10 and 20
        // px.
        assertEquals(left + 10, s.layoutParams.leftMargin);
        assertEquals(top + 20, s.layoutParams.topMargin);

        touch(s.scaleButton, MotionEvent.ACTION_DOWN, 0, 0);
        touch(s.scaleButton, MotionEvent.ACTION_MOVE, 30, 30);
        // Moving the scale handle 30 px right grows the width by 60, twice the horizontal
        // movement.
        assertEquals(width + 60, s.layoutParams.width);
        idle();

        assertRotatesByQuarterTurn(s, s.rotateButton);
        s.deleteButton.performClick();
        assertNull(s.getParent());
    }

    @Test
    public void textIsAddedEditedMovedAndClosed() throws Exception {
        start();
        a.findViewById(R.id.button_text_image).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.addtext_btn).performClick();
        // Confirming with an empty field only shows the toast and keeps the dialog open.
        assertEquals("Add Text", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.edit_add_Text)).setText("Hello");
        d.findViewById(R.id.addtext_btn).performClick();
        assertFalse(d.isShowing());
        TextStickerView t = PortraitPhotoFrameActivity.currentTextSticker;
        assertEquals(PortraitPhotoFrameActivity.stickerLayer, t.getParent());
        assertEquals("Hello", t.textView.getText().toString());
        assertEquals(View.VISIBLE, a.textOptions.getVisibility());

        // The edit button reopens the dialog filled with the current text, and confirming it
        // changes the text shown by this sticker.
        t.editButton.performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText input = edit.findViewById(R.id.edit_add_Text);
        assertEquals("Hello", input.getText().toString());
        input.setText("World");
        edit.findViewById(R.id.addtext_btn).performClick();
        assertEquals("World", t.textView.getText().toString());

        waitFor(() -> t.getWidth() > 0);
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) t.getLayoutParams();
        int left = p.leftMargin, top = p.topMargin, width = t.getWidth();
        touch(t.textView, MotionEvent.ACTION_DOWN, 100, 100);
        touch(t.textView, MotionEvent.ACTION_MOVE, 120, 110);
        // This drag is 20 right and 10 down, the reverse of the image test, so a mix-up of the x
        // and y deltas would fail one of the two tests.
        assertEquals(left + 20, p.leftMargin);
        assertEquals(top + 10, p.topMargin);
        assertKeepsSizePastRightEdge(t, t.textView);

        touch(t.zoomButton, MotionEvent.ACTION_DOWN, 0, 0);
        touch(t.zoomButton, MotionEvent.ACTION_MOVE, 20, 20);
        // Zoom follows the same rule as image scaling: a 20 px move adds 40 to the width.
        assertEquals(width + 40, p.width);
        idle();

        assertRotatesByQuarterTurn(t, t.rotateButton);
        t.closeButton.performClick();
        assertNull(t.getParent());
    }

    @Test
    public void fontAndColourTabsStyleTheSelectedText() throws Exception {
        start();
        TextStickerView t = addText("Hi");
        Typeface before = t.textView.getTypeface();
        // Row 1 of the font page must change the typeface. Row 2 of the colour page must set the
        // text to the colour asserted below.
        row(((FontFragment) page(R.id.txtPager, 0)).recyclerView, 1, R.id.tv_preview).performClick();
        assertNotSame(before, t.textView.getTypeface());
        row(((ColorFragment) page(R.id.txtPager, 1)).recyclerView, 2, R.id.color).performClick();
        assertEquals(Color.parseColor("#FDA3A4"), t.textView.getCurrentTextColor());
    }
}
