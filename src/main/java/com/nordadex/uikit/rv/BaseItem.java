/*
 * Wraps one entity for the adapter together with its display state: item type, view holder class,
 * whether it may be selected, is selected or is disabled, plus optional string-keyed tags. The
 * adapter reads the type and holder class to create views, and it flips the selected flag to keep
 * a single selection.
 */
package com.nordadex.uikit.rv;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * BaseRecyclerViewAdapter中Item的包装类
 * 可用于Item的状态值保存与更新
 */
public class BaseItem<E>{
    private int itemType;
    private boolean isSelectable;
    private boolean isSelect;
    private boolean disable = false;

    /**
     * Created on the first addTag, so getTag returns null for every key until then.
     */
    private Map<String,Object> tags;

    public E entity;

    private Class<? extends BaseViewHolder> viewHolderClass;

    /**
     * Equality is left as object identity, so the adapter's indexOf finds an item only by the same
     * instance, never by an equal entity.
     */
    public BaseItem(E entity) {
        this.entity = entity;
    }

    public void addTag(String key,Object value){
        if(tags == null){
            tags = new HashMap<>(4);
        }
        tags.put(key,value);
    }

    public E getEntity() {
        return entity;
    }

    public int getItemType() {
        return itemType;
    }

    public Object getTag(String key) {
        if(tags == null){
            return null;
        }
        return tags.get(key);
    }

    public Class<? extends BaseViewHolder> getViewHolderClass() {
        return viewHolderClass;
    }

    public boolean isDisable() {
        return disable;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isSelectable() {
        return isSelectable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public void setItemType(int type) {
        this.itemType = type;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSelectable(boolean selectable) {
        isSelectable = selectable;
    }

    public void setViewHolderClass(Class<? extends BaseViewHolder> viewHolderClass) {
        this.viewHolderClass = viewHolderClass;
    }

    @NonNull
    @Override
    public String toString() {
        // Throws a NullPointerException when entity is null.
        return entity.toString();
    }
}
