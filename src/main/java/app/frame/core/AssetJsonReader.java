/*
 * Holds the drawable ids of the bundled frames and stickers and reads the text of the asset
 * dimensions.json, which gives each bundled frame's photo slot. The arrays are matched by index
 * with that JSON's "<orientation>_i" entries, so their order must not change.
 */
package app.frame.core;

import android.content.Context;

import com.welbevex.weddinganniversary.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The bundled frames and stickers. Index i of a frames array is the frame whose photo slot is
 * "&lt;orientation&gt;_i" under "dimensions" in the asset dimensions.json.
 */
public class AssetJsonReader {

    /**
     * The square frames; reordering them would pair them with the wrong slot entries.
     */
    public static int[] frameIds = {R.drawable.square_frame_0, R.drawable.square_frame_1, R.drawable.square_frame_2};

    public static int[] frameResIds = {R.drawable.portrait_frame_0, R.drawable.portrait_frame_1, R.drawable.portrait_frame_2};

    public static int[] landscapeFrames = {R.drawable.landscape_frame_0, R.drawable.landscape_frame_1, R.drawable.landscape_frame_2};

    /**
     * The four bundled sticker drawables.
     */
    public static int[] framePaths = {R.drawable.sticker_0, R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3};

    /**
     * The text of the asset dimensions.json, or null if it cannot be read.
     */
    public static String readJson(Context context) {
        // try-with-resources closes the asset stream on every path, including the IOException
        // return.
        try (InputStream in = context.getAssets().open("dimensions.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 4 KB chunks until read returns -1 at the end of the stream, so an asset of
            // any length is read whole.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoded only after every byte is in, so a multi-byte UTF-8 character split across
            // two reads is not broken.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
