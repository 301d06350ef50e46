package com.daltalor.text3d.ads;

/**
 * Called back once the ad step before an action is over.
 */
public interface Idelegate {
    void callBack(Object object, int state);
}
