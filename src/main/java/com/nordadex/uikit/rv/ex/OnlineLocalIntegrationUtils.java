/*
 * Merges an online list with a local one. Both lists are sorted in place with onSortCompare, then
 * DiffUtil matches items by equals and compares their contents with onCompareLocal. The dispatched
 * updates fill lists of online items to insert, online items that changed and local items to
 * remove. Removed local items whose isNeedRemove is false are appended to the online list instead.
 * All lists go to CallBack, and the mutated online list is returned.
 */
package com.nordadex.uikit.rv.ex;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/**
 * online & local data Incremental Update
 * step 1: sort by [item#onSortCompare]
 * step 2: DiffUtils calculate by [item#onCompareLocal]
 */
public class OnlineLocalIntegrationUtils {

    /**
     * 空安全的排序比较，null 排在前面
     */
    private static int compareNullSafe(@Nullable OnlineCompareEntity itemA, @Nullable OnlineCompareEntity itemB) {
        // Nulls sort first and two nulls tie, so onSortCompare only sees non-null items.
        if (itemA == null && itemB == null) {
            return 0;
        }
        if (itemA == null) {
            return -1;
        }
        if (itemB == null) {
            return 1;
        }
        return itemA.onSortCompare(itemB);
    }

    /**
     * Both argument lists are sorted in place and onlineData may grow, so callers must pass
     * modifiable lists.
     */
    public static <T extends OnlineCompareEntity> List<T> compareEntities(final List<T> onlineData, final List<T> localData, CallBack<List<T>> callBack) {
        // With no online data, nothing is diffed and no callback fires.
        if (onlineData == null) {
            return localData == null ? new LinkedList<>() : new LinkedList<>(localData);
        }

        // With no local data, every online item counts as inserted, the other lists arrive as
        // null, and onlineData is returned unsorted.
        if (localData == null) {
            if (callBack != null) {
                callBack.onCallback(onlineData, null, null);
                callBack.onCallback(onlineData, null, null, null);
            }
            return onlineData;
        }

        Collections.sort(onlineData, (o1, o2) -> compareNullSafe(o1, o2));
        Collections.sort(localData, (o1, o2) -> compareNullSafe(o1, o2));

        final List<T> insertList = new LinkedList<>();
        final List<T> updateList = new LinkedList<>();
        final List<T> removeList = new LinkedList<>();
        final List<T> removedButInseadList = new LinkedList<>();
        // Move detection is off, so a reordered item is reported as a removal plus an insertion;
        // this is why onMoved can stay empty.
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return localData.size();
            }

            @Override
            public int getNewListSize() {
                return onlineData.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return Objects.equals(onlineData.get(newItemPosition), localData.get(oldItemPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                OnlineCompareEntity newData = onlineData.get(newItemPosition);
                OnlineCompareEntity localItem = localData.get(oldItemPosition);
                warn: {
                    // A null on either side counts as unchanged, so onCompareLocal is never called
                    // with null.
                    boolean moveSingle = newData == null || localItem == null;
                    if (moveSingle) {
                        return true;
                    }
                }
                return newData.onCompareLocal(localItem);
            }
        }, false).dispatchUpdatesTo(new ListUpdateCallback() {

            /**
             * 分发更新过程中列表的当前长度，用于把位置换算到线上列表
             */
            public int dynamicLength = localData.size();

            // DiffUtil dispatches updates from the end of the list backwards, so the items from
            // position onward already match onlineData, and counting them from the end gives the
            // online index. Example: local [A,B] and online [A,X,B] yield onInserted(1,1);
            // dynamicLength becomes 3, count is 3-1=2, and the result is 3-2=1, which picks X.
            private int getPosition(int position) {
                int count = dynamicLength - position;
                return onlineData.size() - count;
            }

            @Override
            public void onInserted(int position, int count) {
                dynamicLength += count;
                int mPosition = getPosition(position);

                for (int i = 0; i < count; i++) {
                    if (mPosition + i < onlineData.size())
                        insertList.add(onlineData.get(mPosition + i));
                }
            }

            @Override
            public void onRemoved(int position, int count) {
                dynamicLength = dynamicLength - count;
                for (int i = 0; i < count; i++) {
                    // Items before position are not yet touched by the backward dispatch, so
                    // position still indexes the sorted local list directly.
                    OnlineCompareEntity localDataTemp = localData.get(position + i);
                    if (localDataTemp.isNeedRemove()) {
                        removeList.add((T) localDataTemp);
                    } else {
                        removedButInseadList.add((T) localDataTemp);
                    }
                }
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {

            }

            @Override
            public void onChanged(int position, int count, Object payload) {
                // The length stays unchanged, and the online version of the item is what gets
                // reported.
                int mPosition = getPosition(position);

                for (int i = 0; i < count; i++) {
                    if (mPosition + i < onlineData.size())
                        updateList.add(onlineData.get(mPosition + i));
                }
            }
        });

        // 本地被删除但不需要移除的数据，追加到线上列表中保留
        if (removedButInseadList.isEmpty() == false) {
            // These items go after the sorted online items, so the returned list is not fully
            // sorted.
            onlineData.addAll(removedButInseadList);
        }

        // Both overloads are called each time; as each defaults to a no-op, an implementer
        // overrides whichever shape it needs.
        if (callBack != null) {
            callBack.onCallback(insertList, updateList, removeList);
            callBack.onCallback(insertList, updateList, removeList, removedButInseadList);
        }

        return onlineData;
    }

    /**
     * Call back interface whose methods default to no-ops
     */
    public interface CallBack<T> {
        /**
         * 3 参数
         */
        default void onCallback(T newDataAdd, T updateData, T removeData) {

        }

        /**
         * 4参数
         */
        default void onCallback(T newDataAdd, T updateData, T removeData, T removedNoRemoveData) {

        }
    }

}
