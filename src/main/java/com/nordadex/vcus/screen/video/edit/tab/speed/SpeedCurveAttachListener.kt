/*
 * Watches the curve RecyclerView's children being attached and, for each one whose adapter item
 * carries a CurveEntity, asks the fragment's analytics repository to record an impression.
 */
package com.nordadex.vcus.screen.video.edit.tab.speed

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.nordadex.uikit.rv.BaseItem
import com.nordadex.uikit.safeGet
import com.nordadex.vcus.model.repository.curve.CurveEntity

import app.databinding.RecyclerBinding

class SpeedCurveAttachListener(private val binding: RecyclerBinding, private val fragment: SpeedCurveFragment): RecyclerView.OnChildAttachStateChangeListener {
    // Reports an impression for each curve item that becomes visible in the list.
    override fun onChildViewAttachedToWindow(view: View) {
        // The layout position serves as the index into the adapter's item list; a view with no
        // laid-out position yields RecyclerView.NO_POSITION.
        val position =  binding.recyclerView.getChildLayoutPosition(view)
        val item = fragment.curveAdapter.items.safeGet(position) as BaseItem?
        item?.entity?.let {
            if (it is CurveEntity){
                fragment.studioViewModel.analyticsRepository.trackSpeedCurveImpression(it)
            }
        }
    }

    override fun onChildViewDetachedFromWindow(view: View) {

    }
}
