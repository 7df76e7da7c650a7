/*
 * Declares three int constants that @IntDef restricts annotated values to; SOURCE retention means
 * the check runs only at build time.
 */
package com.nordadex.uikit.rv;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef(value = {
        Snap.LEFT,
        Snap.RIGHT,
        Snap.CENTER,
})
@Retention(RetentionPolicy.SOURCE)
public @interface Snap {
    int LEFT = 0;
    int RIGHT = 1;
    int CENTER = 2;
}
