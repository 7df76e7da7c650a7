/*
 * Draws an underline indicator under the selected item of a RecyclerView and slides it between
 * items. setSelectIndex finds the item's view holder and works out a target left edge and width.
 * It gives these to two XAnimatorFraction values, which lineAnimator moves toward their targets on
 * each frame. onDraw strokes the line from the current values. While the list scrolls,
 * lineScrollListener shifts the line by dx. If the target item has no view holder yet,
 * waitScrollListener tries again once scrolling goes idle.
 */
package com.nordadex.uikit.rv

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import com.nordadex.uikit.animation.XAnimator
import com.nordadex.uikit.animation.XAnimatorFraction
import com.nordadex.uikit.getDpf
import kotlinx.parcelize.Parcelize

class LineSelectView @JvmOverloads constructor(context: Context,attributeSet: AttributeSet?=null,defStyle:Int=0): View(context, attributeSet, defStyle) {


    /**
     * A line one unit long with a round cap and a stroke twice the radius draws as a dot of about
     * that radius, centred on the item.
     */
    fun circleIndicator(radius:Float){
        fixLineWidth(1f)
        paint.strokeWidth=radius*2
        postInvalidate()
    }

    fun setIndicatorColor(@ColorInt color: Int){
        paint.color=color
        invalidate()
    }

    /**
     * 是否固定线条宽度
     */
    var isFixLineWidth=false

    var itemMargin=0f

    var itemPadding=0f

    private var targetIndex=0

    /**
     * In fixed mode, setSelectIndex keeps this width and centres the line on the item instead of
     * spanning the item.
     */
    fun fixLineWidth(lineWidth:Float=15.getDpf()){
        lineWidthFraction.value=lineWidth
        isFixLineWidth=true
        postInvalidate()
    }


    private var paint= Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 2.getDpf()
        color = 0xff333333.toInt()
    }

    val lineLeftFraction= XAnimatorFraction()

    val lineWidthFraction= XAnimatorFraction()

    private val lineScrollListener=object :RecyclerView.OnScrollListener(){
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Both the current and the end value move, so a running animation still lands under
            // the scrolled item; dx of 20 moves a line at 100 to 80.
            lineLeftFraction.value -= dx.toFloat()
            lineLeftFraction.endValue-= dx.toFloat()
            this@LineSelectView.invalidate()
        }
    }

    var recyclerView: RecyclerView?=null
        set(value) {
            if (field == null || field != value) {
                field?.removeOnScrollListener(lineScrollListener)
                field?.removeOnScrollListener(waitScrollListener)
                value?.apply {
                    addOnScrollListener(lineScrollListener)

                    // Posted so the list has laid out its children before the view holder for
                    // targetIndex is looked up; the line jumps there without animation.
                    post {
                        setSelectIndex(targetIndex, false)
                    }
                }
                field = value

            }
        }

    /**
     * Runs from 0 to 1 over 250 ms, and each frame passes the fraction to both the left and the
     * width values.
     */
    private val lineAnimator=XAnimator.ofFloat(0f,1f).duration(250).setAnimationListener(object :XAnimator.SimpleAnimationListener(){
        override fun onAnimationUpdate(fraction: Float, value: Float) {
            super.onAnimationUpdate(fraction, value)
            lineLeftFraction.calculateValue(fraction)
            lineWidthFraction.calculateValue(fraction)
            invalidate()
        }

    })

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if(recyclerView==null){
            return
        }
        // y sits half a stroke above the bottom, so the stroke's lower edge meets the view's edge;
        // a 4 px stroke in a 40 px view draws at y=38.
        canvas.drawLine(lineLeftFraction.value, height - paint.strokeWidth / 2, lineLeftFraction.value + lineWidthFraction.value, height - paint.strokeWidth / 2, paint)
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superData=super.onSaveInstanceState()
         // Saves the values drawn at this moment, not the animation's end values.
         return LineScrollStateChange(isFixLineWidth,lineLeftFraction.value,lineWidthFraction.value,paint.color,targetIndex,superData)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        Log.e("csx","onRestoreInstanceState:${state?.javaClass?.name}")
        if(state is LineScrollStateChange){
            super.onRestoreInstanceState(state.superState)
            isFixLineWidth=state.isFixLineWidth
            lineLeftFraction.value=state.lineLeft
            lineWidthFraction.value=state.lineWidth
            paint.color=state.indicatorColor
            targetIndex=state.targetPosition
        }else{
            super.onRestoreInstanceState(state)
        }
    }

    @Keep
    @Parcelize
    data class LineScrollStateChange(
            val isFixLineWidth:Boolean,
            val lineLeft:Float,
            val lineWidth:Float,
            val indicatorColor:Int,
            val targetPosition:Int,
            val source:Parcelable?
    ) :BaseSavedState(source)


    fun setSelectIndex(index:Int,anim:Boolean=true){
         targetIndex=index
         recyclerView?.apply {
             // Removed first so that at most one waiting listener stays registered; it is added
             // back only while the item is still missing.
             removeOnScrollListener(waitScrollListener)
             val vh=findViewHolderForAdapterPosition(index)
             if (vh == null) {
                 // The item is off screen or not laid out yet, so the line stays where it is until
                 // scrolling stops.
                 addOnScrollListener(waitScrollListener)
             }else{
                 // Fixed mode with an item from 100 to 300 and width 30 gives 200-15=185;
                 // otherwise margin 4 and padding 8 give left 112 and width 200-24=176.
                 val targetLineLeft=
                         (if(isFixLineWidth){
                             (vh.itemView.right+vh.itemView.left)/2-lineWidthFraction.value/2
                         }else{
                             vh.itemView.left.toFloat()+itemMargin+itemPadding
                         })
                 val targetLineWidth=
                     if (isFixLineWidth){
                         lineWidthFraction.value
                     }else{
                         vh.itemView.width.toFloat()-itemMargin*2-itemPadding*2
                     }
                 lineAnimator.cancel()
                 lineWidthFraction.to(targetLineWidth)
                 lineLeftFraction.to(targetLineLeft)
                 // With a zero end width there is nothing to animate, so both values jump straight
                 // to their targets.
                 if (anim&&lineWidthFraction.endValue!=0f){
                     lineAnimator.start()
                 }else{
                     lineLeftFraction.calculateValue(1f)
                     lineWidthFraction.calculateValue(1f)
                     this@LineSelectView.invalidate()
                 }
             }
         }

    }



    /**
     * On each idle state it retries the stored targetIndex with animation; once the item is found,
     * setSelectIndex leaves this listener removed.
     */
    val waitScrollListener=object :RecyclerView.OnScrollListener(){
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if(newState==RecyclerView.SCROLL_STATE_IDLE){
                setSelectIndex(targetIndex,true)
            }
        }
    }
}
