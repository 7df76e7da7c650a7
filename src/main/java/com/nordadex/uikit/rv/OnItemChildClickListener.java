package com.nordadex.uikit.rv;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * Callback for a click on a child view inside an item; the item argument may be null.
 */
public interface OnItemChildClickListener<T> {
    /**
     * The method is to respond to child view click of the item view.
     *
     * @param baseItem  The current item.
     * @param view      The clicked child view.
     */
    void onItemChildClick(int mViewType, @Nullable BaseItem<T> baseItem, View view);

}
