package com.renvozo.mtmvcore.application;

import androidx.annotation.Keep;

/** The player's status and error codes; MTMediaPlayerStatusCode adds the media kit's own. */
@Keep
public class MTMVPlayerErrorInfo {
}
