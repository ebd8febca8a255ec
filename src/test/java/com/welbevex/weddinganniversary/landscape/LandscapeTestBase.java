/*
 * Shared setup for landscape editor tests. Before each test it runs StartActivity, writes a 40 x
 * 20 photo into the cache folder and clears the database URL property; the property is cleared
 * again after the test. open() starts the editor on that photo, page() finds a pager's fragment,
 * and drag() sends a full touch gesture.
 */
package com.welbevex.weddinganniversary.landscape;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.welbevex.weddinganniversary.EditorTestSupport;
import com.welbevex.weddinganniversary.StartActivity;

import java.io.File;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the landscape editor as StartActivity does, with a photo file the test makes. */
public abstract class LandscapeTestBase extends EditorTestSupport {
    /**
     * The application's cache folder; tests put their image and database files here, e.g.
     * missing.json.
     */
    File dir;
    File photo;
    LandscapePhotoFrameActivity activity;

    @Before
    public void startEditor() throws IOException {
        Robolectric.buildActivity(StartActivity.class).setup();
        dir = RuntimeEnvironment.getApplication().getCacheDir();
        photo = png("photo.png", 40, 20, Color.RED, Color.BLUE);
        // Clearing the property stops a value left by another test from pointing at an old file.
        System.clearProperty("firebase.database.url");
    }

    @After
    public void forgetDatabase() {
        System.clearProperty("firebase.database.url");
    }

    LandscapePhotoFrameActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LandscapePhotoFrameActivity.class)
                .putExtra("imageUri", Uri.fromFile(photo).toString());
        // frameImage is static, so it is reset to null first; the wait below then sees this
        // activity's photo, not one left from an earlier test.
        LandscapePhotoFrameActivity.frameImage = null;
        activity = Robolectric.buildActivity(LandscapePhotoFrameActivity.class, intent).setup().get();
        waitFor(() -> LandscapePhotoFrameActivity.frameImage != null && LandscapePhotoFrameActivity.frameImage.getDrawable() != null);
        return activity;
    }

    /** The fragment on page position of the pager with the given id. */
    <T> T page(int pagerId, int position) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pagerId>:<position>". The cast is
        // unchecked and takes the caller's type, and the result is null if the page has not been
        // created.
        return (T) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position);
    }

    /** One drag of a handle or view: down at (x, y), move by (dx, dy), up. */
    static void drag(View view, float x, float y, float dx, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
        // Idling after the up event lets posted layout work finish before the caller asserts.
        idle();
    }
}
