/*
 * Every method but the callback interface is native, so all behaviour lives in the loaded library,
 * and the Java side keeps no state of its own. The calls that report progress (open,
 * generateThumb, concatVideo, combineMedia, remuxStripMedia and stripVideo) take a long callback,
 * the kind of value that CreateJniCallBack returns for an editor. The setters configure the output
 * before a job runs, and the resample methods form a separate audio path.
 */
package com.renvozo.media.tools.filter;

import java.nio.ByteBuffer;

/**
 * The media tools' native filter (libmediaedit): opens a media file, reads its properties and
 * frames, and cuts, crops, scales, reverses, concatenates, strips and combines media. The native
 * side reports progress to the editor named by the callback reference.
 */
public class MediaFilter {

    /** Told of each decoded frame while frames go through an outside process. */
    public interface FrameExternalProcessCallback {
    }

    /**
     * Static, so it can be called before any filter is opened. It wraps the given editor in a
     * native handle, which is passed as the callback argument of the long-running calls.
     */
    public static native long CreateJniCallBack(Object editor);

    public native void init();

    public native boolean open(String file, long callback);

    public native void close();

    public native int process();

    public native void abort();

    public native boolean isAbort();

    public native void pause();

    public native void resume();

    public native double getMediaDuration();

    public native int getMediaRealWidth();

    /**
     * Native method names must match what the library registers, so the spelling here and in
     * getMeidaShowHight cannot be changed on the Java side alone.
     */
    public native int getMediaRealHight();

    public native int getMediaShowWidth();

    public native int getMeidaShowHight();

    public native int getMediaRotate();

    public native long getMediaVideoRate();

    public native long getMediaAudioRate();

    public native long getVideoStreamDuration();

    public native long getAudioStreamDuration();

    public native float getAverFrameRate();

    public native String getcodecName(int stream);

    public native int getStreamNum();

    public native int getFrameAmount();

    public native String getStatisticsJson();

    public native int setOutFileName(String file);

    public native void setOutVideoBitrate(long bitrate);

    public native int setOutResolution(int width, int height);

    public native void setOutFrameRate(float fps);

    public native void setCropPos(int x, int y);

    public native void setCropResolution(int width, int height);

    public native int setCropTime(float start, float end);

    public native void setScaleModel(int mode, int red, int green, int blue);

    public native void setMinEage(int minEdge);

    public native void setReverseMedia(int mode);

    public native void setReverseInterval(float start, float end);

    public native void setWatermark(String file, int x, int y, int width, int height, float start, float duration);

    public native void setEnableFastStart(boolean enable);

    public native void setEnableHardwareDecoder(boolean enable);

    public native void setEnableHardwareEncoder(boolean enable);

    public native void setEnableStatistics(boolean enable);

    public native void setNeedFillAudioTrack(boolean need);

    public native int setEncodeCodecId(int codecId);

    public native int setEncodeProfile(int profile);

    public native int setExternalFrameProcessFPS(int fps);

    public native int setFrameExternalProcessCallback(FrameExternalProcessCallback callback);

    public native int externalFrameProcess(String file);

    /**
     * Java cannot return two ints, so the caller passes one-element arrays and reads width[0] and
     * height[0] after the call.
     */
    public native int getFrameRGBASize(int[] width, int[] height);

    /**
     * RGBA takes four bytes per pixel, so the buffer must hold width × height × 4 bytes; a 640×360
     * frame needs 921,600.
     */
    public native int getFrameRGBAData(float time, ByteBuffer buffer, int width, int height);

    public native int startGetFrame(int width, int height);

    /**
     * Takes no size, unlike getFrameRGBAData; the frame size is the one given to startGetFrame.
     */
    public native int getFrame(float time, ByteBuffer buffer);

    public native int stopGetFrame();

    public native int generateThumb(String inputFile, String outputFile, double[] times, int count, long callback);

    /**
     * Each call adds one input, and the files queued this way are what concatVideo joins.
     */
    public native void addConcatInVideo(String file);

    public native int concatVideo(String outputFile, long callback);

    public native float[] getConcatSegmentDuration();

    /**
     * Adds an audio source for the next combineMedia call.
     */
    public native void addCombineAudioSrcFile(String file, boolean seamless, float value);

    public native int combineMedia(String videoFile, String outputFile, String tempDir, long callback);

    public native void abortCombineMedia();

    public native int remuxStripMedia(String src, String dst, int streamType, long callback);

    public native int stripVideo(String src, String dst, float start, float end, long callback);

    public native int pictureVideo(String pictureFile, String outFile, float duration);

    public native int convertAudio(String src, String dst, int channels, int sampleRate, int bitrate);

    /**
     * Fixes the input and output rate, channel count and format that the later buffer-size queries
     * and resample calls work with.
     */
    public native void initResample(int inSampleRate, int inChannelCount, int inFormat, int outSampleRate, int outChannelCount, int outFormat);

    public native int getNextResampleOutBufferSizeWithNextInputSamples(int samples);

    public native int getNextResampleOutBufferSizeWithNextInputSize(int size);

    /**
     * Fills out and reports the byte count in outSize[0]. Size out with one of the two
     * getNextResampleOutBufferSize queries above.
     */
    public native int resample(byte[] in, int size, byte[] out, int[] outSize);
}
