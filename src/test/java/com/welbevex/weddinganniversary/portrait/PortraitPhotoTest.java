/*
 * Tests portrait photo handling after start(). They cover the default frame and slot,
 * one-panel-at-a-time toggling, flipping, replacing the photo through the picker and uCrop, and
 * pan, pinch and rotate gestures. They also cover saving a PNG and opening the share screen, a
 * failed save, and the confirm-on-back dialog.
 */
package com.welbevex.weddinganniversary.portrait;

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
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.welbevex.weddinganniversary.PhotoShareActivity;
import com.welbevex.weddinganniversary.R;
import com.welbevex.weddinganniversary.StartActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

public class PortraitPhotoTest extends PortraitEditorTest {

    @Test
    public void opensWithDefaultFrameAndPhotoInItsSlot() throws Exception {
        start();
        // The photo must keep its 60-pixel width and its red pixel at (0, 0), so it is shown as
        // written.
        assertSlot("portrait_0");
        assertEquals(60, photoBitmap().getWidth());
        assertEquals(Color.RED, photoBitmap().getPixel(0, 0));
        assertTrue(a.hasImage);
    }

    @Test
    public void panelsOpenAndCloseOneAtATime() throws Exception {
        start();
        // Each button opens its own panel and hides the other two, adding text opens the text
        // panel, and pressing an open panel's button again closes it.
        a.findViewById(R.id.button_background).performClick();
        assertEquals(View.VISIBLE, a.frameOptions.getVisibility());
        a.findViewById(R.id.button_sticker_image).performClick();
        assertEquals(View.VISIBLE, a.stickerOptions.getVisibility());
        assertEquals(View.INVISIBLE, a.frameOptions.getVisibility());
        addText("Hi");
        assertEquals(View.INVISIBLE, a.stickerOptions.getVisibility());
        assertEquals(View.VISIBLE, a.textOptions.getVisibility());
        a.findViewById(R.id.button_background).performClick();
        assertEquals(View.INVISIBLE, a.textOptions.getVisibility());
        assertEquals(View.VISIBLE, a.frameOptions.getVisibility());
        a.findViewById(R.id.button_background).performClick();
        assertEquals(View.INVISIBLE, a.frameOptions.getVisibility());
    }

    @Test
    public void flipMirrorsThePhoto() throws Exception {
        start();
        Bitmap photo = photoBitmap();
        a.findViewById(R.id.button_flip).performClick();
        // Robolectric's default (legacy) bitmaps record how a bitmap was made instead of drawing it.
        assertSame(photo, shadowOf(photoBitmap()).getCreatedFromBitmap());
        // mapVectors ignores translation, so mapping (10, 0) through the flip's matrix shows only
        // its x scale; -10 means a mirror in x.
        float[] x = {10, 0};
        shadowOf(photoBitmap()).getCreatedFromMatrix().mapVectors(x);
        assertEquals(-10, x[0], 0.01);
        assertEquals(60, photoBitmap().getWidth());
    }

    @Test
    public void changePhotoPicksCropsAndShowsIt() throws Exception {
        start();
        // The pick intent is answered with a green file; the editor must then start uCrop on it.
        a.findViewById(R.id.button_change_image).performClick();
        ShadowActivity host = shadowOf(a);
        Intent pick = host.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picked = png("picked.png", 50, 50, Color.GREEN, Color.GREEN);
        host.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent crop = host.getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // uCrop is created on the crop intent to get a real result code and intent, which are fed
        // back; the photo must then turn green.
        ShadowActivity cropper = shadowOf(Robolectric.buildActivity(UCropActivity.class, crop).create().get());
        host.receiveResult(crop, cropper.getResultCode(), cropper.getResultIntent());
        waitFor(() -> PortraitPhotoFrameActivity.photoView.getDrawable() instanceof BitmapDrawable && photoBitmap().getPixel(0, 0) == Color.GREEN);
        // Cropped must hold the output URI that was given to uCrop.
        assertEquals(crop.getParcelableExtra("com.yalantis.ucrop.OutputUri"), a.Cropped);
    }

    @Test
    public void photoPansWithOneFingerAndScalesAndRotatesWithTwo() throws Exception {
        start();
        View photo = PortraitPhotoFrameActivity.photoView;
        // A one-finger drag from (10, 10) to (30, 25) translates the photo by (20, 15).
        touch(photo, MotionEvent.ACTION_DOWN, 10, 10);
        touch(photo, MotionEvent.ACTION_MOVE, 30, 25);
        touch(photo, MotionEvent.ACTION_UP, 30, 25);
        assertEquals(20, photo.getTranslationX(), 0.01);
        assertEquals(15, photo.getTranslationY(), 0.01);

        touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        // Fingers 100 apart at angle 0 move to 200 apart at 90 degrees, giving scale 2 and a
        // quarter turn (sign not checked). At a spread of 1 the scale ends at 0.5, not the 0.01
        // the distance ratio would give.
        twoFingers(photo, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
        twoFingers(photo, MotionEvent.ACTION_MOVE, 100, 100, 100, 300);
        assertEquals(2, photo.getScaleX(), 0.01);
        assertEquals(90, Math.abs(photo.getRotation()), 0.5);
        twoFingers(photo, MotionEvent.ACTION_MOVE, 100, 100, 100, 101);
        assertEquals(0.5, photo.getScaleX(), 0.01);
    }

    @Test
    public void saveWritesPngShowsAdThenOpensShare() throws Exception {
        start();
        // The probe records whether mainFrameLayout was drawn and on which thread; saving must
        // draw it, and only on the main thread.
        DrawProbe probe = new DrawProbe(a.mainFrameLayout);
        a.findViewById(R.id.ll_save).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertTrue(probe.drawn);
        assertFalse(probe.drawnOffMainThread);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("portrait", share.getStringExtra("screenOrientation"));
        File saved = new File(share.getStringExtra("imagePath"));
        // The PNG goes into StartActivity.appFolderPath at the layout's width, and the
        // interstitial reports not loaded afterwards.
        assertEquals(new File(StartActivity.appFolderPath), saved.getParentFile());
        Bitmap png = BitmapFactory.decodeStream(new FileInputStream(saved));
        assertEquals(a.mainFrameLayout.getWidth(), png.getWidth());
        assertFalse(a.interstitialAd.isLoaded());
    }

    @Test
    public void saveThatCannotWriteSaysSoAndOpensNoShareScreen() throws Exception {
        start();
        // With the save folder unwritable, only the "Image not saved" toast appears and no
        // activity starts.
        StartActivity.appFolderPath = unwritableFolder();
        a.findViewById(R.id.ll_save).performClick();
        waitFor(() -> "Image not saved".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void backAsksFirstNoStaysYesLeaves() throws Exception {
        start();
        // The back icon and onBackPressed both ask first: No dismisses and stays, Yes finishes.
        a.findViewById(R.id.back_icon).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.btn_no).performClick();
        assertFalse(ask.isShowing());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(a.isFinishing());
    }
}
