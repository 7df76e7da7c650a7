package com.nordadex.vcus.screen.home.myspace.convert

import com.nordadex.vcus.screen.video.edit.VideoClipInfo

/**
 * Passes clipType 0 and relies only on the base class mode helpers.
 */
class VideoClipConverter(converterManager: TimelineConverterManager) :
    BaseClipConverter<VideoClipInfo, SegmentOption, Media>(converterManager, 0) {

}
