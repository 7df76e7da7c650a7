/*
 * Abstract base that passes a layout resource id up to BindingDialogFragment for subclasses typed
 * by a ViewDataBinding.
 */
package com.nordadex.vcus.basic;

import androidx.annotation.LayoutRes;
import androidx.databinding.ViewDataBinding;

/**
 * 基于 {@link ViewDataBinding} 的基类
 */
public abstract class BaseDataBindingLayout<T extends ViewDataBinding> extends BindingDialogFragment<T> {

    public BaseDataBindingLayout(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

}
