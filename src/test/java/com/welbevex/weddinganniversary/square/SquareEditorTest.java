/*
 * Drives the square photo-frame editor in Robolectric the way a user would. start builds
 * SqaurePhotoFrameActivity with a photo URI extra and a database file holding two online frames
 * and one sticker, then waits until the photo and the frame are both shown. Tests open panels with
 * click, reach tab pages through page and list rows through row. They then check layout params,
 * started intents and static fields of SqaurePhotoFrameActivity such as photoView, stickers,
 * stickerLayer and activeTextSticker. The click and touch helpers idle after each event, so work
 * posted by listeners has run before any assertion. The database URL travels in a system property
 * that start sets and clearDatabaseUrl removes after every test.
 */
package com.welbevex.weddinganniversary.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.welbevex.weddinganniversary.EditorTestSupport;
import com.welbevex.weddinganniversary.PhotoShareActivity;
import com.welbevex.weddinganniversary.R;
import com.welbevex.weddinganniversary.StartActivity;
import com.yalantis.ucrop.UCropActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBitmap;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.frame.BaseFragment;
import app.frame.OnlineFrameFragment;
import app.frame.OnlineStickerFragment;
import app.frame.core.AssetJsonReader;
import app.frame.editor.FrameHelper;

/** The square editor, started the way StartActivity starts it and driven through its own controls. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class SquareEditorTest extends EditorTestSupport {
    /**
     * Holds db.json and the missing-file name used by the retry test. JUnit gives each test a
     * fresh folder and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Set by start; every test reaches the activity's views and fields through it.
     */
    SqaurePhotoFrameActivity activity;

    /**
     * Without this, the property set by start would carry into later tests run in the same JVM.
     */
    @After
    public void clearDatabaseUrl() {
        System.clearProperty("firebase.database.url");
    }

    /** Online data: two frames (300 px, slots 30,60 240x150 and 0,0 300x300) and one sticker. */
    File database() throws Exception {
        // Both frames share one 300x300 image, so a 300 px shown drawable marks an online frame.
        // The sticker is 100x50, so its bitmap can be recognised by its height.
        String frame = Uri.fromFile(png("frame.png", 300, 300, Color.BLUE, Color.BLUE)).toString();
        String mask = "\"1MaskX\":\"30\",\"1MaskY\":\"60\",\"1MaskWidth\":\"240\",\"1MaskHight\":\"150\",";
        String size = "\"FramesWidth\":\"300\",\"FramesHight\":\"300\"}";
        // size ends with the brace that closes a frame object, so appending size closes f1 and f2,
        // and the extra brace after the second closes Wedding_Square. Numbers are written as JSON
        // strings, and key spellings such as 1MaskHight and FramesHight are kept as written.
        String json = "{\"Wedding_Square\":{\"f1\":{\"URL\":\"" + frame + "\"," + mask + size
                + ",\"f2\":{\"URL\":\"" + frame + "\",\"1MaskX\":\"0\",\"1MaskY\":\"0\",\"1MaskWidth\":\"300\",\"1MaskHight\":\"300\","
                + size + "},\"Wedding_Sticker\":{\"s1\":{\"URL\":\"" + Uri.fromFile(png("sticker.png", 100, 50, Color.BLUE, Color.BLUE)) + "\"}}}";
        File file = new File(tmp.getRoot(), "db.json");
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    SqaurePhotoFrameActivity start(File database) throws Exception {
        // Set before the activity is built, so the URL is in place when the activity first loads
        // online data. start(missing) in the retry test relies on the same order.
        System.setProperty("firebase.database.url", Uri.fromFile(database).toString());
        // Saving writes into this folder. The save test compares the file's parent with it, and
        // the failure test replaces it after start.
        StartActivity.appFolderPath = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        // The photo is 200x100, so an intrinsic width of 200 later identifies it as the original
        // photo.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SqaurePhotoFrameActivity.class)
                .putExtra("imageUri", Uri.fromFile(png("photo.png", 200, 100, Color.BLUE, Color.BLUE)).toString());
        activity = Robolectric.buildActivity(SqaurePhotoFrameActivity.class, intent).setup().get();
        // start returns only once the static photoView exists and both it and imageFrame have
        // drawables, so every test can assume both images are showing.
        waitFor(() -> SqaurePhotoFrameActivity.photoView != null && SqaurePhotoFrameActivity.photoView.getDrawable() != null
                && activity.imageFrame.getDrawable() != null);
        return activity;
    }

    /** The width of the image an ImageView shows, -1 while it shows none. */
    static int shownWidth(ImageView view) {
        // Returning -1 rather than 0 keeps a missing drawable from matching any real width in the
        // waitFor conditions.
        return view.getDrawable() == null ? -1 : view.getDrawable().getIntrinsicWidth();
    }

    void click(int id) {
        // performClick returns true only if a click listener ran, so a button with no handler
        // fails here instead of passing. The idle then runs what the click posted.
        assertTrue(activity.findViewById(id).performClick());
        idle();
    }

    /** A touch, then idles: this suite's events are followed by an idle. */
    protected static void touch(View view, int action, float x, float y) {
        EditorTestSupport.touch(view, action, x, y);
        idle();
    }

    /** Opens tab `page` of the panel opened by `button` and returns that page's fragment. */
    <T extends BaseFragment> T page(int button, int tabs, int pager, int page) {
        if (button != 0) {
            click(button);
        }
        ((TabLayout) activity.findViewById(tabs)).getTabAt(page).select();
        idle();
        return (T) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + page);
    }

    /** View `id` of row `position` of the fragment's list, once the list shows it. */
    static View row(BaseFragment fragment, int list, int position, int id) {
        // Finds the list inside the fragment's own view and leaves the row lookup to
        // EditorTestSupport.row.
        return row((RecyclerView) fragment.findViewById(list), position, id);
    }

    /** The photo slot's margins and size are the given slot scaled from the frame's size to the shown size. */
    void assertSlot(int x, int y, int w, int h, int frameW, int frameH) {
        int shownW = activity.imageFrame.getWidth(), shownH = activity.imageFrame.getHeight();
        FrameLayout.LayoutParams slot = (FrameLayout.LayoutParams) activity.photoContainer.getLayoutParams();
        FrameLayout.LayoutParams photo = (FrameLayout.LayoutParams) SqaurePhotoFrameActivity.photoView.getLayoutParams();
        assertTrue(shownW > 0);
        assertEquals(x * shownW / frameW, slot.leftMargin);
        assertEquals(y * shownH / frameH, slot.topMargin);
        assertEquals(w * shownW / frameW, photo.width);
        assertEquals(h * shownH / frameH, photo.height);
    }

    void assertSlot(int frame) throws Exception {
        // The expected slot for bundled frame number frame is the first entry of
        // dimensions.square_<frame> in the app's asset JSON.
        JSONObject d = new JSONObject(AssetJsonReader.readJson(activity)).getJSONObject("dimensions")
                .getJSONArray("square_" + frame).getJSONObject(0);
        assertSlot(d.getInt("x"), d.getInt("y"), d.getInt("w"), d.getInt("h"), d.getInt("Frame_Width"), d.getInt("Frame_Height"));
    }

    @Test
    public void opensWithDefaultFrameAndPhotoInItsSlot() throws Exception {
        start(database());
        // The editor opens on bundled frame 0, and the photo keeps the 200 px width of the image
        // passed as imageUri.
        assertSlot(0);
        assertEquals(200, SqaurePhotoFrameActivity.photoView.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void panelsOpenAndCloseOneAtATime() throws Exception {
        start(database());
        // Each panel button toggles its own panel and hides any other open panel. Adding text
        // opens the text panel in the same way.
        click(R.id.button_background);
        assertEquals(View.VISIBLE, activity.frameOptions.getVisibility());
        click(R.id.button_sticker_image);
        assertEquals(View.VISIBLE, activity.stickerOptions.getVisibility());
        assertEquals(View.INVISIBLE, activity.frameOptions.getVisibility());
        click(R.id.button_sticker_image);
        assertEquals(View.INVISIBLE, activity.stickerOptions.getVisibility());
        click(R.id.button_text_image);
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.edit_add_Text);
        input.setText("Hi");
        ShadowDialog.getLatestDialog().findViewById(R.id.addtext_btn).performClick();
        assertEquals(View.VISIBLE, activity.textOptions.getVisibility());
        click(R.id.button_background);
        assertEquals(View.VISIBLE, activity.frameOptions.getVisibility());
        assertEquals(View.INVISIBLE, activity.textOptions.getVisibility());
        click(R.id.button_background);
        assertEquals(View.INVISIBLE, activity.frameOptions.getVisibility());
    }

    @Test
    public void freeFrameReplacesFrameAndSlot() throws Exception {
        start(database());
        // Choosing a free frame replaces both photoView and the frame drawable, so the wait
        // compares them by identity against the old ones.
        View oldPhoto = SqaurePhotoFrameActivity.photoView;
        Object oldFrame = activity.imageFrame.getDrawable();
        // This taps row 2 of the free frames page, so the slot must match square_2 in the assets.
        row(page(R.id.button_background, R.id.tab_frame_view, R.id.framePager, 0), R.id.rvFrame, 2, R.id.unlock).performClick();
        waitFor(() -> SqaurePhotoFrameActivity.photoView != oldPhoto && activity.imageFrame.getDrawable() != oldFrame
                && SqaurePhotoFrameActivity.photoView.getDrawable() != null);
        assertSlot(2);
    }

    @Test
    public void onlineTabListsFramesAndRetriesWhenDatabaseUnreadable() throws Exception {
        // The database file does not exist yet, so the online tab must show its no-internet
        // layout. database() then writes db.json, which is renamed onto the missing name so the
        // retry can read both frames.
        File missing = new File(tmp.getRoot(), "later.json");
        start(missing);
        OnlineFrameFragment online = page(R.id.button_background, R.id.tab_frame_view, R.id.framePager, 1);
        waitFor(() -> online.noInternetLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, online.contentLayout.getVisibility());
        assertTrue(database().renameTo(missing));
        online.retryButton.performClick();
        waitFor(() -> online.adapter != null);
        assertEquals(View.VISIBLE, online.contentLayout.getVisibility());
        assertEquals(View.INVISIBLE, online.noInternetLayout.getVisibility());
        assertEquals(2, online.adapter.getItemCount());
    }

    @Test
    public void unlockedOnlineFrameApplies() throws Exception {
        // frame 0 was unlocked in an earlier session
        ContentValues row = new ContentValues();
        // The square table of FrameHelper records unlocked frames. This row is written before
        // start, so the online list shows frame 0 without a lock from the beginning.
        row.put("frameid", 0);
        new FrameHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("square", null, row);
        start(database());
        BaseFragment online = page(R.id.button_background, R.id.tab_frame_view, R.id.framePager, 1);
        assertEquals(View.INVISIBLE, row(online, R.id.rv_frame, 0, R.id.lock).getVisibility());
        View oldPhoto = SqaurePhotoFrameActivity.photoView;
        row(online, R.id.rv_frame, 0, R.id.unlock).performClick();
        // A 300 px frame drawable means the online frame image is showing, so its slot must be
        // f1's 30,60 240x150 in a 300x300 frame.
        waitFor(() -> SqaurePhotoFrameActivity.photoView != oldPhoto && shownWidth(activity.imageFrame) == 300);
        assertSlot(30, 60, 240, 150, 300, 300);
    }

    @Test
    public void lockedOnlineFrameUnlocksByRewardedVideo() throws Exception {
        start(database());
        OnlineFrameFragment online = page(R.id.button_background, R.id.tab_frame_view, R.id.framePager, 1);
        waitFor(() -> online.adapter != null);
        assertEquals(2, online.adapter.getItemCount());
        View lock = row(online, R.id.rv_frame, 0, R.id.lock);
        assertEquals(View.VISIBLE, lock.getVisibility());
        // The lock opens the reward dialog; declining closes it and records nothing.
        lock.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.helper.exists("square", "frameid", 0));
        View oldPhoto = SqaurePhotoFrameActivity.photoView;
        lock.performClick();
        // RewardedVideoAd's show() here calls its listener directly, so the unlock must be stored
        // by the time this click returns, without waiting. Only the frame load is awaited.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(activity.helper.exists("square", "frameid", 0));
        waitFor(() -> SqaurePhotoFrameActivity.photoView != oldPhoto && shownWidth(activity.imageFrame) == 300);
        assertSlot(30, 60, 240, 150, 300, 300);
        // Only frame 0 was unlocked, so f2 in row 1 keeps its lock.
        assertEquals(View.INVISIBLE, row(online, R.id.rv_frame, 0, R.id.lock).getVisibility());
        assertEquals(View.VISIBLE, row(online, R.id.rv_frame, 1, R.id.lock).getVisibility());
    }

    /** Adds the free sticker and the online sticker from the sticker panel. */
    void addStickers() throws Exception {
        // Row 0 of the free page is tapped, then row 0 of the online page. page(0, ...) only
        // switches tab, because the sticker panel is already open. Each wait makes sure the
        // previous sticker exists before the next tap.
        row(page(R.id.button_sticker_image, R.id.tab_sticker_view, R.id.stickerPager, 0), R.id.rvFrame, 0, R.id.unlock).performClick();
        waitFor(() -> SqaurePhotoFrameActivity.stickers.size() == 1);
        OnlineStickerFragment online = page(0, R.id.tab_sticker_view, R.id.stickerPager, 1);
        row(online, R.id.rv_frame, 0, R.id.unlock).performClick();
        waitFor(() -> SqaurePhotoFrameActivity.stickers.size() == 2);
        assertEquals(1, online.adapter.getItemCount());
    }

    @Test
    public void freeAndOnlineStickersAreAddedAndSelectable() throws Exception {
        start(database());
        addStickers();
        SqaurePhotoFrameActivity.ImageSticker first = SqaurePhotoFrameActivity.stickers.get(0);
        SqaurePhotoFrameActivity.ImageSticker second = SqaurePhotoFrameActivity.stickers.get(1);
        assertEquals(2, SqaurePhotoFrameActivity.stickerLayer.getChildCount());
        // A height of 50 marks the 100x50 online sticker, which was added second.
        assertEquals(50, second.bitmap.getHeight());
        // The newest sticker starts selected, showing its delete button while the other's is
        // hidden. Touching the first sticker moves the selection back to it.
        assertEquals(View.VISIBLE, second.delView.getVisibility());
        assertEquals(View.INVISIBLE, first.delView.getVisibility());
        touch(first.clipArt, MotionEvent.ACTION_DOWN, 50, 50);
        assertEquals(View.VISIBLE, first.delView.getVisibility());
        assertEquals(View.INVISIBLE, second.delView.getVisibility());
    }

    @Test
    public void imageStickerMovesScalesRotatesAndDeletes() throws Exception {
        start(database());
        addStickers();
        SqaurePhotoFrameActivity.ImageSticker sticker = SqaurePhotoFrameActivity.stickers.get(0);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) sticker.getLayoutParams();
        // These exact checks assume the first sticker starts at margins 0,0, so a drag from 50,50
        // to 80,90 lands at 30,40.
        touch(sticker.clipArt, MotionEvent.ACTION_DOWN, 50, 50);
        touch(sticker.clipArt, MotionEvent.ACTION_MOVE, 80, 90);
        assertEquals(30, lp.leftMargin);
        assertEquals(40, lp.topMargin);
        int width = sticker.getWidth();
        touch(sticker.scaleView, MotionEvent.ACTION_DOWN, 0, 0);
        touch(sticker.scaleView, MotionEvent.ACTION_MOVE, 30, 40);
        // A scale drag of 30,40 must widen the sticker and also pull its left margin below 30, so
        // it grows to the left as well as to the right.
        assertTrue(lp.width > width);
        assertTrue(lp.leftMargin < 30);
        assertRotatesByQuarterTurn(sticker, sticker.rotateView);
        sticker.delView.performClick();
        // Deleting removes only this sticker and leaves the online one.
        assertEquals(1, SqaurePhotoFrameActivity.stickerLayer.getChildCount());
    }


    /**
     * Needs a started activity. It types the text into the add dialog and, after idling, returns
     * the static activeTextSticker.
     */
    SqaurePhotoFrameActivity.TextSticker addText(String text) {
        click(R.id.button_text_image);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_add_Text)).setText(text);
        dialog.findViewById(R.id.addtext_btn).performClick();
        idle();
        return SqaurePhotoFrameActivity.activeTextSticker;
    }

    @Test
    public void textIsAddedEditedMovedZoomedRotatedAndClosed() throws Exception {
        start(database());
        click(R.id.button_text_image);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.addtext_btn).performClick();
        assertEquals("Add Text", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edit_add_Text)).setText("Hello");
        dialog.findViewById(R.id.addtext_btn).performClick();
        assertFalse(dialog.isShowing());
        idle();
        // No image stickers were added, so the new text sticker is stickerLayer's only child.
        SqaurePhotoFrameActivity.TextSticker text = (SqaurePhotoFrameActivity.TextSticker) SqaurePhotoFrameActivity.stickerLayer.getChildAt(0);
        assertEquals("Hello", text.textView.getText().toString());

        text.editButton.performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText input = edit.findViewById(R.id.edit_add_Text);
        assertEquals("Hello", input.getText().toString());
        input.setText("Bye");
        edit.findViewById(R.id.addtext_btn).performClick();
        assertEquals("Bye", text.textView.getText().toString());

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) text.getLayoutParams();
        touch(text.textView, MotionEvent.ACTION_DOWN, 100, 100);
        // Touching the text selects it, which shows its zoom handle.
        assertEquals(View.VISIBLE, text.zoomButton.getVisibility());
        touch(text.textView, MotionEvent.ACTION_MOVE, 110, 120);
        // Starting from margins 0,0, a drag from 100,100 to 110,120 gives 10,20.
        assertEquals(10, lp.leftMargin);
        assertEquals(20, lp.topMargin);
        assertKeepsSizePastRightEdge(text, text.textView);
        int width = text.getWidth();
        touch(text.zoomButton, MotionEvent.ACTION_DOWN, 0, 0);
        // A purely horizontal zoom of 30 px adds 60 to the width.
        touch(text.zoomButton, MotionEvent.ACTION_MOVE, 30, 0);
        assertEquals(width + 60, lp.width);
        assertRotatesByQuarterTurn(text, text.rotateButton);
        text.closeButton.performClick();
        assertEquals(0, SqaurePhotoFrameActivity.stickerLayer.getChildCount());
    }

    @Test
    public void fontAndColourTabsStyleTheSelectedText() throws Exception {
        start(database());
        SqaurePhotoFrameActivity.TextSticker text = addText("Hello");
        Typeface before = text.textView.getTypeface();
        // The text panel is already open after addText, so page is given 0 instead of a button.
        row(page(0, R.id.tab_txt_view, R.id.txtPager, 0), R.id.rvFrame, 1, R.id.tv_preview).performClick();
        assertNotSame(before, text.textView.getTypeface());
        row(page(0, R.id.tab_txt_view, R.id.txtPager, 1), R.id.rvFrame, 2, R.id.color).performClick();
        assertEquals(Color.parseColor("#FDA3A4"), text.textView.getCurrentTextColor());
    }

    @Test
    public void flipMirrorsThePhoto() throws Exception {
        start(database());
        Bitmap photo = ((BitmapDrawable) SqaurePhotoFrameActivity.photoView.getDrawable()).getBitmap();
        click(R.id.button_flip);
        // The legacy graphics shadow records how a bitmap was made instead of drawing it.
        ShadowBitmap flipped = shadowOf(((BitmapDrawable) SqaurePhotoFrameActivity.photoView.getDrawable()).getBitmap());
        // The flipped bitmap must be made from the original photo bitmap rather than from a newly
        // loaded image.
        assertSame(photo, flipped.getCreatedFromBitmap());
        // Mapping the corner 200,100 through the recorded matrix gives -200,100. x is negated and
        // y kept, which is a horizontal mirror with no translation.
        float[] corner = {200, 100};
        flipped.getCreatedFromMatrix().mapPoints(corner);
        assertEquals(-200f, corner[0], 0.01f);
        assertEquals(100f, corner[1], 0.01f);
    }

    @Test
    public void changePhotoPicksCropsAndShowsIt() throws Exception {
        start(database());
        click(R.id.button_change_image);
        // The change button starts an ACTION_GET_CONTENT picker. The picked 300x150 image then
        // goes to UCropActivity, and the cropper's result is passed back unchanged.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("new.png", 300, 150, Color.BLUE, Color.BLUE))));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // Only create() runs on the cropper, and whatever result it has set by then is what gets
        // forwarded.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).create().get();
        shadowOf(activity).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // A shown width of 300 means the new image, not the 200 px original, is now in photoView.
        waitFor(() -> shownWidth(SqaurePhotoFrameActivity.photoView) == 300);
    }

    @Test
    public void photoPansWithOneFingerAndScalesAndRotatesWithTwo() throws Exception {
        start(database());
        View photo = SqaurePhotoFrameActivity.photoView;
        // One finger moving from 50,50 to 80,70 must pan the photo by a translation of 30,20.
        touch(photo, MotionEvent.ACTION_DOWN, 50, 50);
        touch(photo, MotionEvent.ACTION_MOVE, 80, 70);
        touch(photo, MotionEvent.ACTION_UP, 80, 70);
        assertEquals(30f, photo.getTranslationX(), 0.01f);
        assertEquals(20f, photo.getTranslationY(), 0.01f);
        // Finger 0 stays at 100,50, and finger 1 goes down at 150,50, 50 px away on the same
        // level; its action carries pointer index 1 in the pointer bits. Moving finger 1 to
        // 100,150 makes the span 100 px and vertical. That gives scale 100/50 = 2 and a quarter
        // turn, whose direction is not asserted.
        twoFingers(photo, MotionEvent.ACTION_DOWN, 100, 50, 100, 50);
        twoFingers(photo, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 50, 150, 50);
        twoFingers(photo, MotionEvent.ACTION_MOVE, 100, 50, 100, 150);
        assertEquals(2f, photo.getScaleX(), 0.01f);
        assertEquals(90f, Math.abs(photo.getRotation()), 0.01f);
        // Moving finger 1 to 100,51 leaves a 1 px span, 1/50 of the starting span, yet 0.5 is
        // expected. The scale must therefore stop at 0.5 instead of following the ratio.
        twoFingers(photo, MotionEvent.ACTION_MOVE, 100, 50, 100, 51);
        assertEquals(0.5f, photo.getScaleX(), 0.01f);
    }

    @Test
    public void saveWritesPngShowsAdAndOpensShareScreen() throws Exception {
        start(database());
        // InterstitialAd here becomes loaded as soon as loadAd runs, and its show() clears that
        // flag. Loaded before the save and not loaded after it shows the ad was shown during the
        // save.
        assertTrue(activity.interstitialAd.isLoaded());
        DrawProbe probe = new DrawProbe(activity.mainFrameLayout);
        click(R.id.ll_save);
        // Saving finishes later, so the test waits for the next started activity. It only peeks,
        // leaving the intent for getNextStartedActivity.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(probe.drawn);
        assertFalse(probe.drawnOffMainThread);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("square", share.getStringExtra("screenOrientation"));
        File saved = new File(share.getStringExtra("imagePath"));
        // The file must sit directly in appFolderPath, and it must decode at the main frame
        // layout's width, so the saved image is not rescaled.
        assertEquals(new File(StartActivity.appFolderPath), saved.getParentFile());
        assertEquals(activity.mainFrameLayout.getWidth(), BitmapFactory.decodeStream(new FileInputStream(saved)).getWidth());
        assertFalse(activity.interstitialAd.isLoaded());
    }

    @Test
    public void saveThatCannotWriteSaysSoAndOpensNoShareScreen() throws Exception {
        start(database());
        // The folder is replaced after start, so start used the writable folder and only the save
        // fails. A failed save must show the toast and start no activity.
        StartActivity.appFolderPath = unwritableFolder();
        click(R.id.ll_save);
        waitFor(() -> "Image not saved".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backAsksFirst() throws Exception {
        start(database());
        // The back icon asks first: No dismisses the dialog and keeps the activity, and Yes
        // finishes it.
        click(R.id.back_icon);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        click(R.id.back_icon);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(activity.isFinishing());
    }
}
