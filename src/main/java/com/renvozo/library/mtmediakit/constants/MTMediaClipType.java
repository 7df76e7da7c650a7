/*
 * The four kinds of media clip: video, photo, gif and snapshot.
 */
package com.renvozo.library.mtmediakit.constants;

import androidx.annotation.Keep;

@Keep
public enum MTMediaClipType {
    TYPE_VIDEO, TYPE_PHOTO, TYPE_GIF, TYPE_SNAPSHOT
}
