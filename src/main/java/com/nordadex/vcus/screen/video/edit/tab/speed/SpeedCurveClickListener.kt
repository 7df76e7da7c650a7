/*
 * Handles a tap on a speed curve by running the fragment's applyCurveEntity in a coroutine on the
 * fragment's lifecycle scope, which is cancelled when that lifecycle is destroyed.
 */
package com.nordadex.vcus.screen.video.edit.tab.speed

import androidx.lifecycle.lifecycleScope

import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.vcus.model.repository.curve.CurveEntity

import app.databinding.RecyclerBinding

import kotlinx.coroutines.launch

class SpeedCurveClickListener<T>(private val fragment: SpeedCurveFragment, private val binding: RecyclerBinding) :
    BaseRecyclerViewAdapter.OnEntityClickListener<T> {
    override fun onClick(position: Int, entity: T): Boolean {
        val curveEntity = entity as CurveEntity
        // onClick returns before the curve is applied.
        fragment.lifecycleScope.launch {
            fragment.applyCurveEntity(curveEntity, binding, position)
        }
        return false
    }
}
