/*
 * Implements the media scanner's scan-completed callback with an empty body, so a finished scan
 * triggers nothing; the constructor body is empty too.
 */
package app.frame.picker;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.welbevex.weddinganniversary.portrait.PortraitPhotoFrameActivity;

public class MediaScanCallback implements MediaScannerConnection.OnScanCompletedListener {
    public void onScanCompleted(String str, Uri uri) {
    }

    public MediaScanCallback(PortraitPhotoFrameActivity.SaveImageTask saveImageTask) {
    }
}
