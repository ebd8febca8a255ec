package com.welbevex.weddinganniversary.landscape;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welbevex.weddinganniversary.StartActivity;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the landscape editor as StartActivity does, with a photo file the test makes. */
public abstract class LandscapeTestBase {
    File dir;
    File photo;
    LandscapePhotoFrameActivity activity;

    @Before
    public void startEditor() throws IOException {
        Robolectric.buildActivity(StartActivity.class).setup();
        dir = RuntimeEnvironment.getApplication().getCacheDir();
        photo = png("photo.png", 40, 20);
        System.clearProperty("firebase.database.url");
    }

    @After
    public void forgetDatabase() {
        System.clearProperty("firebase.database.url");
    }

    LandscapePhotoFrameActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LandscapePhotoFrameActivity.class)
                .putExtra("imageUri", Uri.fromFile(photo).toString());
        LandscapePhotoFrameActivity.frameImage = null;
        activity = Robolectric.buildActivity(LandscapePhotoFrameActivity.class, intent).setup().get();
        waitFor(() -> LandscapePhotoFrameActivity.frameImage != null && LandscapePhotoFrameActivity.frameImage.getDrawable() != null);
        return activity;
    }

    /** A PNG whose left half is red and right half blue. */
    File png(String name, int w, int h) throws IOException {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                image.setRGB(x, y, (x < w / 2 ? Color.RED : Color.BLUE).getRGB());
            }
        }
        File file = new File(dir, name);
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Points the database stand-in at a JSON file with these contents. */
    void database(String json) throws IOException {
        File file = new File(dir, "db.json");
        try (FileWriter out = new FileWriter(file)) {
            out.write(json);
        }
        System.setProperty("firebase.database.url", file.toURI().toString());
    }

    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The fragment on page position of the pager with the given id. */
    <T> T page(int pagerId, int position) {
        return (T) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position);
    }

    /** The view with id in the row at position of a list, once the list shows it. */
    static View row(RecyclerView list, int position, int id) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** One drag of a handle or view: down at (x, y), move by (dx, dy), up. */
    static void drag(View view, float x, float y, float dx, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
        idle();
    }
}
