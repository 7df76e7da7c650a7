package com.nordadex.vcus.widget.gesture

/**
 * Four edges and four corners of a rectangle.
 */
enum class RectAlignEnum {
    Left,
    Top,
    Right,
    Bottom,
    LeftTop,
    RightTop,
    LeftBottom,
    RightBottom
}
