/*
 * Package-private enum with the same three constants, NONE, SINGLE and MULTIPLE, as the mode enum
 * nested in GlViewTouchEventHelper.
 */
package com.renvozo.library.mtmediakit.widget;

/**
 * 检测交互模式
 */
enum TouchEventHelper$TOUCH_EVENT_DETECT_MODE {
    NONE,
    SINGLE,
    MULTIPLE,
}
