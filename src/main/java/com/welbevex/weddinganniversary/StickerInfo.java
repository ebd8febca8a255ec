/*
 * Bean with one string property, null until setURL is called; the getter returns exactly what was
 * set.
 */
package com.welbevex.weddinganniversary;

/**
 * One online sticker, filled from the database: the URL of its image.
 */
public class StickerInfo {

    private String url;

    public StickerInfo() {
    }

    public String getURL() {
        return url;
    }

    public void setURL(String url) {
        this.url = url;
    }
}
