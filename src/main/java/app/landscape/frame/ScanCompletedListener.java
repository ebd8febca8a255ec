/*
 * The callback handed to the media scanner for an image the landscape editor saved; neither method
 * has a body, so a finished scan changes nothing.
 */
package app.landscape.frame;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.welbevex.weddinganniversary.landscape.LandscapePhotoFrameActivity;

/**
 * Takes the SaveImageTask that saved the file; a finished scan triggers no action.
 */
public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public ScanCompletedListener(LandscapePhotoFrameActivity.SaveImageTask saveImageTask) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
