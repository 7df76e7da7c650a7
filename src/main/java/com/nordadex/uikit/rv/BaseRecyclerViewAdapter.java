/*
 * RecyclerView adapter that shows a list of BaseItem wrappers and creates each view holder by
 * reflection from the class registered for the item's type. updateItemEntities records the holder
 * class of each unseen type in typeHolderArray. refreshData then swaps in the list, either through
 * a DiffUtil pass or through a full refresh. Clicks from holders come back through
 * handleItemClick, which calls the general and per-entity-class listeners and then applies single
 * selection, tracked in currentSelectItem and currentPosition. The notify helpers find items by
 * entity equality or by identity and send PAYLOAD_CONTENT_CHANGE so holders can do a partial
 * rebind.
 */
package com.nordadex.uikit.rv;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class BaseRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Payload the notify helpers send when none is given; holders receive it in the payload list
     * of bindViewHolder.
     */
    public static final int PAYLOAD_CONTENT_CHANGE = 123;
    //adapter里保存的所有数据源
    private List<? extends BaseItem> mItems;
    private BaseItem currentSelectItem;
    /**
     * -1 when nothing is selected or the selected item is not in mItems.
     */
    private int currentPosition = -1;
    private Context mContext;
    //根据item里的type存取对应的viewHolder class
    private SparseArray<Class<? extends BaseViewHolder>> typeHolderArray = new SparseArray<>();
    //根据item里放置的entity的class获取点击监听事件
    private HashMap<Class, OnEntityClickListener> mClickListenerMap = new HashMap<>(16);

    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private BaseViewHolder.OnItemPressChangeListener onItemPressChangeListener;

    private Object tag;

    /**
     * When true, clicks still reach the listeners but never change the selection.
     */
    private boolean disableAutoSelect = false;

    private Map<String,Object> mTags = new HashMap<>(16);

    public interface OnItemClickListener {
        boolean onClick(int pos, BaseItem item);
    }

    public interface OnEntityClickListener<T> {
        boolean onClick(int pos, T entity);
    }

    /**
     * Handed to every holder built in onCreateViewHolder, so item clicks and press changes from
     * all holders route into this adapter.
     */
    private BaseViewHolder.OnItemClickListener innerItemClickListener = this::handleItemClick;
    private BaseViewHolder.OnItemPressChangeListener innerItemPressChangeListener = this::handlePressChange;

    public BaseRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    /**
     * 若实体点击监听消费了点击，则不执行默认的单选操作
     */
    private boolean handleItemClick(int posIndex, BaseItem entity) {
        if (entity==null) return false;
        if (entity.getEntity() == null) return false;
        // Looked up by the entity's exact class, matching the keys stored by
        // setOnEntityClickListener.
        OnEntityClickListener listener = mClickListenerMap.get((entity.getEntity().getClass()));

        if (onItemClickListener != null) {
            // The general item listener runs before the entity listener, and its return value is
            // ignored.
            onItemClickListener.onClick(posIndex, entity);
        }

        if (listener != null && listener.onClick(posIndex, entity.getEntity())) {
            return false;
        }

        //执行默认的单选操作
        if (entity.isSelectable() && !disableAutoSelect) {
            setCurrentSelectItem(entity);
        }
        // Always false, and BaseViewHolder ignores the result anyway.
        return false;
    }

    private void handlePressChange(boolean pressed, int posIndex, BaseItem entity) {
        if (onItemPressChangeListener != null)
            onItemPressChangeListener.onPressChange(pressed, posIndex, entity);
    }

    /**
     * 获取item中的entity
     *
     * @param position position
     * @return entity
     */
    public Object getEntityByPosition(int position) {
        // A position at or past the end gives null.
        if (mItems != null && mItems.size() > position) {
            return mItems.get(position).entity;
        }
        return null;
    }

    /**
     * 通知更新单个坑位的样式，不同业务不同item，如背景，选中状态需要进行刷新
     *
     * @param item item
     */
    private void notifyItemChanged(BaseItem item) {
        notifyItemChanged(item, PAYLOAD_CONTENT_CHANGE);
    }

    private void notifyItemChanged(BaseItem item, Object payload) {
        if (mItems == null) {
            return;
        }
        // indexOf uses BaseItem's identity equality, so only the same instance is found; an item
        // not in the list sends no notification.
        int index = mItems.indexOf(item);
        if (index > -1) {
            super.notifyItemChanged(index, payload);
        }
    }

    /**
     * 业务层选中单个坑位，会刷新当前选中坑位即传入坑位
     * 会存储当前选中实体信息，可用getCurrentXX
     *
     * @param entity 当前选中坑位显示的实体
     */
    private void setCurrentSelectItem(BaseItem entity) {
        // Selecting the item that is already selected does nothing. Example: selecting B while A
        // is selected clears and notifies A, then sets and notifies B.
        if (entity != currentSelectItem) {
            if (currentSelectItem != null) {
                currentSelectItem.setSelect(false);
                notifyItemChanged(currentSelectItem);
            }
            if (entity != null) {
                entity.setSelect(true);
                notifyItemChanged(entity);
            }
            currentSelectItem = entity;
            // Recomputed from the list, so it is -1 when entity is null.
            currentPosition = mItems.indexOf(currentSelectItem);
        }
    }

    public void addTag(String key,Object value){
        mTags.put(key,value);
    }

    public void disableEntity(Object entity, boolean isDisable) {
        if (entity == null || mItems == null) {
            return;
        }
        for (BaseItem item : mItems) {
            if (entity.equals(item.getEntity())) {
                item.setDisable(isDisable);
                // Resolves to the Object overload, which finds the first item with an equal entity
                // and sends PAYLOAD_CONTENT_CHANGE.
                notifyItemChanged(entity);
                return;
            }
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * 获取当前选中的对象实体
     *
     * @return 对象实体
     */
    public Object getCurrentSelectEntity() {
        return currentSelectItem != null ? currentSelectItem.getEntity() : null;
    }

    public int getEntityPosition(Object entity) {
        if (entity == null) {
            return -1;
        }
        if (mItems == null) {
            return -1;
        }
        // Linear scan with equals; the first match wins.
        for (int i = 0; i < mItems.size(); i++) {
            if (entity.equals(mItems.get(i).getEntity())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * isDiff chooses between a DiffUtil pass and notifyDataSetChanged. Either way, the given list
     * becomes the adapter's list as it is.
     */
    public void refreshData(List<? extends BaseItem> items, boolean isDiff) {
        if (isDiff) {
            // detectMoves is true, so reordered entities are reported as moves rather than as
            // removals plus inserts.
            DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    // Matched items always count as unchanged, so the diff only dispatches
                    // inserts, removals and moves; content changes need one of the notify helpers.
                    return true;
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    // Two items match when their entities are equal, including when both are null.
                    return Objects.equals(mItems.get(oldItemPosition).entity, items.get(newItemPosition).entity);
                }

                @Override
                public int getNewListSize() {
                    return items != null ? items.size() : 0;
                }

                @Override
                public int getOldListSize() {
                    return mItems == null ? 0 : mItems.size();
                }
            }, true).dispatchUpdatesTo(new AdapterListUpdateCallback(this));
        } else {
            notifyDataSetChanged();
        }
        // Assigned only after the diff, because the callback reads mItems as the old list.
        mItems = items;
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An out-of-range position gives type 0.
        if (mItems != null && mItems.size() > position)
            return mItems.get(position).getItemType();
        return 0;
    }

    public List<? extends BaseItem> getItems() {
        return mItems;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    public Object getTag() {
        return tag;
    }

    public Object getTag(String key) {
        return mTags.get(key);
    }

    public void notifyAllItemChange() {
        notifyAllItemChange(PAYLOAD_CONTENT_CHANGE);
    }

    public void notifyAllItemChange(Object payload) {
        // With no items this sends an empty range.
        notifyItemRangeChanged(0, getItemCount(), payload);
    }

    public void notifyCheckAllItemChanged(Object entity) {
        notifyCheckAllItemChanged(entity, PAYLOAD_CONTENT_CHANGE);
    }

    public void notifyCheckAllItemChanged(Object entity, Object payload) {
        if (mItems == null) {
            return;
        }
        if (entity == null) {
            return;
        }
        // Unlike notifyItemChanged(Object), this notifies every item with an equal entity, not
        // just the first.
        for (BaseItem item : mItems) {
            if (entity.equals(item.getEntity())) {
                notifyItemChanged(item, payload);
            }
        }
    }

    /**
     * 通知adapter更新指定的对象
     *
     * @param effectEntity 受影响的对象
     */
    public void notifyItemChanged(Object effectEntity) {
        if (mItems == null || effectEntity == null) {
            return;
        }
        for (BaseItem item : mItems) {
            if (effectEntity.equals(item.getEntity())) {
                notifyItemChanged(item);
                return;
            }
        }
    }

    public void notifyItemChanged(Object effectEntity, Object payload) {
        if (mItems == null || effectEntity == null) {
            return;
        }
        for (int i = 0; i < mItems.size(); i++) {
            if (effectEntity.equals(mItems.get(i).getEntity())) {
                // Notifies by index with the given payload, skipping the identity lookup that the
                // BaseItem overload uses.
                notifyItemChanged(i, payload);
                return;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // A full bind: the holder gets null payloads, not an empty list.
        holder.onBindViewHolder(position, mItems.get(position), null);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // RecyclerView passes an empty list when it needs a full rebind, so that case falls back
        // to the two-argument bind.
        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            holder.onBindViewHolder(position, mItems.get(position), payloads);
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Class<? extends BaseViewHolder> clazz = typeHolderArray.get(viewType);
        if (clazz != null) {
            try {
                // getConstructor finds only a public (Context, ViewGroup) constructor. A missing
                // constructor or a failing one is caught and logged here.
                Constructor<? extends BaseViewHolder> constructor = clazz.getConstructor(Context.class, ViewGroup.class);
                BaseViewHolder holder = constructor.newInstance(mContext, parent);
                holder.setItemClickListener(innerItemClickListener);
                holder.setItemPressChangeListener(innerItemPressChangeListener);
                holder.setAdapter(this);
                return holder;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached for unmapped types and for failed construction. This holder gets no click
        // listeners and no adapter reference.
        return new DefaultViewHolder(mContext, parent);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        holder.onAttach();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        holder.onViewDetached();
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        holder.onViewRecycler();
    }

    /**
     * 设置当前选中的对象
     *
     * @param effectEntity 选中的对象，如果为null则为全部不选
     */
    public void setCurrentSelectEntity(Object effectEntity) {
        if (mItems == null) {
            return;
        }
        // An entity not found in the list also clears the selection.
        if (effectEntity != null) {
            for (BaseItem item : mItems) {
                if (effectEntity.equals(item.getEntity())) {
                    setCurrentSelectItem(item);
                    return;
                }
            }
        }
        setCurrentSelectItem(null);
    }

    /**
     * 直接设置当前选中的position
     *
     * @param position 选中的位置，如果为其它不存在的位置则全部不选中
     */
    public void setCurrentSelectPosition(int position) {
        if (mItems == null) {
            return;
        }
        if (0 <= position && position < mItems.size()) {
            BaseItem item = mItems.get(position);
            if (item != null) {
                setCurrentSelectItem(item);
                return;
            }
        }
        setCurrentSelectItem(null);
    }

    public void setDisableAutoSelect(boolean disableAutoSelect) {
        this.disableAutoSelect = disableAutoSelect;
    }

    /**
     * set this adapter's child entity click listener
     *
     * @param entityType class
     * @param listener   listener
     * @param <T>        class type
     */
    public <T> void setOnEntityClickListener(Class<T> entityType,
                                             OnEntityClickListener<T> listener) {
        // One listener per class; a later call for the same class replaces the earlier one.
        mClickListenerMap.put(entityType, listener);
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener){
        this.onItemChildClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemPressChangeListener(BaseViewHolder.OnItemPressChangeListener listener) {
        this.onItemPressChangeListener = listener;
    }

    /**
     * 每个ViewHolder只制定一种ItemEntity，不考虑ItemType
     *
     * @param entities        数据源
     * @param viewHolderClass ViewHolder
     * @param <T>             Entity Class
     * @param <E>             ViewHolder Class
     */
    public <T, E extends Class<? extends BaseViewHolder>> void setSingleItemEntities(List<T> entities, E viewHolderClass) {
        setSingleItemEntities(entities, viewHolderClass, false);
    }

    /**
     * 每个ViewHolder只制定一种ItemEntity，不考虑ItemType
     *
     * @param entities        数据源
     * @param viewHolderClass ViewHolder
     * @param isSelectable    是否可选中
     * @param <T>             Entity Class
     * @param <E>             ViewHolder Class
     */
    public <T, E extends Class<? extends BaseViewHolder>> void setSingleItemEntities(List<T> entities, E viewHolderClass, boolean isSelectable) {
        // These items keep item type 0, so viewHolderClass is recorded for type 0 only if type 0
        // has no class yet. The list is then shown with a full refresh.
        List<BaseItem> baseItemList = new LinkedList<>();
        if (entities != null) {
            for (T entity : entities) {
                BaseItem<T> item = new BaseItem<>(entity);
                item.setSelectable(isSelectable);
                item.setViewHolderClass(viewHolderClass);
                if (typeHolderArray.get(item.getItemType()) == null) {
                    typeHolderArray.put(item.getItemType(), viewHolderClass);
                }
                baseItemList.add(item);
            }
        }
        updateItemEntities(baseItemList, false);
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void updateItemEntities(List<? extends BaseItem> items) {
        updateItemEntities(items, true);
    }

    public void updateItemEntities(List<? extends BaseItem> items, boolean isDiff) {
        if (items != null) {
            // Only the first holder class seen for a type is kept. Later items with that type but
            // another class are created with the first class.
            for (BaseItem item : items) {
                if (typeHolderArray.get(item.getItemType()) == null) {
                    Class<? extends BaseViewHolder> holderClass = item.getViewHolderClass();
                    if (typeHolderArray.get(item.getItemType()) == null) {
                        typeHolderArray.put(item.getItemType(), holderClass);
                    }
                }
            }
        }

        // Also runs when items is null, which empties the adapter.
        refreshData(items, isDiff);
    }
}
