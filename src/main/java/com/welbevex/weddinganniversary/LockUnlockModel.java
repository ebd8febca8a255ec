/*
 * Immutable wrapper for one frameid, set only by the constructor.
 */
package com.welbevex.weddinganniversary;

/**
 * One row of an unlock table: the list position of a frame unlocked by a rewarded video.
 */
public class LockUnlockModel {

    private int frameid;

    public LockUnlockModel(int frameid) {
        this.frameid = frameid;
    }
}
