/*
 * Empty-state mask: BaseMask with the layout_empty layout and the EMPTY key, plus a text resource
 * that each instance can override.
 */
package com.nordadex.vcus.widget.datamask

import android.view.View
import android.view.ViewStub
import android.widget.TextView
import com.miraclevision.vcus.R
import com.nordadex.uikit.datamask.BaseMask
import com.nordadex.uikit.resString

class EmptyDataMask(val emptyText: Int = R.string.common_empty_data): BaseMask(R.layout.layout_empty, DataMask.EMPTY) {
    override fun onInflate(stub: ViewStub, view: View) {
        // The text is set before the superclass handling runs, and the safe call skips it when the
        // layout has no tvEmpty.
        view.findViewById<TextView>(R.id.tvEmpty)?.text = emptyText.resString()
        super.onInflate(stub, view)
    }
}
