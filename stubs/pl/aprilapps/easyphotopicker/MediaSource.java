// Stand-in for EasyImage's MediaSource (not the real library): where a picked file came from.
package pl.aprilapps.easyphotopicker;

public enum MediaSource {
    GALLERY
}
