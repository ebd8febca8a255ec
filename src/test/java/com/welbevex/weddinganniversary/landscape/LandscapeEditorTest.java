/*
 * Runs the landscape photo frame editor under Robolectric through the open, drag, page and wait
 * helpers, and checks each user flow end to end. The flows cover the frame and photo slot shown on
 * opening, replacing the frame from the frame pager, option panels that open one at a time,
 * flipping, and picking then cropping a new photo through uCrop. They also cover one- and
 * two-finger gestures on the photo, saving to a PNG and opening the share screen, a failing save,
 * and the leave dialog. Many checks read the editor's fields directly, including the static
 * frameImage, which is replaced whenever the slot is rebuilt.
 */
package com.welbevex.weddinganniversary.landscape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.frame.core.AssetJsonReader;
import app.landscape.frame.FrameFragment;

import com.welbevex.weddinganniversary.PhotoShareActivity;
import com.welbevex.weddinganniversary.R;
import com.welbevex.weddinganniversary.StartActivity;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LandscapeEditorTest extends LandscapeTestBase {

    void click(int id) {
        activity.findViewById(id).performClick();
        // Idling runs what the click posted to the main looper before the test looks at the
        // result.
        idle();
    }

    /** The photo slot is the "landscape_<i>" entry scaled to the shown frame. */
    void assertSlot(int i) throws Exception {
        // The expected geometry comes from the same asset JSON the editor reads.
        // dimensions.landscape_<i>[0] gives x, y, w and h in frame pixels, with Frame_Width and
        // Frame_Height as the frame's own size.
        JSONObject d = new JSONObject(AssetJsonReader.readJson(activity)).getJSONObject("dimensions").getJSONArray("landscape_" + i).getJSONObject(0);
        int width = activity.frameView.getWidth();
        int height = activity.frameView.getHeight();
        assertTrue(width > 0 && height > 0);
        FrameLayout.LayoutParams box = (FrameLayout.LayoutParams) activity.imageFrameLayout.getLayoutParams();
        FrameLayout.LayoutParams photo = (FrameLayout.LayoutParams) LandscapePhotoFrameActivity.frameImage.getLayoutParams();
        // Each value is scaled to the shown frame with integer arithmetic, multiplying before
        // dividing. For example, x 100 in a 1000 wide frame shown 360 wide gives 100 * 360 / 1000
        // = 36.
        assertEquals(d.getInt("x") * width / d.getInt("Frame_Width"), box.leftMargin);
        assertEquals(d.getInt("y") * height / d.getInt("Frame_Height"), box.topMargin);
        assertEquals(d.getInt("w") * width / d.getInt("Frame_Width"), photo.width);
        assertEquals(d.getInt("h") * height / d.getInt("Frame_Height"), photo.height);
        // The slot must sit directly in framesContainer, which is what lets the frame-change test
        // count exactly one child there.
        assertSame(activity.framesContainer, activity.imageFrameLayout.getParent());
    }

    @Test
    public void opensWithTheDefaultFrameAndThePhotoInItsSlot() throws Exception {
        open();
        // The frame image loads asynchronously, so the slot is checked only once the frame view
        // has a drawable.
        waitFor(() -> activity.frameView.getDrawable() != null);
        assertSlot(0);
        assertTrue(activity.hasImage);
    }

    @Test
    public void aFreeFrameReplacesTheFrameAndRebuildsTheSlot() throws Exception {
        open();
        click(R.id.button_background);
        FrameFragment frames = page(R.id.framePager, 0);
        ImageView oldPhoto = LandscapePhotoFrameActivity.frameImage;
        // Tapping row 1's unlock button on the first frame page applies that frame, whose slot is
        // landscape_1.
        row(frames.recyclerView, 1, R.id.unlock).performClick();
        // A new frameImage instance shows the slot was rebuilt rather than resized. The drawable
        // check waits for the photo to be loaded into it again.
        waitFor(() -> LandscapePhotoFrameActivity.frameImage != oldPhoto && LandscapePhotoFrameActivity.frameImage.getDrawable() != null);
        assertSlot(1);
        // One child means the old slot was removed rather than left behind the new one.
        assertEquals(1, activity.framesContainer.getChildCount());
    }

    @Test
    public void panelsOpenAndCloseOneAtATime() {
        open();
        View frame = activity.frameOptionPanel, sticker = activity.stickerOptionPanel, text = activity.textOptionPanel;
        click(R.id.button_background);
        assertEquals(View.VISIBLE, frame.getVisibility());
        click(R.id.button_sticker_image);
        assertEquals(View.INVISIBLE, frame.getVisibility());
        assertEquals(View.VISIBLE, sticker.getVisibility());
        click(R.id.button_text_image);
        assertEquals(View.INVISIBLE, sticker.getVisibility());
        // The text button opens an add-text dialog, and the text panel appears only after text is
        // added through it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.edit_add_Text)).setText("Hi");
        dialog.findViewById(R.id.addtext_btn).performClick();
        idle();
        assertEquals(View.VISIBLE, text.getVisibility());
        click(R.id.button_background);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals(View.INVISIBLE, text.getVisibility());
        // Tapping the frame button while its own panel is open closes it, leaving every panel
        // hidden.
        click(R.id.button_background);
        assertEquals(View.INVISIBLE, frame.getVisibility());
        assertEquals(View.INVISIBLE, sticker.getVisibility());
    }

    @Test
    public void flipMirrorsThePhoto() {
        open();
        Bitmap before = ((BitmapDrawable) LandscapePhotoFrameActivity.frameImage.getDrawable()).getBitmap();
        click(R.id.button_flip);
        Bitmap after = ((BitmapDrawable) LandscapePhotoFrameActivity.frameImage.getDrawable()).getBitmap();
        // Flipping builds a new bitmap from the old one through a matrix. That matrix maps (1, 0)
        // to x = -1, which matches a mirror along the x axis.
        assertSame(before, shadowOf(after).getCreatedFromBitmap());
        float[] point = {1, 0};
        shadowOf(after).getCreatedFromMatrix().mapPoints(point);
        assertEquals(-1f, point[0], 0f);
    }

    @Test
    public void changePhotoPicksCropsAndShowsTheCroppedPhoto() throws Exception {
        open();
        click(R.id.button_change_image);
        ShadowActivity editor = shadowOf(activity);
        Intent pick = editor.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picked = png("picked.png", 30, 30, Color.RED, Color.BLUE);
        // A 30 x 30 red and blue picture is used so that a height of 30 later identifies it apart
        // from the opening photo.
        editor.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = editor.getNextStartedActivityForResult();
        assertEquals(69, crop.requestCode);
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // UCropActivity is really built from the crop intent, and its own result code and data are
        // handed back, so the editor processes real crop output.
        ShadowActivity cropper = shadowOf(Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get());
        editor.receiveResult(crop.intent, cropper.getResultCode(), cropper.getResultIntent());
        waitFor(() -> LandscapePhotoFrameActivity.frameImage.getDrawable() != null && LandscapePhotoFrameActivity.frameImage.getDrawable().getIntrinsicHeight() == 30);
        // The crop output file in the cache folder becomes the editor's current image.
        assertEquals(Uri.fromFile(new File(activity.getCacheDir(), "SampleCropImage")), activity.imageUri);
    }

    @Test
    public void photoPansWithOneFingerAndScalesAndRotatesWithTwo() {
        open();
        ImageView photo = LandscapePhotoFrameActivity.frameImage;
        drag(photo, 10, 10, 8, 4);
        // One finger dragging from (10, 10) moves the photo's translation by the drag distance, 8
        // px right and 4 px down.
        assertEquals(8f, photo.getTranslationX(), 0.5f);
        assertEquals(4f, photo.getTranslationY(), 0.5f);
        touch(photo, MotionEvent.ACTION_DOWN, 10, 10);
        twoFingers(photo, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 30, 10);
        // The span goes from (20, 0), length 20, to (0, 40), length 40. That is a scale factor of
        // 2 and a +90 degree turn, hence the checks for more than 1.5 and 45.
        twoFingers(photo, MotionEvent.ACTION_MOVE, 20, 0, 20, 40);
        twoFingers(photo, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20, 0, 20, 40);
        assertTrue(photo.getScaleX() > 1.5f);
        assertTrue(Math.abs(photo.getRotation()) > 45f);
        twoFingers(photo, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20, 0, 20, 40);
        // The span shrinks from 40 to 1, a factor of 1/40, which from a scale near 2 would go far
        // below 0.5. The expected 0.5 is therefore the editor's lower scale limit.
        twoFingers(photo, MotionEvent.ACTION_MOVE, 20, 0, 20, 1);
        assertEquals(0.5f, photo.getScaleX(), 0.01f);
    }

    @Test
    public void saveWritesAPngShowsTheAdThenOpensTheShareScreen() throws Exception {
        open();
        // The probe sits inside the layout that is saved, so its flags show whether saving drew
        // that layout and on which thread.
        DrawProbe probe = new DrawProbe(activity.mainFrameLayout);
        click(R.id.ll_save);
        ShadowActivity editor = shadowOf(activity);
        // Saving finishes asynchronously. peek leaves the intent queued for the
        // getNextStartedActivity call below.
        waitFor(() -> editor.peekNextStartedActivity() != null);
        assertTrue(probe.drawn);
        assertFalse(probe.drawnOffMainThread);
        Intent share = editor.getNextStartedActivity();
        assertEquals(PhotoShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("landscape", share.getStringExtra("screenOrientation"));
        File saved = new File(share.getStringExtra("imagePath"));
        assertEquals(new File(StartActivity.appFolderPath), saved.getParentFile());
        // A PNG's first 24 bytes hold the signature, with the letters PNG at offsets 1 to 3,
        // followed by the IHDR chunk. That chunk stores width and height as big-endian ints at
        // offsets 16 and 20, ByteBuffer's default order.
        byte[] head = new byte[24];
        try (FileInputStream in = new FileInputStream(saved)) {
            assertEquals(24, in.read(head));
        }
        assertEquals("PNG", new String(head, 1, 3, "US-ASCII"));
        assertEquals(activity.mainFrameLayout.getWidth(), ByteBuffer.wrap(head, 16, 4).getInt());
        assertEquals(activity.mainFrameLayout.getHeight(), ByteBuffer.wrap(head, 20, 4).getInt());
        // After saving, the interstitial no longer reports itself as loaded.
        assertFalse(activity.interstitialAd.isLoaded());
    }

    @Test
    public void saveThatCannotWriteSaysSoAndOpensNoShareScreen() throws Exception {
        open();
        // appFolderPath is static, so pointing it below a plain file makes the editor's write fail
        // here.
        StartActivity.appFolderPath = unwritableFolder();
        click(R.id.ll_save);
        waitFor(() -> "Image not saved".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure, no share screen is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backAsksNoStaysYesLeaves() {
        open();
        click(R.id.back_icon);
        // Choosing no closes the dialog and keeps the editor open. The second dialog is checked
        // for being shown, to confirm that a new one opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        click(R.id.back_icon);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.btn_yes).performClick();
        assertTrue(activity.isFinishing());
    }
}
