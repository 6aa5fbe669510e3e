package com.tencent.blackkey.adapter;

/**
 * Can be recycled.
 */
public interface Destroyable {

    /**
     * Called by external lifecycle owner, do some clean jobs
     */
    void onDestroy();
}
