package keyframe

import com.renvozo.media.mtmvcore.MTITrack

/**
 * One keyframe change handed to the callback that applies it: type 1 adds at addTime, type 2
 * updates the keyframe found at oriTime; syncKeyframe also pushes it to the bound clip or pip.
 */
class KeyframeWrap {
    var type = 0
    var addTime: Long? = null
    var endTime: Long? = null
    var keyframe: MTITrack.MTBaseKeyframeInfo? = null
    var oriTime: Long? = null
    var syncKeyframe = false
}
