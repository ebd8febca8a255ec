/*
 * Plain string holder: each setter stores its value unchanged and each getter returns it, null
 * until set. Nothing is parsed or checked here, so a non-numeric size is noticed only where it is
 * parsed. The accessors carry the 1Mask names; the fields do not.
 */
package com.welbevex.weddinganniversary;

/**
 * One online frame, filled from the database. All values are strings; the editors parse the
 * numbers: the photo slot (1MaskX, 1MaskY, 1MaskWidth, 1MaskHight) in the frame image's pixels and
 * the frame image's size (FramesWidth, FramesHight).
 */
public class FrameInfo {

    /**
     * Address of the frame image itself.
     */
    private String url;
    private String maskX;
    private String maskY;
    private String maskHight;
    private String maskWidth;
    /**
     * Frame image size, the divisor when the slot is scaled to the shown frame: a slot x of 120
     * with FramesWidth 1200 lands at a tenth of the shown width.
     */
    private String framesWidth;
    private String framesHight;

    public FrameInfo() {
    }

    public String getURL() {
        return url;
    }

    public void setURL(String url) {
        this.url = url;
    }

    public String get1MaskX() {
        return maskX;
    }

    public void set1MaskX(String maskX) {
        this.maskX = maskX;
    }

    public String get1MaskY() {
        return maskY;
    }

    public void set1MaskY(String maskY) {
        this.maskY = maskY;
    }

    public String get1MaskHight() {
        return maskHight;
    }

    public void set1MaskHight(String maskHight) {
        this.maskHight = maskHight;
    }

    public String get1MaskWidth() {
        return maskWidth;
    }

    public void set1MaskWidth(String maskWidth) {
        this.maskWidth = maskWidth;
    }

    public String getFramesWidth() {
        return framesWidth;
    }

    public void setFramesWidth(String framesWidth) {
        this.framesWidth = framesWidth;
    }

    public String getFramesHight() {
        return framesHight;
    }

    public void setFramesHight(String framesHight) {
        this.framesHight = framesHight;
    }
}
