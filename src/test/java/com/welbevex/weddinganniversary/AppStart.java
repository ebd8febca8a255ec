/*
 * Drives the whole app under Robolectric with native graphics on a fixed 360 x 640 dp xhdpi
 * screen. Each activity is built from the intent the previous one started. The main looper is
 * pumped between steps so that image loading can finish. Each window's decor view is then rendered
 * into a PNG. A failure in one editor is collected instead of thrown, so the other editors still
 * run and the final assertion lists every screen that failed.
 */
package com.welbevex.weddinganniversary;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app under Robolectric (not a test; the README's "Start the app" command runs it):
 * launches the manifest's launcher activity, taps each editor button, picks a sample photo, lets
 * the editor open, saves, and writes a PNG of every screen shown to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    /**
     * The path is relative, so the screenshots land under the directory the test runner starts in.
     */
    private final File screens = new File("target/screens");

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        screens.mkdirs();
        // The sample photo is saved next to the screenshots and is picked as the image for all
        // three editors.
        File photo = samplePhoto(new File(screens, "sample-photo.png"));

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity start = open(launch);
        shot(start, "start");

        List<String> failed = new ArrayList<>();
        int[] buttons = {R.id.btn_square, R.id.btn_portrait, R.id.btn_landscape};
        for (int button : buttons) {
            String name = app.getResources().getResourceEntryName(button);
            try {
                start.findViewById(button).performClick();
                // The click starts a picker. Answering it with RESULT_OK and the sample photo's
                // file URI makes the start activity launch an editor, which is then read as the
                // next started activity.
                Intent picker = shadowOf(start).getNextStartedActivity();
                shadowOf(start).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
                Activity editor = open(shadowOf(start).getNextStartedActivity());
                // Dropping the first four characters of the id's entry name gives the screenshot
                // name, so btn_square becomes square.
                shot(editor, name.substring(4));

                editor.findViewById(R.id.ll_save).performClick();
                Intent share = null;
                // Saving finishes in the background, so this waits up to 100 rounds for the share
                // screen to be started. If it never starts, share stays null and open throws, and
                // the catch records that.
                for (int i = 0; i < 100 && share == null; i++) {
                    settle(1);
                    share = shadowOf(editor).getNextStartedActivity();
                }
                shot(open(share), name.substring(4) + "-share");
            } catch (Throwable e) {
                e.printStackTrace();
                failed.add(name + ": " + e);
            }
        }
        assertTrue("screens that did not open: " + failed, failed.isEmpty());
    }

    /** Creates and shows the activity that the intent names, the way the host starts it. */
    private Activity open(Intent intent) throws Exception {
        // The class named in the intent's component is loaded and checked to be an Activity. An
        // intent with no explicit component fails here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so the window is
        // attached and laid out before any screenshot.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        settle(40);
        return controller.get();
    }

    /** Runs the main looper while background work (Glide's decoding) finishes. */
    private static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            // idle runs the tasks already posted to the main looper, and the sleep gives
            // background threads time to post their results. Forty rounds therefore wait about two
            // seconds in real time.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private void shot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File(screens, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }

    /** A landscape photo: sky, a sun and a green hill. */
    private static File samplePhoto(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawColor(Color.rgb(120, 180, 235));
        paint.setColor(Color.rgb(255, 210, 60));
        canvas.drawCircle(600, 150, 90, paint);
        paint.setColor(Color.rgb(60, 150, 70));
        // The hill's centre lies below the 600 px high bitmap, so only its top arc, from y 350
        // down, shows.
        canvas.drawCircle(300, 900, 550, paint);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
