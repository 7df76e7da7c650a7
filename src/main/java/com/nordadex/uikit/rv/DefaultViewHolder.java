/*
 * Fallback holder the adapter uses when no holder class can be created; it shows the default
 * layout and binds nothing.
 */
package com.nordadex.uikit.rv;

import android.content.Context;
import android.view.ViewGroup;

import com.nordadex.uikit.R;
import com.nordadex.uikit.databinding.ItemDefaultBinding;

import java.util.List;

public class DefaultViewHolder extends BaseViewHolder<ItemDefaultBinding,Integer> {
    public DefaultViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_default);
    }

    @Override
    public void bindViewHolder(int position, BaseItem<Integer> entity, List<Object> payloads) {
    }
}
