/*
 * Describes one transition slot between the clips pre and next. It carries flags for its kind and
 * for whether it is an enter or exit transition, plus the chosen transition and its icon.
 */
package app.transition

import com.miraclevision.vcus.R
import com.nordadex.vcus.model.datasource.database.entity.TransitionEntity
import com.nordadex.vcus.screen.video.edit.VideoClipInfo

/**
 * 转场位置信息
 */
class TransitionPosInfo(
    val isSlomoType: Boolean,
    val isEnterTransition: Boolean,
    val isExitTransition: Boolean,
    val pre: VideoClipInfo?,
    val next: VideoClipInfo?,
) {
    /**
     * Writable only through setTransition, which keeps iconRes in step.
     */
    var transition: TransitionEntity? = null
        private set
    var iconRes: Int = R.drawable.icon_transition_original

    fun setTransition(transition: TransitionEntity?) {
        this.transition = transition
        // Any non-null transition shows the slomo icon, and null returns to the original icon.
        iconRes = if (transition == null) R.drawable.icon_transition_original else R.drawable.icon_slomo_transition
    }

    /**
     * Equality and hashCode leave out transition and iconRes, so one slot compares equal whatever
     * transition is set.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransitionPosInfo) return false

        if (isSlomoType != other.isSlomoType) return false
        if (isEnterTransition != other.isEnterTransition) return false
        if (isExitTransition != other.isExitTransition) return false
        if (pre != other.pre) return false
        if (next != other.next) return false

        return true
    }

    override fun hashCode(): Int {
        // Example: with only isSlomoType true and both clips null, the steps give 1, 31, 961,
        // 29791, then 923521.
        var result = if (isSlomoType) 1 else 0
        result = 31 * result + (if (isEnterTransition) 1 else 0)
        result = 31 * result + (if (isExitTransition) 1 else 0)
        result = 31 * result + (pre?.hashCode() ?: 0)
        result = 31 * result + (next?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TransitionPosInfo(isSlomoType=$isSlomoType, isEnterTransition=$isEnterTransition, isExitTransition=$isExitTransition, " +
                "pre=$pre, next=$next)"
    }


}
