package com.renvozo.media.UI;

/** The callback that SelectBox hands to the native side for touches on its control buttons. */
public interface SelTouchInterface {
}
