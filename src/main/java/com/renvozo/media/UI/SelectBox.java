/*
 * Wraps a native selection box object behind a long handle held in swigCPtr. The constructor
 * obtains the handle from nativeCreate, and every other public method passes its arguments plus
 * that handle to a matching private native method. The handle is the only state on the Java side;
 * size, position, rotation, scale, skew, line style, visibility and drawing all live behind it.
 * Create the box first, configure and query it, and call dispose last, because dispose resets the
 * handle to 0.
 */
package com.renvozo.media.UI;

public class SelectBox {
	/**
	 * Handle to the native object; 0 means creation returned nothing or dispose has run.
	 */
	public long swigCPtr;
	
	/**
	 * <p>
	 * 构造函数
	 * @param width, height 贴纸的现实区域宽度
	 * <p>
	 */
	public SelectBox(float width, float height) {
		swigCPtr = SelectBox.nativeCreate(width, height);
		// If nativeCreate returns 0, the handle stays 0 and every later call passes 0 to its
		// native method.
		if(0 == swigCPtr) {
			swigCPtr = 0;
			return ;
		}
	}
	private static native long nativeCreate(float width, float height);
	
	//  按钮的图片路径
	public void setPicFilePath(String csIcon, String ceIcon,
			String erIcon)
	{
		// The three icon paths go through in the same order as given, followed by the handle.
		nativeSetPicFilePath(csIcon, ceIcon, erIcon,
				swigCPtr);
	}
	private native void nativeSetPicFilePath(String csIcon, String ceIcon,
			String erIcon, long jarg1);
	
	/**
	 * <p>
	 * 设置回调在touch命中控制按钮后的处理
	 * @param sti :指向回调的接口
	 * <p>
	 */
	public void SetTouchesCallback(SelTouchInterface sti)
	{
		// Passes this instance along with the interface, so the native side gets both the wrapper
		// and the callback for hits on a control button.
		nativeSetTouchCallback(this, sti, swigCPtr);
	}
	private native void nativeSetTouchCallback(SelectBox sb ,SelTouchInterface sti,
			long jarg1);
	
	
	/**
	 * touch processor
	 * @param x,y touch点
	 * @return int 命中检测结果
	 */
	public int TouchCheck(float x, float y)
	{
		// Returns the native hit-check result unchanged; this class does not interpret it.
		return nativeTouchCheck(x, y, swigCPtr);
	}
	private native int nativeTouchCheck(float jarg1, float jarg2,
			long jarg3);
	
	public void TranslationToX(float x)
	{
		nativeTranslationToX(x, swigCPtr);
	}
	private native void nativeTranslationToX(float jarg1, long jarg2);

	public void TranslationToY(float y)
	{
		nativeTranslationToY(y, swigCPtr);
	}
	private native void nativeTranslationToY(float jarg1, long jarg2);

	public void AddPosition(float x, float y)
	{
		nativeAddPosition(x, y, swigCPtr);
	}
	private native void nativeAddPosition(float jarg1, float jarg2,
			long jarg3);

	public void SetWidthAndHeight(float width, float height)
	{
		nativeSetWidthAndHeight(width, height, swigCPtr);
	}
	private native void nativeSetWidthAndHeight(float jarg1, float jarg2,
			long jarg3);

	public void SetPosition(float x, float y)
	{
		nativeSetPosition(x, y, swigCPtr);
	}
	private native void nativeSetPosition(float jarg1, float jarg2,
			long jarg3);

	public void SetVisible(boolean visible)
	{
		nativeSetVisible(visible, swigCPtr);
	}
	private native void nativeSetVisible( boolean jarg1,
			long jarg2);
	
	public float GetWidth()
	{
		return nativeGetWidth(swigCPtr);
	}
	private native float nativeGetWidth(long jarg1);
	
	public float GetHeight()
	{
		return nativeGetHeight(swigCPtr);
	}
	private native float nativeGetHeight(long jarg1);
	
	public float GetPositionX()
	{
		return nativeGetPositionX(swigCPtr);
	}
	private native float nativeGetPositionX(long jarg1);
	
	public float GetPositionY()
	{
		return nativeGetPositionY(swigCPtr);
	}
	private native float nativeGetPositionY(long jarg1);
	
	public float GetRotation()
	{
		return nativeGetRotation(swigCPtr);
	}
	private native float nativeGetRotation(long jarg1);
	
	public void dispose()
	{
		// Frees the native object first, then zeroes the field so it no longer holds the freed
		// handle; a second dispose passes 0.
		nativeDispose(swigCPtr);
		swigCPtr = 0;
	}
	private native void nativeDispose(long jarg1);

	public void SetRotation(float rotation)
	{
		nativeSetRotation(rotation, swigCPtr);
	}
	private native void nativeSetRotation(float jarg1, long jarg2);

	public void SetShrinkOrEnglarg(float scale)
	{
		// The scale factor goes through unchanged, with no range check here.
		nativeSetShrinkOrEnglarg(scale, swigCPtr);
	}
	private native void nativeSetShrinkOrEnglarg(float jarg1,
			long jarg2);

	public void SetLineWidth(float lineWidth)
	{
		nativeSetLineWidth(lineWidth, swigCPtr);
	}
	private native void nativeSetLineWidth(float jarg1, long jarg2);

	public void SetLineColor(int color)
	{
		// The color int goes through as given, with no unpacking into channels on the Java side.
		nativeSetLineColor(color, swigCPtr);
	}
	private native void nativeSetLineColor(int jarg1, long jarg2);

	public void SetAlpha(float alpha)
	{
		nativeSetAlpha(alpha, swigCPtr);
	}
	private native void nativeSetAlpha(float jarg1, long jarg2);

	public void drawRec()
	{
		nativedrawRec(swigCPtr);
	}
	private native void nativedrawRec(long jarg1);
	
	public void SetSkewX(float skewX)
	{
		nativeSetSkewX(skewX, swigCPtr);
	}
	private native void nativeSetSkewX(float jarg1, long jarg2);
	
	public void SetSkewY(float skewY)
	{
		nativeSetSkewY(skewY, swigCPtr);
	}
	private native void nativeSetSkewY(float jarg1, long jarg2);
	
	public void SetDash(boolean isDash)
	{
		nativeSetDash(isDash, swigCPtr);
	}
	private native void nativeSetDash(boolean jarg1, long jarg2);

	public void SetDashData(float[] intervals, float phase)
	{
		nativeSetDashData(intervals, phase, swigCPtr);
	}
	private native void nativeSetDashData(float[] jarg1, float jarg2, long jarg3);
	
	
}
