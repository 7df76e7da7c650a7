/*
 * Supplies a fixed cubic Bezier easing curve for view animations through PathInterpolator.
 */
package com.nordadex.vcus.widget

import android.view.animation.PathInterpolator

class IOSInterpolator : PathInterpolator(0.55f, 0.55f, 0f, 0.99f)
