/*
 * Static helpers that read colors and drawables from styled attribute arrays. They prefer
 * AppCompatResources resolution by resource id and fall back to the array's own value. A further
 * helper checks for an enlarged system font scale.
 */
package ui.font;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.TintTypedArray;

import androidx.appcompat.content.res.AppCompatResources;

public final class AppearanceResources {
  /**
   * Prefers the value looked up by resource id through AppCompatResources. Falls back to the array's own value
   * when the index is unset, the id is 0, or that lookup returns null.
   */
  public static ColorStateList getColorStateList(
      Context context, TypedArray typedArray, int index) {
    if (typedArray.hasValue(index)) {
      int resourceId = typedArray.getResourceId(index, 0);
      if (resourceId != 0) {
        ColorStateList colorStateList = AppCompatResources.getColorStateList(context, resourceId);
        if (colorStateList != null) {
          return colorStateList;
        }
      }
    }

    // Also reached when the attribute holds a plain color rather than a resource reference, since
    // getResourceId then yields 0.
    return typedArray.getColorStateList(index);
  }

  /**
   * Same precedence as getColorStateList, for a TintTypedArray.
   */
  public static ColorStateList getColorStateListFromCompat(
      Context context, TintTypedArray compatArray, int index) {
    if (compatArray.hasValue(index)) {
      int resourceId = compatArray.getResourceId(index, 0);
      if (resourceId != 0) {
        ColorStateList colorStateList = AppCompatResources.getColorStateList(context, resourceId);
        if (colorStateList != null) {
          return colorStateList;
        }
      }
    }

    return compatArray.getColorStateList(index);
  }

  /**
   * Same precedence as the color lookups: the AppCompat drawable for a nonzero resource id wins,
   * and the array's own drawable is the fallback.
   */
  public static Drawable getDrawableFromArray(Context context, TypedArray array, int index) {
    if (array.hasValue(index)) {
      int resourceId = array.getResourceId(index, 0);
      if (resourceId != 0) {
        Drawable drawable = AppCompatResources.getDrawable(context, resourceId);
        if (drawable != null) {
          return drawable;
        }
      }
    }

    return array.getDrawable(index);
  }

  public static boolean isLargeFontScale(Context context) {
    // The threshold is inclusive: a font scale of 1.3 counts as large, 1.15 does not.
    return context.getResources().getConfiguration().fontScale >= 1.3f;
  }
}
