/*
 * A media track that adds nothing to the base track beyond passing the core handle and the weak
 * flag through.
 */
package com.renvozo.media.mtmvcore;

import androidx.annotation.Keep;

@Keep
public class MTIMediaTrack extends MTITrack {
    public MTIMediaTrack(long nativeContext) {
        super(nativeContext);
    }

    public MTIMediaTrack(long nativeContext, boolean enableWeakReference) {
        super(nativeContext, enableWeakReference);
    }
}
