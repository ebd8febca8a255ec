/*
 * Receives the end of a media scan for a saved image; neither the save task passed in nor the
 * scanned path and uri are kept.
 */
package app.frame;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.welbevex.weddinganniversary.square.SqaurePhotoFrameActivity;

public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public MediaScanListener(SqaurePhotoFrameActivity.SaveImageTask saveImageTask) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {

    }
}
