/*
 * Shows and hides an overlay layout inside a DataMaskContainer, inflating it lazily from a
 * ViewStub on the first show. Inflation calls onInflate, which uses the helper from the latest
 * show to run the tag's inflate callback and wire click listeners.
 */
package com.nordadex.uikit.datamask

import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import com.nordadex.uikit.gone
import com.nordadex.uikit.visible

abstract class BaseMask(val layoutId: Int, val tag: String): ViewStub.OnInflateListener {
    var view:View? = null
        private set
    private var container:ViewGroup?= null
    private var maskHelper:MaskContainerHelper?= null
    private var viewStub:ViewStub? = null

    fun notifyLayoutChange() {}

    fun show(dataMaskContainer:DataMaskContainer, maskContainerHelper: MaskContainerHelper?) {
        this.maskHelper = maskContainerHelper
        if (this.viewStub == null) {
            this.viewStub = ViewStub(dataMaskContainer.context, layoutId).also {
                it.setOnInflateListener(this)
                it.visibility = View.GONE
            }
        }
        // Only the first show adds the stub and inflates it. Inflating replaces the stub with the
        // layout and fires onInflate before returning, so later calls just make the existing view
        // visible.
        if (this.view == null){
            dataMaskContainer.addView(this.viewStub, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            this.view = viewStub?.inflate()
        }
        this.view?.visible()
    }

    fun hide(dataMaskContainer:DataMaskContainer, maskContainerHelper: MaskContainerHelper?) {
        this.view?.gone()
    }

    override fun onInflate(stub: ViewStub, view: View) {
        this.view = view
        this.maskHelper?.maskMap?.let {
            val maskActions = it[tag]
            // With no entry for this tag there is no callback and no click wiring; action ids not
            // found in the layout are skipped.
            maskActions ?: return
            maskActions.onInflateListener?.onInflate(view)
            maskActions.maskActions.forEach { action ->
                view.findViewById<View>(action.id)?.let { actionView ->
                    maskHelper?.onClickListener?.let { listener ->
                        actionView.setOnClickListener(listener)
                    }
                }
            }
        }
    }

    fun isInLayout():Boolean {
        return viewStub!!.isInLayout
    }
}
