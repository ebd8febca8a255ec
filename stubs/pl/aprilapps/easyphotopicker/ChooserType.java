// Stand-in for EasyImage's ChooserType (not the real library).
package pl.aprilapps.easyphotopicker;

public enum ChooserType {
    CAMERA_AND_GALLERY
}
