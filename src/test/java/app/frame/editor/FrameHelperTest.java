/*
 * Checks that FrameHelper.exists finds a frame id in a table only after a row with that id has
 * been written to that same table, using the Robolectric application's database.
 */
package app.frame.editor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrameHelperTest {

    @Test
    public void existsFindsAFrameOnlyOnceItsRowIsInsertedInThatTable() {
        FrameHelper helper = new FrameHelper(RuntimeEnvironment.getApplication());
        assertFalse(helper.exists("portrait", "frameid", 2));

        // As the editors store a frame unlocked by a rewarded video.
        ContentValues values = new ContentValues();
        values.put("frameid", 2);
        helper.getWritableDatabase().insert("portrait", null, values);

        assertTrue(helper.exists("portrait", "frameid", 2));
        // An id that was never stored, or the stored id looked up in another table, is still
        // absent, so a match needs both the table and the column value.
        assertFalse(helper.exists("portrait", "frameid", 1));
        assertFalse(helper.exists("square", "frameid", 2));
    }
}
