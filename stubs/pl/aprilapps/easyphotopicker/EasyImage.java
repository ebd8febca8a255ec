// Stand-in for the EasyImage library (not the real one): opens the system's image picker and copies the picked
// image into a file in the cache dir. The builder's options are accepted and not used.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EasyImage {
    public static final int REQUEST_CODE = 34961;

    public interface Callbacks {
        void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source);

        void onImagePickerError(Throwable error, MediaSource source);

        void onCanceled(MediaSource source);
    }

    private EasyImage() {
    }

    public void openChooser(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_CODE);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, Callbacks callbacks) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            callbacks.onCanceled(MediaSource.GALLERY);
            return;
        }
        Uri uri = data.getData();
        File file;
        try {
            String name = uri.getLastPathSegment();
            int dot = name == null ? -1 : name.lastIndexOf('.');
            file = File.createTempFile("EasyImage", dot < 0 ? null : name.substring(dot), activity.getCacheDir());
            try (InputStream in = activity.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null) {
                    throw new IOException("cannot open " + uri);
                }
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException e) {
            callbacks.onImagePickerError(e, MediaSource.GALLERY);
            return;
        }
        // Exactly one file always comes back, and always as GALLERY, even after
        // allowMultiple(true), which in EasyImage lets several picked images be returned.
        callbacks.onMediaFilesPicked(new MediaFile[]{new MediaFile(uri, file)}, MediaSource.GALLERY);
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder setChooserTitle(String title) {
            return this;
        }

        public Builder setFolderName(String folderName) {
            return this;
        }

        public Builder allowMultiple(boolean allowMultiple) {
            return this;
        }

        public Builder setChooserType(ChooserType chooserType) {
            return this;
        }

        public Builder setCopyImagesToPublicGalleryFolder(boolean copy) {
            return this;
        }

        public EasyImage build() {
            return new EasyImage();
        }
    }
}
