/*
 * Holds the state every editor shares (listener, output bitrate, scale mode and the hardware
 * fallback flag) and wraps the abstract operations that a concrete editor fills in;
 * VideoEditorFactory hands out such editors. The public wrappers mostly return the do* result
 * unchanged. Two add behaviour: cutVideo turns any Exception into false, and combineMedia turns an
 * int status into a boolean. The listener is only stored here, and no method in this class calls
 * it.
 */
package com.renvozo.media.tools.editor;

import android.graphics.Bitmap;

import com.renvozo.media.tools.filter.MediaFilter;
import com.renvozo.media.tools.utils.debug.Logger;

/**
 * A video editor over one opened file: reads its properties, cuts, reverses, concatenates and
 * combines media, and tells its listener how the work goes. The public calls forward to the do*
 * methods that each implementation gives; the ones an implementation can't do answer -1 or null.
 */
public abstract class MTMVVideoEditor {

    /**
     * Every callback passes in the editor that fires it, so one listener can serve several editors
     * and still tell them apart.
     */
    public interface MTMVVideoEditorListener {
        void videoEditorProgressBegan(MTMVVideoEditor editor);

        void videoEditorProgressChanged(MTMVVideoEditor editor, double currentTimeMs, double totalTimeMs);

        void videoEditorProgressEnded(MTMVVideoEditor editor);

        void videoEditorProgressCanceled(MTMVVideoEditor editor);

        /**
         * Carries the current and total time at the moment the edit failed, so the caller can see
         * how far the work got.
         */
        void notifyEditFailed(MTMVVideoEditor editor, double currentTimeMs, double totalTimeMs);
    }

    /** Scale mode of the output (1 keeps the clip's aspect inside the output, 2 fits the shorter edge). */
    protected int mode;
    protected float mOutFrameRate;
    protected int mOutVideoRotate;
    protected long mLastVideoPts;
    protected long mHlfFrameDelta;
    /** Set when the hardware path failed, so the work goes on in software. */
    public boolean hardwareExceptionFlag;
    /**
     * Zero until setVideoOutputBitrate is called. This class only stores and returns it.
     */
    private long mVideoOutputBitrate;
    /**
     * Null until setListener is called. Replacing it drops the previous listener.
     */
    private MTMVVideoEditorListener mListener;

    public MTMVVideoEditorListener getListener() {
        return mListener;
    }

    public void setListener(MTMVVideoEditorListener listener) {
        mListener = listener;
    }

    public long getVideoOutputBitrate() {
        return mVideoOutputBitrate;
    }

    public void setVideoOutputBitrate(long bitrate) {
        mVideoOutputBitrate = bitrate;
    }

    public boolean open(String fileName) {
        return doOpen(fileName);
    }

    public void close() {
        doClose();
    }

    public void abort() {
        doAbort();
    }

    public boolean isAborted() {
        return doIsAborted();
    }

    /**
     * An Exception from doCutVideo is logged with its message and turned into false, so a failed
     * cut never throws to the caller. Errors that are not Exceptions still propagate.
     */
    public boolean cutVideo(MTMVMediaParam param) {
        try {
            return doCutVideo(param);
        } catch (Exception e) {
            Logger.e("[MTMVVideoEditor]cutVideo " + e.getMessage());
            return false;
        }
    }

    /**
     * Maps the implementation's int status to a boolean: 0 or any positive value counts as success
     * and any negative value as failure, so 0 gives true and -1 gives false.
     */
    public boolean combineMedia(String videoFile, String outputFile) {
        return doCombineMedia(videoFile, outputFile) >= 0;
    }

    public Bitmap getVideoBitmap(float time, int width, int height) {
        return doGetVideoFrame(time, width, height);
    }

    public double getVideoDuration() {
        return doGetVideoDuration();
    }

    public int getShowWidth() {
        return doGetShowWidth();
    }

    public int getShowHeight() {
        return doGetShowHeight();
    }

    public int getVideoWidth() {
        return doGetVideoWidth();
    }

    public int getVideoHeight() {
        return doGetVideoHeight();
    }

    public int getVideoRotation() {
        return doGetVideoRotation();
    }

    public float getAverFrameRate() {
        return doGetAverFramerate();
    }

    public long getVideoStreamDuration() {
        return doGetVideoStreamDuration();
    }

    public long getAudioStreamDuration() {
        return doGetAudioStreamDuration();
    }

    /**
     * Forwards to _getVideoBitrate rather than a do* method. There is no public wrapper for
     * _getAudioBitrate, so callers use that method directly.
     */
    public long getVideoBitrate() {
        return _getVideoBitrate();
    }

    public abstract boolean doOpen(String fileName);

    public abstract void doClose();

    public abstract void doAbort();

    public abstract boolean doIsAborted();

    /**
     * May throw. Callers that want a boolean without exceptions go through
     * cutVideo(MTMVMediaParam), which catches them.
     */
    public abstract boolean doCutVideo(MTMVMediaParam param) throws Exception;

    /**
     * This overload takes explicit paths and times and returns an int status, unlike the boolean
     * cutVideo wrapper.
     */
    public abstract int cutVideo(String src, String output, float start, float end);

    public abstract int doCombineMedia(String videoFile, String outputFile);

    public abstract void addCombineAudioSrcFile(String audioFile, boolean seamless, float value);

    public abstract void abortCombineMedia();

    public abstract Bitmap doGetVideoFrame(float time, int width, int height);

    public abstract Bitmap getFrame(float time);

    public abstract int startGetFrame(int width, int height);

    public abstract int stopGetFrame();

    public abstract int getVideoRGBAFrameSize();

    public abstract String doGetCodecName(int stream);

    public abstract double doGetVideoDuration();

    public abstract float doGetAverFramerate();

    public abstract float[] doGetConcatSegmentDuration();

    public abstract int doGetShowWidth();

    public abstract int doGetShowHeight();

    public abstract int doGetStreamNum();

    public abstract int doGetVideoWidth();

    public abstract int doGetVideoHeight();

    public abstract int doGetVideoRotation();

    public abstract long doGetVideoStreamDuration();

    public abstract long doGetAudioStreamDuration();

    public abstract long _getVideoBitrate();

    public abstract long _getAudioBitrate();

    public abstract int addConcatVideo(String file);

    public abstract int doconcatVideo(MTMVMediaParam param);

    public abstract int doReverseVideo(MTMVMediaParam param);

    public abstract int doReverseVideo(String outFile, int reverseMode);

    public abstract int doremuxStripMedia(String src, String dst, int streamType);

    public abstract int stripVideo(String src, String dst, float start, float end);

    public abstract int doGenerateThumb(String inputFile, String outputFile, double[] times, int count);

    public abstract int convertAudio(String src, String dst, int channels, int sampleRate, int bitrate);

    public abstract void initResample(int inSampleRate, int inChannelCount, int inFormat, int outSampleRate, int outChannelCount, int outFormat);

    public abstract int getNextResampleOutBufferSizeWithNextInputSamples(int samples);

    public abstract int getNextResampleOutBufferSizeWithNextInputSize(int size);

    /**
     * Writes into the caller's out array and puts the number of bytes written in outSize[0], since
     * Java cannot return both a count and a buffer.
     */
    public abstract int resample(byte[] in, int size, byte[] out, int[] outSize);

    /**
     * Like the overload above, but hands back a byte array and still reports the size through
     * outSize[0].
     */
    public abstract byte[] resample(byte[] in, int size, int[] outSize);

    public abstract void release();

    /**
     * The int methods from here down do nothing and answer -1 unless a subclass overrides them. A
     * caller can therefore tell "not supported" only by the return value.
     */
    public int cut(float start, float end) {
        return -1;
    }

    public int scale(float f) {
        return -1;
    }

    public int pictureVideo(String pictureFile, String outFile, float duration) {
        return -1;
    }

    public int muxPictureAudio(String imagePath, String audioPath, String outPath, float startSec, float endSec) {
        return -1;
    }

    public int externalFrameProcess(String fileName) {
        return -1;
    }

    public int getFrameAmount() {
        return -1;
    }

    public String getStatisticsJson() {
        return null;
    }

    public int setEncodeCodecId(int codecId) {
        return -1;
    }

    public int setEncodeProfile(int profile) {
        return -1;
    }

    public int setExternalFrameProcessFPS(int fps) {
        return -1;
    }

    public int setFrameExternalProcessCallback(MediaFilter.FrameExternalProcessCallback callback) {
        return -1;
    }

    /**
     * The void methods from here to the end do nothing in this class. A setting given to an editor
     * that doesn't override them is silently ignored.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void setEnableFastStart(boolean enable) {
    }

    public void setEnableHardwareDecoder(boolean enable) {
    }

    public void setEnableHardwareEncoder(boolean enable) {
    }

    public void setEnableStatistics(boolean enable) {
    }

    public void setNeedFillAudioTrack(boolean needFillAudioTrack) {
    }
}
