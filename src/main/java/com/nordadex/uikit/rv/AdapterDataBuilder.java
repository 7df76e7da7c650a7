/*
 * Builds the flat list of BaseItem wrappers that BaseRecyclerViewAdapter shows, appending or
 * inserting one batch of entities per call. There are two ways to wrap entities. One uses an
 * ItemFactory registered per entity class, which fills in the item's fields. The other uses a
 * given view holder class, whose hashCode becomes the item type. Register factories with
 * addItemFactory before the one- and two-argument addEntities, or those calls throw. build hands
 * out the live list, while flush hands it out and starts an empty one, keeping the factories.
 */
package com.nordadex.uikit.rv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class AdapterDataBuilder {
    private List<BaseItem> mItemList = new ArrayList<>();
    /**
     * Keyed by the entity's exact runtime class, so an instance of a subclass does not find its
     * parent class's factory.
     */
    private HashMap<Class,ItemFactory> mItemFactory = new HashMap<>(8);
    
    public AdapterDataBuilder(){}
    
    /**
     * Index -1 means append, and an index past the end is clamped to the end. Null or empty input
     * leaves the list unchanged.
     */
    public <T> AdapterDataBuilder addEntities(final List<T> entities, int index) {
        if (entities == null || entities.size() == 0) {
            return this;
        }
        List<BaseItem> baseItemList = new LinkedList<>();
        for (int i = 0, len = entities.size(); i < len; i++) {
            final T entity = entities.get(i);
            // A null element fails here with a NullPointerException from getClass.
            final ItemFactory itemFactory = mItemFactory.get(entity.getClass());
            if (itemFactory == null) {
                throw new IllegalArgumentException("forget to set "+ entity.getClass().getSimpleName() +" itemFactory");
            }
            BaseItem<T> item = new BaseItem<>(entity);
            itemFactory.onCreateItem(item,entity);
            baseItemList.add(item);
        }
        if (index != -1) {
            int size = mItemList.size();
            // Example: with 3 items held and index 7, the batch goes in at 3, which is the same as
            // appending.
            index = size <= index ? size : index;
            mItemList.addAll(index, baseItemList);
        } else {
            mItemList.addAll(baseItemList);
        }
        
        return this;
    }

    private <T, E extends Class<? extends BaseViewHolder>> void addEntitiesImpl(List<T> entities, E viewHolderClass, boolean selectable, int index) {
        if (entities == null) {
            return;
        }
        // Every item added with the same holder class gets the same type, which the adapter later
        // maps back to that class in typeHolderArray.
        final int itemTypeHash = viewHolderClass.hashCode();
            List<BaseItem> baseItemList = new LinkedList<>();
            for (int i = 0, len = entities.size(); i < len; i++) {
                final T entity = entities.get(i);
                BaseItem<T> item = new BaseItem<>(entity);
                item.setItemType(itemTypeHash);
                item.setViewHolderClass(viewHolderClass);
                item.setSelectable(selectable);
                baseItemList.add(item);
            }
            if (index != -1) {
                int size = mItemList.size();
                index = size <= index ? size : index;
                mItemList.addAll(index, baseItemList);
            } else {
                mItemList.addAll(baseItemList);
            }
    }

    public static AdapterDataBuilder create() {
        return new AdapterDataBuilder();
    }

    public <T> AdapterDataBuilder addEntities(final List<T> entities) {
        return addEntities(entities, -1);
    }

    public <T, E extends Class<? extends BaseViewHolder>> AdapterDataBuilder addEntities(List<T> entities, E viewHolderClass) {
        addEntitiesImpl(entities,viewHolderClass,false,-1);
        return this;
    }

    public <T, E extends Class<? extends BaseViewHolder>> AdapterDataBuilder addEntities(List<T> entities, E viewHolderClass,int index) {
        addEntitiesImpl(entities,viewHolderClass,false,index);
        return this;
    }
    
    public <T> AdapterDataBuilder addItemFactory(Class<T> entityType,ItemFactory<T> itemFactory){
        mItemFactory.put(entityType,itemFactory);
        return this;
    }

    public <T, E extends Class<? extends BaseViewHolder>> AdapterDataBuilder addSelectableEntities(List<T> entities, E viewHolderClass) {
        addEntitiesImpl(entities,viewHolderClass,true,-1);
        return this;
    }

    public <T, E extends Class<? extends BaseViewHolder>> AdapterDataBuilder addSelectableEntities(List<T> entities, E viewHolderClass, int index) {
        addEntitiesImpl(entities,viewHolderClass,true,index);
        return this;
    }

    public List<BaseItem> build() {
        return mItemList;
    }

    /**
     * Later additions go into the new list, so the returned list is no longer changed by this
     * builder.
     */
    public List<BaseItem> flush(){
        List<BaseItem> result = mItemList;
        mItemList = new ArrayList<>();
        return result;
    }
    
    public interface ItemFactory<T>{
        
        /**
         * Called for each entity right after its BaseItem is created and before it joins the
         * batch, so the caller can set type, holder class and flags there.
         */
        void onCreateItem(BaseItem<T> item,T entity);
    }
}
