/*
 * Contract for a layer that reports its index and may consume back presses.
 */
package com.nordadex.vcus.screen.video.edit.cover;

public interface CoverHost {

    int getLayerIndex();

    boolean onBackPressed();
}
