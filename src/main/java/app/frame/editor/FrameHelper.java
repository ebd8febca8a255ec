/*
 * Opens frames.db at version 1 and, on first open, creates one single-column unlock table per
 * editor. Callers then ask exists() whether a given frame position has a row in an editor's table.
 */
package app.frame.editor;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The frames unlocked by a rewarded video, one table per editor (square, portrait, landscape),
 * each row holding the list position of an unlocked frame in frameid.
 */
public class FrameHelper extends SQLiteOpenHelper {

    public FrameHelper(Context context) {
        // With the version fixed at 1, onUpgrade is never called.
        super(context, "frames.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE square (frameid INTEGER)");
        db.execSQL("CREATE TABLE portrait (frameid INTEGER)");
        db.execSQL("CREATE TABLE landscape (frameid INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Whether table has a row whose column equals value. table and column are the callers' fixed
     * names; value is passed as a parameter.
     */
    public boolean exists(String table, String column, int value) {
        // Only value is bound as an argument; table and column are pasted into the SQL text, so
        // they must be one of the three table names and frameid.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT 1 FROM " + table + " WHERE " + column + " = ?",
                new String[]{String.valueOf(value)});
        // moveToFirst is true exactly when at least one row came back, so a value stored twice
        // still gives true.
        boolean found = cursor.moveToFirst();
        // Closed before returning so no cursor outlives the check; the helper keeps the database
        // itself open for later calls.
        cursor.close();
        return found;
    }
}
