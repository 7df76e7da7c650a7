// Stands in for the media core's detection services (face and audio-silence detection), which the
// native core hands out to MTMVCoreApplication; the program only keeps them and releases them.
package com.renvozo.media.mtmvcore

class MTDetectionService {
    fun release() {}
}

class MTAudioSilenceDetectionService {
    fun release() {}
}
