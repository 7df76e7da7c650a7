/*
 * Loading mask: BaseMask with the layout_loading layout and the LOADING key.
 */
package com.nordadex.vcus.widget.datamask

import com.miraclevision.vcus.R
import com.nordadex.uikit.datamask.BaseMask

class LoadingDataMask :
    BaseMask(R.layout.layout_loading, DataMask.LOADING)
