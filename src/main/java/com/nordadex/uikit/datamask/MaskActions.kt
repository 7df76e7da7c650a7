/*
 * Groups the clickable actions and the inflate callback that one mask tag uses.
 */
package com.nordadex.uikit.datamask

class MaskActions(var maskActions: MutableList<MaskAction>) {
    // 遮罩布局加载完成时回调
    var onInflateListener: OnInflateListener? = null

}
