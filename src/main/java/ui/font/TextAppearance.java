/*
 * Reads a text appearance style into fields once, then resolves its typeface and applies typeface,
 * size, letter spacing, color and shadow to a TextPaint. Font resolution first tries a synchronous
 * load through IconFontLoader. It falls back to a family name or a generic family via
 * ensureTypeface, and may start an asynchronous load whose result is reapplied to the paint
 * through TextAppearanceCallback. fontResolved caches the outcome, so later calls return the
 * stored typeface without reloading.
 */
package ui.font;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import com.google.android.material.resources.TextAppearanceFontCallback;
import app.codec.DecoderInfoProvider;
import fonts.IconFontLoader;
import resources.CoverUtils;

public final class TextAppearance {

  private static final String TAG = "TextAppearance";

  /**
   * Set once a final typeface has been chosen, whether loaded or a fallback; from then on,
   * loadTypeface returns the cached value.
   */
  public boolean fontResolved = false;

  public final ColorStateList textColor;
  public float textSize;
  public final int typefaceIndex;
  public final int textStyle;

  public final String fontFamily;
  public final int fontResourceId;
  public Typeface typeface;

  public final ColorStateList shadowColor;
  public final float shadowDx;
  public final float shadowDy;
  public final float shadowRadius;
  public final boolean hasLetterSpacing;
  public final float letterSpacing;

  public TextAppearance(Context context, int textAppearanceId) {
    // The attribute indices read below are positions in CoverUtils.TEXT_APPEARANCE, so they must
    // change together with that array.
    TypedArray appearance =
        context.obtainStyledAttributes(textAppearanceId, CoverUtils.TEXT_APPEARANCE);
    this.textSize = appearance.getDimension(0, 0.0F);

    this.textColor =
        AppearanceResources.getColorStateList(
            context, appearance, 3);
    ColorStateList ignored1 =
        AppearanceResources.getColorStateList(
            context, appearance, 4);
    ColorStateList ignored2 =
        AppearanceResources.getColorStateList(
            context, appearance, 5);
    this.textStyle = appearance.getInt(2, 0);
    this.typefaceIndex = appearance.getInt(1, 1);
    // The attribute at index 12 takes precedence over the one at index 10.
    int fontFamilyResId =
        appearance.hasValue(12)
            ? 12
            : 10;
    this.fontResourceId = appearance.getResourceId(fontFamilyResId, 0);
    this.fontFamily = appearance.getString(fontFamilyResId);
    boolean ignored3 = appearance.getBoolean(14, false);
    this.shadowColor =
        AppearanceResources.getColorStateList(
            context, appearance, 6);
    this.shadowDx = appearance.getFloat(7, 0.0F);
    this.shadowDy = appearance.getFloat(8, 0.0F);
    this.shadowRadius = appearance.getFloat(9, 0.0F);
    appearance.recycle();

    TypedArray extra =
        context.obtainStyledAttributes(textAppearanceId, CoverUtils.MATERIAL_TEXT_APPEARANCE);
    // Letter spacing is only applied to the paint when the style sets it, so an unset value leaves
    // the paint's current spacing alone.
    this.hasLetterSpacing = extra.hasValue(0);
    this.letterSpacing = extra.getFloat(0, 0.0F);
    extra.recycle();
  }

  public final Typeface loadTypeface(Context context) {
    if (this.fontResolved) {
      return this.typeface;
    } else {
      if (!context.isRestricted()) {
        try {
          this.typeface = IconFontLoader.resolveTypeface(context, this.fontResourceId);
          if (this.typeface != null) {
            int style = this.textStyle;
            // Typeface.create rebuilds the loaded font with the style flags; for example, a
            // textStyle of 1 asks for bold.
            this.typeface = Typeface.create(this.typeface, style);
          }
        } catch (UnsupportedOperationException e) {
        } catch (Resources.NotFoundException e) {
        } catch (Exception e) {
          // Only failures other than unsupported or missing fonts are logged; every failure falls
          // through to ensureTypeface.
          Log.d(TAG, DecoderInfoProvider.newBuilderFrom("Error loading font ").append(this.fontFamily).toString(), e);
        }
      }

      this.ensureTypeface();
      // The font is marked resolved even after a failure, so a failed font is not retried on later
      // calls.
      this.fontResolved = true;
      return this.typeface;
    }
  }

  public final void loadTypefaceAsync(
      final Context context, final TextAppearanceFontCallback callback) {
    // Either branch leaves typeface non-null, so an immediate onFontRetrieved below always gets a
    // usable typeface.
    if (this.isFontAvailable(context)) {
      this.loadTypeface(context);
    } else {
      this.ensureTypeface();
    }

    // With no font resource there is nothing to load, so the fallback just chosen is final.
    if (this.fontResourceId == 0) {
      this.fontResolved = true;
    }

    if (this.fontResolved) {
      callback.onFontRetrieved(this.typeface, true);
    } else {
      try {
        IconFontLoader.LoadCallback fontCallback =
            new IconFontLoader.LoadCallback() {

              // Both loader outcomes mark the font resolved, so a later call reports at once
              // instead of loading again.
              @Override
              public final void onError(int reason) {
                fontResolved = true;
                callback.onFontRetrievalFailed(reason);
              }

              @Override
              public final void onLoaded(Typeface loadedFont) {
                typeface = Typeface.create(loadedFont, textStyle);
                fontResolved = true;
                callback.onFontRetrieved(typeface, false);
              }
            };
        ThreadLocal<TypedValue> tempValue = IconFontLoader.tempTypedValue;
        if (context.isRestricted()) {
          // A restricted context cannot load fonts, so the failure is reported instead.
          fontCallback.postFailure(-4);
        } else {
          IconFontLoader.loadFont(context, this.fontResourceId, new TypedValue(), 0, fontCallback, false, false);
        }
      } catch (Resources.NotFoundException e) {
        // Failures that happen outside the loader are reported through the same callback with
        // their own reason codes, and they also mark the font resolved.
        this.fontResolved = true;
        callback.onFontRetrievalFailed(1);
      } catch (Exception e) {
        Log.d(TAG, DecoderInfoProvider.newBuilderFrom("Error loading font ").append(this.fontFamily).toString(), e);
        this.fontResolved = true;
        callback.onFontRetrievalFailed(-3);
      }
    }
  }

  public final void applyFontToPaint(Context context, TextPaint paint, TextAppearanceFontCallback callback) {
    if (this.isFontAvailable(context)) {
      Typeface typeface = this.loadTypeface(context);
      this.applyTypefaceToPaint(paint, typeface);
    } else {
      ensureTypeface();
      applyTypefaceToPaint(paint, typeface);
      loadTypefaceAsync(context, new TextAppearanceCallback(this, paint, callback));
    }
  }

  public final void ensureTypeface() {
    if (this.typeface == null && this.fontFamily != null) {
      this.typeface = Typeface.create(this.fontFamily, this.textStyle);
    }

    if (this.typeface == null) {
      // The generic family comes from the index: 1 gives sans serif, 2 serif, 3 monospace and
      // anything else the default. An unset index reads as 1 in the constructor, so it gives sans
      // serif.
      switch (this.typefaceIndex) {
        case 1:
          this.typeface = Typeface.SANS_SERIF;
          break;
        case 2:
          this.typeface = Typeface.SERIF;
          break;
        case 3:
          this.typeface = Typeface.MONOSPACE;
          break;
        default:
          this.typeface = Typeface.DEFAULT;
      }
      this.typeface = Typeface.create(this.typeface, this.textStyle);
    }
  }

  public final boolean isFontAvailable(Context context) {
    // Tries a load with a null callback; a non-null result means the font is available
    // synchronously. A zero id or a restricted context reports false.
    if (this.fontResourceId != 0) {
      ThreadLocal<TypedValue> tempValue = IconFontLoader.tempTypedValue;
      if (!context.isRestricted()) {
        Typeface font = IconFontLoader.loadFont(context, this.fontResourceId, new TypedValue(), 0, null, false, true);
        return font != null;
      }
    }

    return false;
  }

  public final void updateDrawState(Context context, TextPaint paint, TextAppearanceFontCallback callback) {
    this.applyFontToPaint(context, paint, callback);

    if (this.textColor != null) {
      int textColor = this.textColor.getColorForState(paint.drawableState, this.textColor.getDefaultColor());
      paint.setColor(textColor);
    } else {
      // -16777216 is 0xFF000000, opaque black, used when the style gives no text color.
      paint.setColor(-16777216);
    }

    float shadowRadius = this.shadowRadius;
    float shadowDx = this.shadowDx;
    float shadowDy = this.shadowDy;
    int shadowColor = 0;

    if (this.shadowColor != null) {
      shadowColor = this.shadowColor.getColorForState(paint.drawableState, this.shadowColor.getDefaultColor());
    }

    paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
  }

  public final void applyTypefaceToPaint(TextPaint paint, Typeface tf) {
    paint.setTypeface(tf);
    // Styles the typeface lacks are simulated on the paint.
    int textStyle = this.textStyle & ~tf.getStyle();
    boolean isFakeBoldText = (textStyle & 1) != 0;
    paint.setFakeBoldText(isFakeBoldText);
    float textSkewX = (textStyle & 2) != 0 ? -0.25F : 0.0F;
    paint.setTextSkewX(textSkewX);
    paint.setTextSize(this.textSize);
    if (this.hasLetterSpacing) {
      paint.setLetterSpacing(this.letterSpacing);
    }
  }
}
