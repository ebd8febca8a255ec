// Stand-in for EasyImage's MediaFile (not the real library): a picked image and its copy on disk.
package pl.aprilapps.easyphotopicker;

import android.net.Uri;

import java.io.File;

public class MediaFile {
    public final Uri uri;
    public final File file;

    MediaFile(Uri uri, File file) {
        this.uri = uri;
        this.file = file;
    }
}
