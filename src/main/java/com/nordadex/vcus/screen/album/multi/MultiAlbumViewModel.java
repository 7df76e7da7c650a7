/*
 * Holds the current album selection settings in LiveData; dispatchState sets the value directly on
 * the main thread and posts it from any other thread, because setValue is main-thread only.
 */
package com.nordadex.vcus.screen.album.multi;

import androidx.lifecycle.MutableLiveData;

import com.nordadex.vcus.basic.BaseViewModel;
import com.nordadex.vcus.util.ExtensionUtilKt;

public final class MultiAlbumViewModel extends BaseViewModel {

    public final MutableLiveData<AlbumSelectSettings> stateLiveData = new MutableLiveData<>();

    public final void dispatchState(AlbumSelectSettings settings) {
        if (ExtensionUtilKt.isMainThread(this)) {
            stateLiveData.setValue(settings);
        } else {
            stateLiveData.postValue(settings);
        }
    }

}
