/*
 * Public enum of three constants; its mixed case, Begin beside MOVE and END, must be matched
 * exactly when referenced by name.
 */
package com.renvozo.library.mtmediakit.widget;

/**
 * 手势动作阶段
 */
public enum TouchEventHelper$GestureAction {
    Begin, MOVE, END
}
