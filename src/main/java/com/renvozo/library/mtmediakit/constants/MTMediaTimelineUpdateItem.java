/*
 * Timeline update items. ALL is the only constant declared.
 */
package com.renvozo.library.mtmediakit.constants;

import androidx.annotation.Keep;

@Keep
public enum MTMediaTimelineUpdateItem {
    ALL
}
