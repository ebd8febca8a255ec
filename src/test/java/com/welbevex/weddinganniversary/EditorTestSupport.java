/*
 * Shared helpers for the editor tests. They provide waits that pump the looper, one- and
 * two-finger touches sent through the view tree, fixture files in the app's cache folder, a view
 * that records where it is drawn, and two assertions for sticker drag and rotate handles. The
 * waits move Robolectric's main-looper clock forward by simulated time. Work that the code under
 * test posts or delays therefore only progresses when a test calls waitFor, idle or row.
 */
package com.welbevex.weddinganniversary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Helpers that the square, portrait and landscape editor tests share. */
public abstract class EditorTestSupport {

    /** Idles the main looper until `done` holds, for at most `tries` rounds, then asserts it. */
    protected static void waitFor(int tries, BooleanSupplier done) {
        // The condition is checked before each round, so a condition that already holds costs no
        // idling. Each round advances the looper by 20 ms and sleeps 10 ms of real time for
        // background threads, so the default 300 tries cover 6 s of looper time.
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // The condition is checked once more after the loop, so one that comes true during the
        // last round still passes.
        assertTrue(done.getAsBoolean());
    }

    protected static void waitFor(BooleanSupplier done) {
        waitFor(300, done);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected static void touch(View view, int action, float x, float y) {
        // A single-pointer event at (x, y). It is recycled right after dispatch, so a view that
        // keeps a reference to it would see a reused event.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** One finger for ACTION_DOWN, else two, at (x0, y0) and (x1, y1). */
    protected static void twoFingers(View view, int action, float x0, float y0, float x1, float y1) {
        // ACTION_DOWN carries only the first pointer, so x1 and y1 are ignored for it.
        int count = action == MotionEvent.ACTION_DOWN ? 1 : 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        float[][] xy = {{x0, y0}, {x1, y1}};
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[i][0];
            coords[i].y = xy[i][1];
        }
        MotionEvent event = MotionEvent.obtain(0, 0, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A w x h PNG in the app's cache folder, left half `left`, right half `right`. */
    protected static File png(String name, int w, int h, int left, int right) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Filling with right first and then overwriting the columns below w / 2 with left puts the
        // middle column of an odd width on the right. For example, w = 5 gives columns 0 and 1
        // left and columns 2 to 4 right.
        bitmap.eraseColor(right);
        for (int x = 0; x < w / 2; x++) for (int y = 0; y < h; y++) bitmap.setPixel(x, y, left);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A folder path below a plain file, so no folder can be made there and no file written. */
    protected static String unwritableFolder() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "not-a-folder");
        // createNewFile leaves an existing file in place, so later calls in the same run still
        // find a plain file at this path.
        file.createNewFile();
        return new File(file, "Pictures").getPath();
    }

    /** A 10 x 10 view added to the layout, once laid out, that notes the threads it is drawn on. */
    protected static class DrawProbe extends View {
        /**
         * Both flags are volatile because onDraw may run on another thread while the test reads
         * them. drawnOffMainThread stays true once any single draw happened off the main looper.
         */
        public volatile boolean drawn, drawnOffMainThread;

        public DrawProbe(FrameLayout layout) {
            super(layout.getContext());
            layout.addView(this, new FrameLayout.LayoutParams(10, 10));
            // Idling lets the layout pass give the probe its 10 x 10 size before a test relies on
            // it.
            idle();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            drawn = true;
            // A thread without a looper has a null myLooper, which also differs from the main
            // looper and so counts as off the main thread.
            drawnOffMainThread |= Looper.myLooper() != Looper.getMainLooper();
        }
    }

    /** Writes the database JSON and points the database at it. */
    protected static void database(String json) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "db.json");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Every call writes the same db.json, so only the last call's JSON is what the property
        // points at.
        System.setProperty("firebase.database.url", Uri.fromFile(file).toString());
    }

    /** The view with id in the row at position of a list, once the list shows it within `tries` rounds. */
    protected static View row(int tries, RecyclerView list, int position, int id) {
        // Rows exist only after the adapter binds them on the main looper, so the lookup is
        // retried. The second lookup cannot be null because waitFor has already asserted it.
        waitFor(tries, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    protected static View row(RecyclerView list, int position, int id) {
        return row(300, list, position, id);
    }

    /** Drags the sticker by `handle` until its box reaches past the parent's right edge, then back: its size stays. */
    protected static void assertKeepsSizePastRightEdge(RelativeLayout sticker, View handle) {
        idle();
        int width = sticker.getWidth(), height = sticker.getHeight();
        // past is the offset that would carry the sticker's centre to the parent's right edge. For
        // example, a 360 wide parent with a 100 wide sticker at leftMargin 200 gives 360 - 50 -
        // 200 = 110.
        int past = ((View) sticker.getParent()).getWidth() - width / 2 - ((RelativeLayout.LayoutParams) sticker.getLayoutParams()).leftMargin;
        touch(handle, MotionEvent.ACTION_DOWN, 0, 0);
        // The second move returns to x 0, the down position, so the size is checked both while
        // pushed past the edge and after coming back.
        for (int x : new int[] {past, 0}) {
            touch(handle, MotionEvent.ACTION_MOVE, x, 0);
            idle();
            assertEquals(width, sticker.getWidth());
            assertEquals(height, sticker.getHeight());
        }
    }

    /** Drags the handle from right of the sticker's centre to below it: a quarter turn clockwise. */
    protected static void assertRotatesByQuarterTurn(RelativeLayout sticker, View handle) {
        int[] parent = new int[2];
        ((View) sticker.getParent()).getLocationOnScreen(parent);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) sticker.getLayoutParams();
        // cx, cy is the sticker's centre in screen coordinates: the parent's screen position, plus
        // the margin, plus half the sticker's size. The touches are given relative to that screen
        // point.
        int cx = parent[0] + sticker.getWidth() / 2 + lp.leftMargin, cy = parent[1] + sticker.getHeight() / 2 + lp.topMargin;
        touch(handle, MotionEvent.ACTION_DOWN, cx + 50, cy);
        // Moving from 50 px right of the centre to 50 px below it turns the vector from (50, 0) to
        // (0, 50). With y growing downwards that is +90 degrees.
        touch(handle, MotionEvent.ACTION_MOVE, cx, cy + 50);
        assertEquals(90f, sticker.getRotation(), 0.01f);
    }
}
