/*
 * Contract that list items implement so the online and local merge can sort them, compare contents
 * and decide removals.
 */
package com.nordadex.uikit.rv.ex;

public interface OnlineCompareEntity<T extends OnlineCompareEntity> {
    /**
     * 与本地数据比较，内容一致时返回 true
     */
    boolean onCompareLocal(T localItem);

    /**
     * 本地数据在线上数据中不存在时，是否需要移除
     */
    boolean isNeedRemove();

    /**
     * 排序比较
     */
    int onSortCompare(T otherItem);

}
