/*
 * Shrinks a text view's font so its text fits within a maximum line count across the width left
 * after padding. When the width is constrained, onMeasure passes the stored starting size to
 * autoFit. If the text does not already fit, autoFit bisects for a smaller size through
 * getAutoFitTextSize, judging each trial by StaticLayout line counts or, for one line, by measured
 * width. setText and setTextSize reset mInitTextSize, while autoFit writes through
 * super.setTextSize so the starting size survives refits. A rounded border is drawn when
 * mBorderWidth is nonzero.
 */
package com.nordadex.uikit.multilingual;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 根据可用宽度和最大行数自动缩小字号，使文字尽量不超出最大行数
 */
public class AutoFitTextView extends AppCompatTextView  {

  /**
   * mMinTextSize is the lower search bound. When it is nonzero, onMeasure fits against mMaxLines
   * instead of getMaxLines().
   */
  private int mMinTextSize, mMaxLines = 0;

  // Scale Feature
  private float mInitTextSize;

  //文字描边相关
  private float strokeWidth = 0;
  private final Paint mBorderPaint = new Paint();

  //边框
  private RectF mRoundBorderRect = new RectF();
  private int mBorderWidth = 0;
  private int mRoundRadius = 0;

  public AutoFitTextView(Context context) {
    this(context, null);
  }

  public AutoFitTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AutoFitTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    if (strokeWidth != 0) {
      final TextPaint tp = getPaint();
      tp.setStrokeWidth(strokeWidth);
      tp.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    // Records the size resolved from attributes as the baseline that onMeasure refits from.
    mInitTextSize = getTextSize();
  }

  /**
   * Fits the text into maxLines at the padded width, starting from textSize in pixels. precise is
   * the pixel tolerance of the search.
   */
  private void autoFit(final float textSize, final int viewWidth, final int maxLines, final float precise) {
    // A non-positive count or Integer.MAX_VALUE means there is no bounded line limit to fit
    // against, so the size is left alone.
    if(maxLines <= 0 || maxLines == Integer.MAX_VALUE){
      return;
    }
    final int width = viewWidth - this.getPaddingLeft() - this.getPaddingRight();
    if (width <= 0) {
      return;
    }
    float newTextSize = textSize;
    CharSequence text = this.getText();
    // Measures the transformed text, such as all-caps or masked text, because that is what gets
    // drawn.
    final TransformationMethod method = this.getTransformationMethod();
    if (method != null) {
      text = method.getTransformation(text, this);
    }
    final Context context = this.getContext();
    final Resources r;
    if (context == null) r = Resources.getSystem();
    else r = context.getResources();
    final DisplayMetrics disMetrics = r.getDisplayMetrics();
    final float minTextSize = mMinTextSize;
    // Works on a copy of the view's paint, so trial sizes never change the paint used for drawing.
    final TextPaint paint = new TextPaint();
    paint.set(this.getPaint());
    paint.setTextSize(newTextSize);
    // The text already fits when a single-line text is no wider than the width and its wrapped
    // layout needs at most maxLines. In that case the starting size is applied unchanged.
    if (!((maxLines == 1 && paint.measureText(text, 0, text.length()) > width) || getLineCount(text, paint, newTextSize, width, disMetrics) > maxLines) ) {
      super.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
      return;
    }
    newTextSize = getAutoFitTextSize(text, paint, width, maxLines, minTextSize, newTextSize, precise, disMetrics);

    paint.setTextSize(newTextSize);
    // If the result at the minimum still wraps past maxLines, the search reruns from 0 up to
    // textSize. For example, with a minimum of 20 and a start of 40, a text that still needs 3
    // lines at about 20 is searched again over 0 to 40.
    if (minTextSize != 0 && getLineCount(text, paint, newTextSize, width, disMetrics) > maxLines) {
      paint.setTextSize(textSize);
      newTextSize = getAutoFitTextSize(text, paint, width, getMaxLines(), 0, textSize, precise, disMetrics);
    }
    super.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
  }

  /**
   * Recursive bisection that tries the midpoint of the bounds and recurses into the half the line
   * count points to. The too-many and exactly-maxLine branches stop once the range is narrower
   * than precise and return lowerLimit. For bounds 0 and 40 with precise 0.1, the range halves 40,
   * 20, 10 and so on, stopping after nine halvings at about 0.078.
   */
  private static float getAutoFitTextSize(CharSequence text, TextPaint paint, float targetWidth, int maxLine, float lowerLimit, float upperLimit, float precise, DisplayMetrics disMetrics) {
    final float currentSize = (upperLimit + lowerLimit) / 2;
    // COMPLEX_UNIT_PX makes applyDimension return currentSize unchanged, so the trial size stays
    // in pixels.
    paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, currentSize, disMetrics));
    int lineCount = 1;
    // A single-line text skips the layout, so lineCount stays 1 and the measured width decides
    // instead.
    if (maxLine != 1) {
      StaticLayout layout;
      layout = new StaticLayout(text, paint, (int) targetWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
      lineCount = layout.getLineCount();
    }
    if (lineCount > maxLine) {
      if (upperLimit - lowerLimit < precise) return lowerLimit;
      return getAutoFitTextSize(text, paint, targetWidth, maxLine, lowerLimit, currentSize, precise, disMetrics);
    }//too many lines: the font is too big, search the lower half.
    else if (lineCount >= maxLine) {
      // On one line: if the text is wider than the target, search lower; if narrower, search
      // higher; an exact width returns the midpoint.
      if (maxLine == 1) {
        final float textWidth = paint.measureText(text, 0, text.length());
        if (upperLimit - lowerLimit < precise) return lowerLimit;
        if (textWidth > targetWidth) return getAutoFitTextSize(text, paint, targetWidth, maxLine, lowerLimit, currentSize, precise, disMetrics);
        else if (textWidth < targetWidth) return getAutoFitTextSize(text, paint, targetWidth, maxLine, currentSize, upperLimit, precise, disMetrics);
        else return currentSize;
      }
      if (upperLimit - lowerLimit < precise) return lowerLimit;
      return getAutoFitTextSize(text, paint, targetWidth, maxLine, currentSize, upperLimit, precise, disMetrics);
    } else {
      return getAutoFitTextSize(text, paint, targetWidth, maxLine, currentSize, upperLimit, precise, disMetrics);
    }//fewer lines than allowed: the font is too small, search the upper half.
  }

  /**
   * Returns how many lines the text wraps to at this width and pixel size. It also leaves that
   * size set on the passed paint.
   */
  private static int getLineCount(final CharSequence text, final TextPaint paint, final float size, final float width, final DisplayMetrics disMetrics) {
    paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, size, disMetrics));
    final StaticLayout layout = new StaticLayout(text, paint, (int) width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
    return layout.getLineCount();
  }

  @Override
  public  void  onDraw(Canvas canvas){
    super.onDraw(canvas);
    // The border is drawn after the text, so it sits on top of it.
    if( mBorderWidth!=0){
      canvas.drawRoundRect(mRoundBorderRect, mRoundRadius, mRoundRadius, mBorderPaint);
    }
  }


  @Override
  public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
    final int mode = MeasureSpec.getMode(widthMeasureSpec);
    final int w = MeasureSpec.getSize(widthMeasureSpec);
    if (mInitTextSize == 0f) mInitTextSize = getTextSize();
    // Both EXACTLY and AT_MOST widths are fitted. An UNSPECIFIED width gives no bound to fit into.
    if (mode != MeasureSpec.UNSPECIFIED) {
      final float textSize = mInitTextSize;
      final int maxLineCount = mMinTextSize != 0 ? mMaxLines : getMaxLines();
      // Fitting runs before super.onMeasure so the measured height reflects the fitted size.
      autoFit(textSize, w, maxLineCount,0.1f);
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    mRoundBorderRect.set(0, 0, w, h);
    // Insets by half the border width on each side; for example, a width of 4 gives a 2 px inset.
    mRoundBorderRect.inset(mBorderWidth / 2f, mBorderWidth / 2f);//抗锯齿模式下，线段中线置于边缘时会有部分像素不应用效果
  }

  @Override
  public void setText(final CharSequence text, final BufferType type) {
    super.setText(text, type);
    if (mInitTextSize == 0f) {
      mInitTextSize = getTextSize();
    }
    // Each new text starts again from mInitTextSize before it is refitted.
    setTextSize(TypedValue.COMPLEX_UNIT_PX, mInitTextSize);
    // requestLayout leads to onMeasure, where the new text is fitted from the reset size.
    requestLayout();
  }

  @Override
  public void setTextSize(final int unit, final float size) {
    super.setTextSize(unit, size);
    // Every size change made through this method becomes the new mInitTextSize; autoFit bypasses it.
    mInitTextSize = getTextSize();
  }
}
