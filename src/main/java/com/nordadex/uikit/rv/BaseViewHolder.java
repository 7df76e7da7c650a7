/*
 * Base class for the adapter's view holders. It inflates a layout, attaches a data binding to it
 * and turns clicks, long presses and touches on the item view into callbacks. onBindViewHolder
 * stores the bound item before calling the subclass's bindViewHolder, so later clicks report that
 * item. A click on the item view goes first to the overridable onItemClick and, if that returns
 * false, to the listener the adapter installs. Clicks on views registered with
 * addOnChildClickListener go to the adapter's child click listener. A long press, and the up or
 * cancel event that follows it, report the start and end of a press.
 */
package com.nordadex.uikit.rv;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.nordadex.uikit.R;

import java.util.List;

/**
 * 注意:
 * 1.为子view添加点击事件时需要调用addOnChildClickListener
 */
public abstract class BaseViewHolder<Binding extends ViewDataBinding,T> extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener {
    public Binding binding;
    public Context mContext;
    public BaseRecyclerViewAdapter adapter;
    private boolean isPress;
    private BaseItem<T> item;
    private OnItemClickListener itemClickListener;
    private OnItemPressChangeListener itemPressChangeListener;

    public interface OnItemClickListener {
        boolean onClick(int pos, BaseItem item);
    }

    public interface OnItemPressChangeListener {
        void onPressChange(boolean isPress, int posIndex, BaseItem item);
    }

    public BaseViewHolder(Context context, ViewGroup parent) {
        // With no layout given, the shared default item layout is used.
        this(context, parent, R.layout.item_default);
    }

    public BaseViewHolder(Context context, ViewGroup parent, int layoutResourceId) {
        this(context, parent, inflateView(context, parent, layoutResourceId));
    }

    public BaseViewHolder(Context context, ViewGroup parent, View itemView) {
        super(itemView);
        this.binding = DataBindingUtil.bind(this.itemView);
        mContext = context;
        // The holder itself is the item view's click, touch and long-click listener, so these
        // three callbacks below see every event on it.
        this.itemView.setOnClickListener(this);
        this.itemView.setOnTouchListener(this);
        this.itemView.setOnLongClickListener(this);
    }

    public static View inflateView(Context context, ViewGroup parent, int layoutResourceId) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent only
        // supplies layout params.
        return LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
    }

    public void addOnChildClickListener(@NonNull View view) {
        // Without this call, clicks on a child view never reach the adapter's child click
        // listener.
        view.setOnClickListener(this);
    }

    /**
     * 显示数据用
     *
     * @param position viewHolder绑定时所在列表的位置
     * @param entity   业务数据
     */
    public abstract void bindViewHolder(int position, BaseItem<T> entity, List<Object> payloads);

    public BaseRecyclerViewAdapter getAdapter() {
        return adapter;
    }

    /**
     * 获取最后一个bind到这个ViewHolder的entity
     *
     * @return 实体类
     */
    public BaseItem<T> getItem() {
        return item;
    }

    /**
     * 获取当前item在屏幕中的左上角坐标
     */
    public Point getItemTopLeftPoint() {
        Rect rect = new Rect();
        itemView.getGlobalVisibleRect(rect);
        return new Point(rect.left, rect.top);
    }

    /**
     * 获取当前item的rect位置
     */
    public Rect getRootViewGlobalRect() {
        Rect rect = new Rect();
        itemView.getGlobalVisibleRect(rect);
        return rect;
    }

    /**
     * 表示当前view已经绑定到Window，一般在这个方法中建立事件监听
     */
    public void onAttach() {

    }

    public void onBindViewHolder(int position, BaseItem<T> entity, List<Object> payloads) {
        // Stored first, so bindViewHolder and later clicks see the item now bound.
        this.item = entity;
        bindViewHolder(position, entity, payloads);
    }

    @Override
    public void onClick(View v) {
        if (itemView != null && v == itemView) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder has no
            // valid position, and that value is passed on as is.
            if(!onItemClick(getAdapterPosition(),item)) {
                if (itemClickListener != null) {
                    itemClickListener.onClick(getAdapterPosition(), item);
                }
            }
        }else {
            if(getAdapter() != null && getAdapter().getOnItemChildClickListener() != null){
                getAdapter().getOnItemChildClickListener().onItemChildClick(getAdapterPosition(),item,v);
            }
        }
    }

    /**
     * Override and return true to handle the click here, which keeps the adapter from running its
     * listeners and its selection.
     */
    public boolean onItemClick(int position, BaseItem<T> item) {
        return false;
    }

    @Override
    public boolean onLongClick(View v) {
        isPress = true;
        if (itemPressChangeListener != null)
            itemPressChangeListener.onPressChange(true, getAdapterPosition(), item);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    /**
     * 抬起或取消时结束长按状态
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ends a press that a long click started; an ordinary tap's up event reports nothing.
        if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                && isPress) {
            if (itemPressChangeListener != null)
                itemPressChangeListener.onPressChange(false, getAdapterPosition(), item);
            isPress = false;
        }
        // Never consumes the event, so the view's own click and long-click detection still runs.
        return false;
    }

    /**
     * 表示当前view已经从Window解绑，这个方法用与和onAttach成对使用
     * 即onAttach建立事件监听，这个方法用于移除监听。
     */
    public void onViewDetached() {

    }

    /**
     * 表示当前view已经被回收了，可以处理其它的逻辑
     */
    public void onViewRecycler() {
    }

    public void setAdapter(BaseRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setItemPressChangeListener(OnItemPressChangeListener listener) {
        this.itemPressChangeListener = listener;
    }
}
