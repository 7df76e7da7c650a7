/*
 * Base class for a cover layer drawn over the player. onAttach stores the container and its player
 * and adds a full-size ViewStub for layoutId. createCover later inflates that stub, binds it and
 * calls initView. onAttach must run before createCover or videoStateHolder, because both read its
 * lateinit fields.
 */
package com.nordadex.videokit.cover

import android.view.ViewGroup
import android.view.ViewStub
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.databinding.DataBindingUtil
import com.nordadex.videokit.VideoKitBase
import com.nordadex.videokit.decoder.Player
import com.nordadex.videokit.view.PlayerCoverContainer

abstract class BasePlayerCover<T : ViewDataBinding, K : VideoKitBase>(@LayoutRes val layoutId: Int) :
    CoverGestureAdapter<K>() {

    lateinit var group: PlayerCoverContainer
    lateinit var vsCover: ViewStub
    lateinit var player: Player
    var mViewBinding: T? = null

    /**
     * The cast to K is unchecked, so a holder of the wrong type fails only where the caller uses
     * it.
     */
    @Suppress("UNCHECKED_CAST")
    val videoStateHolder: K
        get() = group.uiPackage.stateHolder as K

    override fun onAttach(uiGroup: PlayerCoverContainer) {
        group = uiGroup
        player = group.player
        vsCover = ViewStub(group.context, layoutId)
        group.addView(vsCover, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onDetach() {

    }

    @Suppress("UNCHECKED_CAST")
    fun createCover(){
        // The null check makes repeat calls do nothing, since a ViewStub can be inflated only
        // once.
        if (mViewBinding == null) {
            val binding: ViewDataBinding? = DataBindingUtil.bind(vsCover.inflate())
            mViewBinding = binding as T
            initView()
        }
    }

    abstract fun initView()

}
