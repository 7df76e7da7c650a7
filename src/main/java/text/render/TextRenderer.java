/*
 * Holds text-drawing state and supplies alpha-only bitmaps from a shared cache. The static
 * initializer wires up the BitmapCache singleton once per class load: it sets a BitmapStore, a
 * synchronized reference set, a reference queue and a ReferenceCleaner thread, which starts at
 * once. loadBitmap looks up a bitmap by token in that store and, on a miss, creates an ALPHA_8
 * bitmap and stores it. TextParam carries the layout settings, and RenderState pairs one TextParam
 * with the renderer that uses it.
 */
package text.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import cache.BitmapCache;
import cache.BitmapStore;
import cache.ReferenceCleaner;

import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;

public final class TextRenderer {
   static {
      BitmapCache cache = BitmapCache.getInstance();
      Objects.requireNonNull(cache);
      cache.store = new BitmapStore(cache);
      cache.references = Collections.synchronizedSet(new HashSet<>());
      cache.referenceQueue = new ReferenceQueue<>();
      cache.cleaner = new ReferenceCleaner(cache);
      // The cleaner thread starts when the class is first initialized, before any bitmap is
      // loaded.
      cache.cleaner.start();
   }

   public final Bitmap loadBitmap(String token, int width, int height) {
      // On a hit the stored bitmap is returned regardless of the width and height passed in.
      Bitmap bitmap = (Bitmap) BitmapCache.getInstance().store.get(token);
      if (bitmap == null) {
         // ALPHA_8 stores one byte per pixel, coverage only with no colour; createBitmap throws
         // IllegalArgumentException if width or height is not positive.
         bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
         if (bitmap != null) {
            BitmapCache.getInstance().store.put(token, bitmap);
         }
      }
      return bitmap;
   }

   /** @noinspection PublicInnerClass*/
   public static final class RenderState {
      /**
       * Each RenderState gets its own TextParam with default values; renderer stays null until it
       * is assigned.
       */
      public final TextParam textParam = new TextParam();
      public TextRenderer renderer;
   }

   /** @noinspection PublicInnerClass*/
   public static final class TextParam implements Cloneable {
      public String text = "输入文字";
      public String typefacePath;
      public float textSize = 30.0F;
      public float lineSpacing = 3.0F;
      public float letterSpacing = 3.0F;
      public Paint.Align textAlign;
      public boolean needAutoStretch;
      public int maxBitmapSize;
      public int borderPadding;
      public int orientation;

      public TextParam() {
         this.textAlign = Paint.Align.LEFT;
         this.maxBitmapSize = 200;
         this.borderPadding = 0;
         this.orientation = 2;
      }

      @Override
      public final String toString() {
         StringBuilder builder = new StringBuilder();
         builder.append("TextParam{text='");
         builder.append(this.text);
         builder.append('\'');
         builder.append(", typefacePath='");
         builder.append(this.typefacePath);
         builder.append('\'');
         builder.append(", textSize=");
         builder.append(this.textSize);
         builder.append(", lineSpacing=");
         builder.append(this.lineSpacing);
         builder.append(", letterSpacing=");
         builder.append(this.letterSpacing);
         builder.append(", textAlign=");
         builder.append(this.textAlign);
         builder.append(", needAutoStretch=");
         builder.append(this.needAutoStretch);
         builder.append(", maxBitmapSize=");
         builder.append(this.maxBitmapSize);
         builder.append(", borderPadding=");
         builder.append(this.borderPadding);
         builder.append(", orientation=");
         builder.append(this.orientation);
         builder.append('}');
         return builder.toString();
      }

      @Override
      public final Object clone() throws CloneNotSupportedException {
         return super.clone();
      }
   }

   public HashMap bitmapCache;
   public Canvas canvas;
   public Canvas measureCanvas;
   public TextParam param;
   public TextPaint textPaint;
   public String text;
   public HashMap layoutCache;
   public HashMap sizeCache;

   public TextRenderer(TextParam param) {
      this.bitmapCache = new HashMap();
      // Flag 1 is Paint.ANTI_ALIAS_FLAG, so glyph edges are smoothed.
      this.textPaint = new TextPaint(1);
      // Starts empty and is not copied from param.text.
      this.text = "";
      // param is kept by reference, so later changes to the passed TextParam are seen by this
      // renderer.
      this.param = param;
      this.layoutCache = new HashMap();
      this.sizeCache = new HashMap();
   }
}
