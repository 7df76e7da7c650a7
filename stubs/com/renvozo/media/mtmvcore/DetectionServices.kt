// Stands in for the media core's detection services (face and audio-silence detection), which the
// native core hands out to MTMVCoreApplication; the program only keeps and passes them on.
package com.renvozo.media.mtmvcore

class MTDetectionService

class MTAudioSilenceDetectionService
