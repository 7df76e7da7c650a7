/*
 * Static helpers that read video properties, duration and frames, and scale bitmaps to a target
 * size. Each editor-based method gets a fresh editor from VideoEditorFactory and opens the path.
 * It reads from the editor, then closes and releases it in finally, catching and logging any
 * Exception so the caller receives null or -1 instead. getFrameThumbAtPos checks the path, then
 * uses MediaMetadataRetriever under a shared static lock and passes the frame through
 * getBitmapFittingSize, which takes its ratio from getScaleValue. VideoPropertyInfo is a plain
 * holder filled by extractVideoPropertyInfo.
 */
package com.renvozo.media.tools.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import androidx.databinding.FilePaths;

import com.renvozo.media.tools.utils.debug.Logger;

import java.io.IOException;

public class MVEditorTool {

	/**
	 * Shared by every call to getFrameThumbAtPos, so at most one MediaMetadataRetriever in that
	 * method is set up, read and released at a time across threads.
	 */
	private static final Object sGetFrameThumbLockObject = new Object();
    private static final String TAG = "MVEditorTool";

    /**
     *  检查视频路径有效性
     */
    private static boolean checkVideoPathValid(String videoPath)
    {
        Logger.d("[" + TAG +"]" + "checkVideoPathValid:" + videoPath);
        // An empty path returns false before FilePaths.exists is called.
        if (TextUtils.isEmpty(videoPath) || !FilePaths.exists(videoPath)) {
            return false;
        } else {
            return true;
        }
    }

	/**
	 * @brief 提取视频文件属性信息
	 * @param videoPath [in] 视频路径
	 * @return 视频文件属性
	 */
	public static VideoPropertyInfo extractVideoPropertyInfo(Context context, String videoPath)
	{
        Logger.d("[" + TAG +"]" + "extractVideoPropertyInfo:" + videoPath);
		// Stays null when open returns false or any Exception is thrown, so callers must
		// null-check the result.
		VideoPropertyInfo info = null;
		MTMVVideoEditor editor = null;
		try {
			editor = VideoEditorFactory.obtainVideoEditor(context);
			boolean isOpen = editor.open(videoPath);
            Logger.d("[" + TAG +"]" + "extractVideoPropertyInfo isOpen:" + isOpen);
			if(isOpen){
				info = new VideoPropertyInfo();
				info.setFrameRate(editor.getAverFrameRate());
				info.setDuration((float) editor.getVideoDuration());
				info.setAudioStreamDuration(editor.getAudioStreamDuration());
				info.setVideoStreamDuration(editor.getVideoStreamDuration());
				info.setShowWidth(editor.getShowWidth());
				info.setShowHeight(editor.getShowHeight());
				info.setVideoRotation(editor.getVideoRotation());
				info.setVideoBitrate(editor.getVideoBitrate());
                info.setHeight(editor.getVideoHeight());
                info.setWidth(editor.getVideoWidth());
			}
		} catch (Exception e) {
            Logger.e("[" + TAG +"]" + e.getMessage());
		}finally {
			// close runs before release; the inner try stops an Exception from either call
			// escaping the finally block and hiding the return value.
			try{
			if (editor != null) {
				editor.close();
				editor.release();
			}
			}catch (Exception e){
                Logger.e("[" + TAG +"]" + e.getMessage());
			}
		}
		return info;
	}

	public static long getVideoDuration(Context context,String mediaPath)
	{
		// -1 is the failure value, returned when open fails or an Exception is thrown before the
		// assignment below.
		long duration = -1;
		MTMVVideoEditor mMTVideoEditor = null;
		try {
            Logger.d("[" + TAG +"]" + "getVideoDuration path:" + mediaPath);
            mMTVideoEditor = VideoEditorFactory.obtainVideoEditor(context.getApplicationContext());
            boolean r = mMTVideoEditor.open(mediaPath);
			if (r) {
				// The editor value is multiplied by 1000 as a double and truncated by the cast,
				// e.g. 12.3456 becomes 12345.
				duration = (long)(mMTVideoEditor.getVideoDuration()*1000d);
                Logger.d("[" + TAG +"]" + "duration:" + duration);
			}
		} catch (Exception e) {
            Logger.e("[" + TAG +"]" + e.getMessage());
		}finally {
			try {
				if (mMTVideoEditor != null) {
					mMTVideoEditor.close();
					mMTVideoEditor.release();
				}
			} catch (Exception e) {
                Logger.e("[" + TAG +"]" + e.getMessage());
			}
		}
		return duration;
	}

	public static Bitmap getBitmapFittingSize(Bitmap src, float dstWidth, float dstHeight, boolean centerCrop, boolean bRecycle) {
		if ((src == null) || src.isRecycled()) {
			return null;
		}

		float sWidth = src.getWidth();
		float sHeight = src.getHeight();
		// With centerCrop the scale fills the target on both axes and one side overflows; without
		// it the whole source fits inside the target.
		boolean bFitInside = !centerCrop;
		Bitmap result = null;
		try {
			float ratio = getScaleValue(dstWidth, dstHeight, sWidth, sHeight, bFitInside);

			if (ratio == 1.0f) {
				// An exact ratio of 1 skips scaling but still makes a new mutable ARGB_8888 copy,
				// so recycling src below leaves result intact.
				result = src.copy(Bitmap.Config.ARGB_8888, true);
			} else {
				// Sizes are rounded up, e.g. a 1920x1080 source at ratio 0.25 gives 480x270, and
				// 1000x333 at 0.5 gives 500x167.
				result = Bitmap.createScaledBitmap(src, (int) Math.ceil(sWidth  * ratio), (int) Math.ceil(sHeight * ratio), true);
			}
		} catch (OutOfMemoryError e) {
            Logger.e("[" + TAG +"]" + e.getMessage());
		}

		// Recycling happens whether scaling succeeded or not, so with bRecycle true the caller
		// must not touch src afterwards.
		if (bRecycle && !src.isRecycled()) {
			src.recycle();
		}

		return result;
	}

	public static Bitmap getFirstFrame(Context context, String videoPath)
	{
        Logger.d("[" + TAG +"]" + "getFirstFrame:");
		return getFrameAtPos(context, videoPath, 0.0f);
	}

	public static Bitmap getFrameAtPos(Context context,String videoPath, float seekPos)
	{
		// Passes -1 for both sizes to the five-argument overload, which hands them unchanged to
		// getVideoBitmap.
		return getFrameAtPos(context, videoPath, seekPos, -1, -1);
	}

	public static Bitmap getFrameAtPos(Context context,String videoPath, float seekPos, int specifiedWidth, int specifiedHeight)
	{
        Logger.d("[" + TAG +"]" + "getFrameAtPos:" + videoPath + " seekPos:" +seekPos+"specifiedWidth:"+specifiedWidth+"specifiedHeight:"+specifiedHeight);
		Bitmap frame = null;
		MTMVVideoEditor editor = null;
		try {
			editor = VideoEditorFactory.obtainVideoEditor(context);
			boolean b = editor.open(videoPath);
			Logger.d("[" + TAG +"]" + "state:" + b);
			if (b) {
				// seekPos reaches the editor as given; frame stays null when open returns false.
				frame = editor.getVideoBitmap(seekPos, specifiedWidth, specifiedHeight);
			}
		} catch (Exception e) {
            Logger.e("[" + TAG +"]" + e.getMessage());
		}finally {
			try {
				if (editor != null) {
					editor.close();
					editor.release();
				}
			} catch (Exception e) {
                Logger.e("[" + TAG +"]" + e.getMessage());
			}
		}
        Logger.d("[" + TAG +"]" + "frame:" + frame);
		return frame;
	}

    /**
     * Returns null for an empty or missing path, a retriever failure, a null frame or an
     * OutOfMemoryError while scaling, so callers must null-check.
     */
    public static Bitmap getFrameThumbAtPos(String  videoPath, long timeAt, float dstWidth, float dstHeight, boolean centerCrop) throws IOException
    {
        Logger.d("[" + TAG +"]" + "getFrameThumbAtPos:" + videoPath
                +" timeAt:" +timeAt
                +" dstWidth:" + dstWidth
                +" dstHeight:" + dstHeight);

        //setDataSource()方法不允许为空
        if(!checkVideoPathValid(videoPath)){
            Logger.e("[" + TAG +"]" + "getBitmapFrameAtTimeFromVideo videoPath is null or file not exist!");
            return null;
        }

        //传入时间单位是毫秒,需要乘与1000
        long timeUs = timeAt * 1000;
        Bitmap result = null;

        synchronized (sGetFrameThumbLockObject) {

            Logger.d("[" + TAG +"]" + "getFrameThumbAtPos Get sGetFrameThumbLockObject lock");
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();

            try {
                retriever.setDataSource(videoPath);
                // OPTION_CLOSEST_SYNC returns the sync frame nearest timeUs, so the image may come
                // from slightly before or after the requested time; a null frame makes
                // getBitmapFittingSize return null.
                Bitmap temp = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                Logger.d("[" + TAG +"]" + "getFrameThumbAtPos temp:" + temp);
                // bRecycle is true because only the scaled bitmap is returned, so the full-size
                // frame is freed at once.
                result = getBitmapFittingSize(temp, dstWidth, dstHeight, centerCrop, true);
            } catch (Exception ex) {
                Logger.e("[" + TAG +"]" + "  Exception   " + ex.getMessage());
            } catch (NoClassDefFoundError err) {
                // NoClassDefFoundError is an Error rather than an Exception, so it needs its own
                // catch to be logged instead of thrown.
                Logger.e("[" + TAG +"]" + "  NoClassDefFoundError   " + err.getMessage());
            } finally {
                // Runs whether or not the frame was read, and still inside the lock, so the next
                // caller only starts once this retriever is released.
                retriever.release();
            }
        }

        Logger.d("[" + TAG +"]" + "getFrameThumbAtPos result bitmap:" + result);

        return result;
    }

    /**
     * scaleH is true when the source is relatively wider than the target. For a 1920x1080 source
     * and a 480x480 target, bFitInside gives 480/1920 = 0.25, and otherwise 480/1080 ≈ 0.444.
     */
    public static float getScaleValue(float dstWidth, float dstHeight, float srcWidth, float srcHeight, boolean bFitInside) {
        // Cross-multiplying compares the two aspect ratios without dividing; equal aspects give
        // false, and then both branches yield the same ratio.
        boolean scaleH = (srcWidth * dstHeight) > (srcHeight * dstWidth);
        return bFitInside ? scaleH ? dstWidth  / srcWidth : dstHeight / srcHeight
                : scaleH ? dstHeight / srcHeight : dstWidth  / srcWidth;
    }

	/**
	 * Holder whose fields all default to 0; setters store values without checks, so 0 can mean
	 * either unset or a real zero from the editor.
	 */
	public static class VideoPropertyInfo {
		private float mFrameRate = 0;
		private float mDuration = 0;
		private float mAudioStreamDuration = 0;
		private float mVideoStreamDuration = 0;

		/**
		 * Filled from getVideoWidth and getVideoHeight, which are separate from the show sizes
		 * below that come from getShowWidth and getShowHeight.
		 */
		private int mWidth = 0;
		private int mHeight = 0;

		private int mShowWidth = 0;
		private int mShowHeight = 0;

		private int mVideoRotation = 0;
		private long mVideoBitrate = 0;


		public float getAudioStreamDuration() {
			return mAudioStreamDuration;
		}

		public float getDuration() {
			return mDuration;
		}

		public float getFrameRate() {
			return mFrameRate;
		}

		public int getHeight() {
			return mHeight;
		}

		public int getShowHeight() {
			return mShowHeight;
		}

		public int getShowWidth() {
			return mShowWidth;
		}

		public long getVideoBitrate() {
			return mVideoBitrate;
		}

		public int getVideoRotation() {
			return mVideoRotation;
		}

		public float getVideoStreamDuration() {
			return mVideoStreamDuration;
		}

		public int getWidth() {
			return mWidth;
		}

		public void setAudioStreamDuration(float mAudioStreamDuration) {
			this.mAudioStreamDuration = mAudioStreamDuration;
		}

		public void setDuration(float mDuration) {
			this.mDuration = mDuration;
		}

		public void setFrameRate(float mFrameRate) {
			this.mFrameRate = mFrameRate;
		}

		public void setHeight(int mHeight) {
			this.mHeight = mHeight;
		}

		public void setShowHeight(int mShowHeight) {
			this.mShowHeight = mShowHeight;
		}

		public void setShowWidth(int mShowWidth) {
			this.mShowWidth = mShowWidth;
		}

		public void setVideoBitrate(long mVideoBitrate) {
			this.mVideoBitrate = mVideoBitrate;
		}

		public void setVideoRotation(int mVideoRotation) {
			this.mVideoRotation = mVideoRotation;
		}

		public void setVideoStreamDuration(float mVideoStreamDuration) {
			this.mVideoStreamDuration = mVideoStreamDuration;
		}

		public void setWidth(int mWidth) {
			this.mWidth = mWidth;
		}
	}
}
