/*
 * Reads a video file's properties into a VideoClipInfo holder. extractClipInfo checks the path,
 * opens the file with FlyMediaReader, copies frame rate, duration, coded and display size and
 * rotation into a new VideoClipInfo, closes the reader and logs how long the read took. On an
 * empty path, a missing file or a failed open it logs an error and returns null, so every caller
 * must null-check the result. The nested holder's width and height setters log values that are not
 * positive but still store them.
 */
package com.renvozo.library.mtmediakit.utils;

import app.serialize.FileUtils;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.renvozo.media.decoder.FlyMediaReader;

import app.log.AppLogger;

/**
 * 编辑器工具类
 */

public final class MVEditorTool {

    @Keep
    public static class VideoClipInfo {
        private long mFileDuration;
        private int mWidth;
        private int mHeight;
        private float mFrameRate;

        private int mVideoRotation;
        //视频显示宽度
        private int mShowWidth;
        private int mShowHeight;

        public long getFileDuration() {
            return mFileDuration;
        }

        public float getFrameRate() {
            return mFrameRate;
        }

        public int getHeight() {
            return mHeight;
        }

        /**
         * The show size is stored as int but returned widened to long; the show width getter below
         * does the same.
         */
        public long getShowHeight() {
            return mShowHeight;
        }

        public long getShowWidth() {
            return mShowWidth;
        }

        public int getVideoRotation() {
            return mVideoRotation;
        }

        public int getWidth() {
            return mWidth;
        }

        public void setFileDuration(long fileDuration) {
            mFileDuration = fileDuration;
        }

        public void setFrameRate(float frameRate) {
            mFrameRate = frameRate;
        }

        /**
         * A zero or negative height is logged as an error and still stored, so it can reach
         * callers unchanged; setWidth below behaves the same way.
         */
        public void setHeight(int height) {
            if (height <= 0) {
                AppLogger.error(TAG, "error config height:" + height);
            }
            mHeight = height;
        }

        public void setShowHeight(int showHeight) {
            mShowHeight = showHeight;
        }

        public void setShowWidth(int showWidth) {
            mShowWidth = showWidth;
        }

        public void setVideoRotation(int videoRotation) {
            mVideoRotation = videoRotation;
        }

        public void setWidth(int width) {
            if (width <= 0) {
                AppLogger.error(TAG, "error config width:" + width);
            }
            mWidth = width;
        }
    }

    private static final String TAG = "MVEditorTool";

    /**
     * 提取一个视频素材的信息，包含文件属性(帧率，分辨率)信息、媒体文件属性，如时长等
     *
     * @return 提取的剪辑参数
     */
    public static VideoClipInfo extractClipInfo(String fileVideoPath) {
        // Taken before validation, but the elapsed time is logged only on the success path.
        long startTime = System.currentTimeMillis();
        // TextUtils.isEmpty treats null and "" alike, so a null path returns null here before any
        // file access.
        if (TextUtils.isEmpty(fileVideoPath) || !FileUtils.exists(fileVideoPath)) {
            AppLogger.error(TAG, "cannot extractClipPropertyInfo, path is not exist:" + fileVideoPath);
            return null;
        }
        FlyMediaReader flyMediaReader = new FlyMediaReader();
        if (!flyMediaReader.open(fileVideoPath)) {
            AppLogger.error(TAG,
                      "cannot extractClipPropertyInfo, open fail, path:" + fileVideoPath);
            return null;
        }
        VideoClipInfo result = new VideoClipInfo();
        result.setFrameRate(flyMediaReader.getFps());
        // The cast to long truncates toward zero if the reader reports a fractional duration.
        result.setFileDuration((long) flyMediaReader.getDuration());
        result.setWidth(flyMediaReader.getVideoWidth());
        result.setHeight(flyMediaReader.getVideoHeight());
        result.setShowWidth(flyMediaReader.getVideoShowWidth());
        result.setShowHeight(flyMediaReader.getVideoShowHeight());
        result.setVideoRotation(flyMediaReader.getRotation());
        // Read before close(), so the logged time covers open and the property reads but not
        // closing.
        long endTime = System.currentTimeMillis();
        // Closing comes after every getter call, because all the values above are read from this
        // reader.
        flyMediaReader.close();
        AppLogger.info(TAG,
                              "extractVideoPropertyInfo, time:" + (endTime - startTime));
        return result;
    }
}
