/*
 * Trims a time range of a video file using the platform's hardware codecs, with an optional crop,
 * fit mode, output frame rate and watermarks. doOpen reads stream metadata through a
 * VideoFilterEdit and stores the input file name that later steps read, so it has to run before a
 * cut. doCutVideo copies the request into fields and runs the work on a worker thread through
 * VideoEditorHardwareWrapper, then waits for it. extractMpegFrames sizes the output, builds the
 * render matrix, picks the tracks and creates the encoder, surface and decoder. doExtract then
 * copies audio samples straight into the encoder and sends video through the decoder, the surface
 * and the encoder. If the hardware path throws, the wrapper retries with VideoFilterEdit, and most
 * other editor operations here throw RuntimeException.
 */
package com.renvozo.media.tools.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.opengl.Matrix;
import android.os.Environment;

import com.renvozo.media.tools.editor.source.AndroidSampleExtractor;
import com.renvozo.media.tools.editor.source.DefaultSampleSource;
import com.renvozo.media.tools.utils.KeyFramePtsExtractor;
import com.renvozo.media.tools.utils.debug.Logger;
import com.renvozo.media.tools.utils.system.SystemUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Editor state is written by doOpen and doCutVideo on the caller's thread and read by the worker
 * thread that runTest starts and joins. A VideoEncoderCore exists only while a cut is running or
 * has just finished.
 */
class VideoEditorHardware extends MTMVVideoEditor {

    private static final String TAG = "VideoEditorHardware";
    private static final boolean VERBOSE = false;
    private String savePath;
    private Context mContext;
    private static final File FILES_DIR = Environment.getExternalStorageDirectory();
    private int outputSizeWidth;
    private int outputSizeHeight;
    /**
     * Crop rectangle in displayed (rotation-applied) pixel space. doCutVideo falls back to the
     * full shown frame when the requested clip width and height are both zero.
     */
    private int mClipX, mClipY, mClipWidth, mClipHeight;
    /**
     * Target length of the short edge in mode 2. computeFinalSaveSize scales the other edge from
     * it, and calculateOutputSTMatrix divides by it.
     */
    private int minEage;
    /**
     * One per instance.
     */
    private boolean switchSoftTranscode = false;

    // 输入媒体源信息
    private String mInputFileName;
    private int mVideoWidth;
    private int mVideoHeight;
    private double mVideoDuration;
    private int mVideoRotation = 0;
    /**
     * Stream durations are compared with microsecond presentation times in doExtract, where 10%
     * and 90% of them act as end-of-input thresholds.
     */
    private long mVideoStreamDuration;
    private long mAudioStreamDuration;
    private long videoBitrate ;
    /**
     * Average source frame rate from doOpen. It is the default encoder rate and the bound below
     * which doExtract starts dropping and restamping frames.
     */
    private float averFrameRate ;
    /**
     * Created by extractMpegFrames for each cut. The wrapper drains and releases it, and release()
     * releases it again if present.
     */
    public VideoEncoderCore videoEncoderCore;

    /**
     * Bit flags for end of input: endFlag gets one bit for each track that was enabled, and
     * stopContral collects a bit as each track reaches its end. With both tracks enabled, endFlag
     * is 0x3, so input stops only after both bits are set.
     */
    private final int VIDEO_FLAG = 0x0002;
    private final int AUDIO_FLAG = 0x0001;
    private int stopContral = 0;
    private int endFlag = 0;

    public int red;
    public int green;
    public int blue;
    public int model;

    private static final int TRACK_INDEX_VIDEO = 0;
    private static final int TRACK_INDEX_AUDIO = 1;

    /**
     * Written by doAbort and read by the doExtract loop, the wrapper and the fallback's watcher
     * thread. The volatile keyword makes the write visible to those other threads.
     */
    private volatile boolean abort_request = false;//是否停止
    /**
     * True from the start of doCutVideo until it finishes. doAbort only sets abort_request while
     * this is true, and doIsAborted returns its negation.
     */
    private boolean any_working = false;
    /**
     * Filled by computeFinalSaveSize through calculateOutputSTMatrix before any decoding starts,
     * and passed to drawImage for every frame that is kept.
     */
    private float[] mMVPMatrix = new float[16];

    private static final boolean DEBUG_FRAME = false;
    private static final int BIT_RATE = 4000000;
    private static final int AUDIO_BUFFER_SIZE = 2048;

    private MTMVMediaParam mediaParam = null;

    /**
     * Rebuilt by each doCutVideo call. doExtract copies the list into an array for drawing and
     * releases each watermark after its loop.
     */
    public ArrayList<Watermark> watermarks = new ArrayList<Watermark>(2);

    /**
     * Writes the encoder size into ret as width and height, each rounded up to a multiple of 16,
     * with rotation 0 in ret[2]. As a side effect it recomputes mMVPMatrix from the size before
     * rounding. In mode 1 with a 1280x720 output and a 720x720 clip, the output aspect of 1.78 is
     * larger than the clip's 1.0, so the matrix is built for 720x720, but 1280x720 is still
     * returned.
     */
    private void computeFinalSaveSize(int[] ret) {
        float saveSizeAspectRatio = 1.0f;
        // 这里的宽高没有oritation,所以开发的时候要注意保存为横屏还是竖屏的
        if (mOutVideoRotate == 90 || mOutVideoRotate == 270) {
            // For a 90 or 270 degree output rotation the output aspect is taken as height over
            // width, so it is compared with the clip in the same orientation.
            saveSizeAspectRatio = outputSizeHeight * 1.0f / outputSizeWidth;
        } else {
            saveSizeAspectRatio = outputSizeWidth * 1.0f / outputSizeHeight;
        }
        float srcSizeAspectRatio = mClipWidth * 1.0f / mClipHeight;

        // 默认先按指定的宽高计算
        int finalSaveWidth = outputSizeWidth;
        int finalSaveHeight = outputSizeHeight;
        if (mode == 1) // 裁剪模式时调整控件的大小坚持不变形
        {

            // 容器的宽高比大于原视频宽高比,说明有左右留边
            if (saveSizeAspectRatio > srcSizeAspectRatio) {
                finalSaveHeight = outputSizeHeight;
                finalSaveWidth = (int) (finalSaveHeight * srcSizeAspectRatio + 0.5f);
            }
            // 容器的宽高比小于原视频宽高比,说明有上留边
            else {
                finalSaveWidth = outputSizeWidth;
                finalSaveHeight = (int) (finalSaveWidth / srcSizeAspectRatio + 0.5f);

            }
        }
        else if(mode == 2)
        {
            // Mode 2 pins the short edge to minEage and scales the long edge by the clip's aspect.
            // With minEage 480 and a 720x1280 clip, the width becomes 480 and the height becomes
            // (int)(480/720*1280+0.5) = 853. A 1280x720 clip gives 853x480.
            finalSaveWidth = minEage;
            float targetAspectRatio = (float) minEage;
            // 以短边为准
            if (mClipWidth <= mClipHeight)
            {
                finalSaveHeight = (int) (((float) (finalSaveWidth)) / mClipWidth * mClipHeight + 0.5f);
            }
            else
            {
                finalSaveHeight = minEage;
                finalSaveWidth = (int) (targetAspectRatio / mClipHeight * mClipWidth + 0.5f);
            }
        }

        Logger.i("[VideoEditorHardware]mVideoRotation " + mVideoRotation);
        // The matrix uses the fitted size before mode 1 restores the requested output size below.
        // The difference between the two sizes becomes the scale that letterboxes the clip inside
        // the frame.
        calculateOutputSTMatrix(finalSaveWidth, finalSaveHeight, mMVPMatrix, mVideoRotation);
        // 裁剪模式时填充终究要保存原有大小的视频
        if (1 == this.mode) {
            finalSaveWidth = this.outputSizeWidth;
            finalSaveHeight = this.outputSizeHeight;
        }

        // 保存结果能被16整除
        int finalOutWidth = (finalSaveWidth + 15) / 16 * 16;
        int finalOutHeight = (finalSaveHeight + 15) / 16 * 16;
        ret[0] = finalOutWidth;
        ret[1] = finalOutHeight;
        // The rotation is reported as zero, and extractMpegFrames passes that to the encoder as
        // outRotation. Any rotation is handled by the matrix instead.
        ret[2] = 0;
    }

    /**
     * Only logs at debug level and returns. doExtract keeps looping after an unexpected decoder
     * status.
     */
    private static void fail(String msg) {
        Logger.d("[VideoEditorHardware]" + msg);
    }

    /**
     * Logs an error when the two values differ. It does not throw.
     */
    private void assertEquals(String msg, int expected, int actual) {
        if (expected != actual) {
            Logger.e("[VideoEditorHardware]" + msg);
        }
    }

    private void assertEquals(String msg, long expected, long actual) {
    }

    private void assertEquals(String msg, String expected, String actual) {
        if (expected.equals(actual)) {
            Logger.e("[VideoEditorHardware]" + msg);
        }
    }

    private void assertTrue(boolean value) {
    }

    //Set the STMatrix by Output size after rotate  专门用于旋转后画面直接输出
    private void calculateOutputSTMatrix(int saveWidth, int saveHeight, float[] mOutSTMatrix, int rotate) {
        // A crop starting at 0,0 that covers the whole shown frame counts as no crop and takes
        // this simpler path.
        if (mClipX == 0 && mClipY == 0 && mClipWidth == getShowWidth() && mClipHeight == getShowHeight()) {
            // 高版本系统在裁剪和电影模式下不再旋转
            int renderRotate = rotate;
            if (mOutSTMatrix != null) {
                Matrix.setIdentityM(mOutSTMatrix, 0);
                if (this.mode == 1) {
                    // On Lollipop or later the rotation is not applied in mode 1. On earlier
                    // versions the matrix is turned by minus the rotation, and the width and
                    // height scales are swapped to match.
                    renderRotate = SystemUtils.SDK_VERSION_LOLLIPOP_OR_LATER ? 0 : rotate;
                    if (renderRotate == 90 || renderRotate == 270) {
                        rotateOutPutSTMatrix(mOutSTMatrix, -renderRotate);
                        Matrix.scaleM(mOutSTMatrix, 0, (float) saveHeight / outputSizeHeight, (float) saveWidth / outputSizeWidth, 1f);
                    } else {
                        Matrix.scaleM(mOutSTMatrix, 0, (float) saveWidth / outputSizeWidth, (float) saveHeight / outputSizeHeight, 1f);
                    }
                } else if (this.mode == 2) {
                    renderRotate = SystemUtils.SDK_VERSION_LOLLIPOP_OR_LATER ? 0 : rotate;
                    if (renderRotate == 90 || renderRotate == 270) {
                        rotateOutPutSTMatrix(mOutSTMatrix, -renderRotate);
                    }
                    // Picks whichever save edge was set to minEage. With sizes from
                    // computeFinalSaveSize's mode 2, both choices equal minEage, which gives a
                    // scale of 1.
                    float filmEdge = (saveHeight != minEage) ? saveWidth : saveHeight;
                    Matrix.scaleM(mOutSTMatrix, 0, filmEdge / minEage, filmEdge / minEage, 1f);
                }
            }

            //低版本旋转显示矩阵
            if (renderRotate == 90 || renderRotate == 270) {
                Matrix.rotateM(mOutSTMatrix, 0,
                        rotate, 0f, 0f, 1f);
            }
            return;
        }

        // A zero save size or a null matrix returns identity (or nothing) before any ratio is
        // formed from the sizes.
        if (saveWidth == 0 || saveHeight == 0 || mOutSTMatrix == null) {
            if (mOutSTMatrix != null) {
                Matrix.setIdentityM(mOutSTMatrix, 0);
            }
            return;
        }
        float scaleWidth = 1.0f;
        float scaleHeight = 1.0f;
        float centerX = 0, top = 0;
        float right, down, translateY, translateX;
        float sourceWidth, sourceHeight, targetWidth, targetHeight;
        boolean lollipopOrLater = SystemUtils.SDK_VERSION_LOLLIPOP_OR_LATER;

        // When the save area is wider than the crop, both scales follow the height ratio.
        // Otherwise each axis is scaled separately.
        if (saveWidth * 1.0f / saveHeight > mClipWidth * 1.0f / mClipHeight) {//缩小高度
            int calWidth = mClipWidth * saveHeight / mClipHeight;
            scaleWidth = scaleHeight = saveHeight * 1.0f / mClipHeight;
        } else {
            int calHeight = mClipHeight * saveWidth / mClipWidth;
            // getShowWidth()/mClipWidth is integer division. A 960-pixel crop of a 1920-pixel
            // frame gives a factor of 2, while a 1280-pixel crop gives 1.
            scaleWidth = saveWidth * 1.0f / mClipWidth * (getShowWidth() / mClipWidth);
            scaleHeight = calHeight * 1.0f / mClipHeight * (getShowHeight() / mClipHeight);
        }


        // Before Lollipop the crop rectangle is moved into the unrotated frame's coordinates. For
        // 90 degrees, with a shown width of 1080 and a crop at x=100 with width 400, the left edge
        // becomes the crop's y and the top becomes 1080-100-400 = 580. Width and height are
        // swapped for both the crop and the frame.
        if (!lollipopOrLater) //低版本系统旋转时处理裁剪区域
        {
            switch (rotate) {
                case 90:
                    sourceWidth = mClipHeight;
                    sourceHeight = mClipWidth;
                    centerX = mClipY;
                    top = getShowWidth() - mClipX - mClipWidth;
                    targetWidth = getShowHeight();
                    targetHeight = getShowWidth();
                    break;
                case 180:
                    sourceWidth = mClipWidth;
                    sourceHeight = mClipHeight;
                    centerX = getShowWidth() - mClipX - mClipWidth;
                    top = getShowHeight() - mClipY - mClipHeight;
                    targetWidth = getShowWidth();
                    targetHeight = getShowHeight();
                    break;
                case 270:
                    sourceWidth = mClipHeight;
                    sourceHeight = mClipWidth;
                    centerX = getShowHeight() - mClipHeight - mClipY;
                    top = mClipX;
                    targetWidth = getShowHeight();
                    targetHeight = getShowWidth();
                    break;
                default:
                    sourceWidth = mClipWidth;
                    sourceHeight = mClipHeight;
                    centerX = mClipX;
                    top = mClipY;
                    targetWidth = getShowWidth();
                    targetHeight = getShowHeight();
                    break;
            }
        } else {
            sourceWidth = mClipWidth;
            sourceHeight = mClipHeight;
            centerX = mClipX;
            top = mClipY;
            targetWidth = getShowWidth();
            targetHeight = getShowHeight();
        }

        // Far edges of the crop in frame pixels. They are needed after the left and top values are
        // reused below.
        right = centerX + sourceWidth;
        down = top + sourceHeight;

        if (this.mode == 1) //裁剪模式时保持控件大小不变，保存内容不变形
        {
            if (!lollipopOrLater) {
                if (rotate == 90 || rotate == 270) //低版本系统旋转渲染时直接裁剪渲染
                {
                    Matrix.scaleM(mOutSTMatrix, 0, scaleHeight / outputSizeHeight, scaleWidth / outputSizeWidth, 1f);
                } else {
                    Matrix.scaleM(mOutSTMatrix, 0, scaleWidth / outputSizeWidth, scaleHeight / outputSizeHeight, 1f);
                }
            } else {
                Matrix.scaleM(mOutSTMatrix, 0, scaleWidth / outputSizeWidth, scaleHeight / outputSizeHeight, 1f);
            }
        } else if (this.mode == 2) {
            if (!lollipopOrLater) {
                if (rotate == 90 || rotate == 270) //低版本系统旋转渲染时直接裁剪渲染
                {
                    if (saveHeight == minEage)
                        Matrix.scaleM(mOutSTMatrix, 0, scaleHeight / minEage, scaleHeight / minEage, 1f);
                    else
                        Matrix.scaleM(mOutSTMatrix, 0, scaleWidth / minEage, scaleWidth / minEage, 1f);
                } else {
                    if (saveHeight == minEage)
                        Matrix.scaleM(mOutSTMatrix, 0, scaleWidth / minEage, scaleWidth / minEage, 1f);
                    else
                        Matrix.scaleM(mOutSTMatrix, 0, scaleHeight / minEage, scaleHeight / minEage, 1f);
                }
            } else {
                if (saveHeight == minEage)
                    Matrix.scaleM(mOutSTMatrix, 0, scaleWidth / minEage, scaleWidth / minEage, 1f);
                else
                    Matrix.scaleM(mOutSTMatrix, 0, scaleHeight / minEage, scaleHeight / minEage, 1f);
            }
        } else  //拉伸模式直接输出
        {
            Logger.i("[VideoEditorHardware]normal model");
        }

        // Converts the crop edges to normalized-device coordinates, with y flipped so that the top
        // maps to +1. The variables are reused as the right, left, top and bottom edges, then as
        // the half extents and the negated centre.
        sourceWidth = right / targetWidth * 2 - 1f;
        targetWidth = centerX / targetWidth * 2 - 1f;
        sourceHeight = -(top / targetHeight * 2 - 1f);
        targetHeight = -(down / targetHeight * 2 - 1f);
        centerX = (sourceWidth - targetWidth) / 2;
        top = (sourceHeight - targetHeight) / 2;
        translateX = -((targetWidth + sourceWidth) / 2.0f);
        // Example: a crop covering x from 0 to 960 of a 1920-wide frame gives left -1 and right 0.
        // The half-width is 0.5 and translateX is 0.5, so the crop's centre moves to 0 and the
        // 1/0.5 scale stretches it to fill -1..1.
        translateY = -((targetHeight + sourceHeight) / 2.0f);

        float[] trTemp = new float[16];
        float[] scTemp = new float[16];
        final float base = 1.0f;
        // The result is rebuilt from identity as scale times translate. Applied to a vertex, the
        // translate acts first and the scale second.
        Matrix.setIdentityM(mOutSTMatrix, 0);
        Matrix.setIdentityM(trTemp, 0);
        Matrix.setIdentityM(scTemp, 0);

        Matrix.translateM(trTemp, 0, translateX, translateY, 0.0f);
        Matrix.scaleM(scTemp, 0, base / centerX, base / top, 1.0f);
        Matrix.multiplyMM(mOutSTMatrix, 0, scTemp, 0, trTemp, 0);
    }

    /**
     * Rotates the matrix in place by the given number of degrees about the z axis.
     */
    private void rotateOutPutSTMatrix(float[] matrix, int rotate) {
        Matrix.rotateM(matrix, 0,
                rotate, 0f, 0f, 1f);
    }

    /**
     * Runs the whole transcode loop for one cut. Each pass reads at most one audio sample into the
     * encoder's audio path, tries to give the decoder one video sample, and polls for one decoded
     * frame to draw and encode. All codec calls use a zero timeout, so no step blocks.
     */
    public void doExtract(DefaultSampleSource extractor, int[] trackIndexs,
                          MediaCodec decoder, CodecOutputSurface outputSurface, double starttime, double endtime) {
        final int TIMEOUT_USEC = 0;
        ByteBuffer[] decoderInputBuffers = decoder.getInputBuffers();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        MediaCodec.BufferInfo sampleInfo = new MediaCodec.BufferInfo();
        ArrayList<SampleHolder> audioDatas = new ArrayList<SampleHolder>(10);
        double ptsTime;
        long videoComsumTime = 0;
        int outputCount = 0;
        // The start time in microseconds, passed to every readData call. It also seeds
        // mLastVideoPts for frame-rate reduction.
        long progressPts = (long)(starttime * 1000000);
        boolean isAudioWrite = false;

        SampleHolder sampleHolder = new SampleHolder(2);
        sampleHolder.replaceBuffer(AUDIO_BUFFER_SIZE);

        // Its data field is pointed at the decoder's current input buffer, so the extractor writes
        // video samples straight into codec memory.
        final SampleHolder videoSampleHolder = new SampleHolder(0);
        double totalTime = endtime - starttime;
        double percentVideo = 0d;
        double percentAudio = 0d;
        long inputPTS = 0;
        boolean outputDone = false;
        boolean inputDone = false;
        int inputBufIndex = -1;

        int watermarks_size = 0;
        Watermark[] watermarks_temp = null;

        watermarks_size = watermarks.size();
        watermarks_temp = new Watermark[watermarks_size];
        watermarks.toArray(watermarks_temp);
        mLastVideoPts = progressPts;

        // The loop ends on decoder end of stream, on a decoded frame past endtime, or on abort.
        while (!outputDone && !abort_request) {
            int arrIndex = -1;
            arrIndex = extractor.readData(trackIndexs[TRACK_INDEX_AUDIO],
                    progressPts, null, sampleHolder, false);
            // A result of -3 is handled as an audio sample having been read into sampleHolder.
            if (-3 == arrIndex) {
                ptsTime = (double) (sampleHolder.timeUs) / (1000000);
                percentAudio = ptsTime / endtime;

                if (ptsTime >= starttime && ptsTime <= endtime) {

                    // Audio that arrives before the encoder has started is held in audioDatas.
                    // Once the encoder has started, the held samples are written first so their
                    // order is kept.
                    if (videoEncoderCore.isStarted()) {
                        for (SampleHolder queuedSample : audioDatas) {
                            sampleInfo.offset = 0;
                            sampleInfo.size = queuedSample.size;
                            sampleInfo.flags = queuedSample.flags;
                            sampleInfo.presentationTimeUs = queuedSample.timeUs;
                            videoEncoderCore
                                    .writeAudio(queuedSample.data, sampleInfo);
                        }

                        if (audioDatas.size() > 0) {
                            audioDatas.clear();
                        }

                        sampleInfo.offset = 0;
                        sampleInfo.size = sampleHolder.size;
                        sampleInfo.flags = sampleHolder.flags;
                        sampleInfo.presentationTimeUs = sampleHolder.timeUs;

                        videoEncoderCore.writeAudio(sampleHolder.data,
                                sampleInfo);
                        // 写完后, 清理 data
                        sampleHolder.data.clear();
                        isAudioWrite = true;
                    } else {
                        // 放到缓存里, 等 videoEncoderCore.isStarted ==
                        // true 的时候写
                        audioDatas.add(sampleHolder);

                        // The queued holder keeps its buffer, so a fresh holder with its own
                        // buffer is needed before the next read.
                        sampleHolder = new SampleHolder(2);
                        sampleHolder.replaceBuffer(AUDIO_BUFFER_SIZE);
                    }
                } else {
                    // Audio outside the requested range is dropped by clearing its buffer.
                    sampleHolder.data.clear();
                }
            } else if (-1 == arrIndex) {
                // At the end of audio, any samples still held are written, and the audio bit is
                // set in stopContral.
                for (SampleHolder queuedSample : audioDatas) {
                    sampleInfo.offset = 0;
                    sampleInfo.size = queuedSample.size;
                    sampleInfo.flags = queuedSample.flags;
                    sampleInfo.presentationTimeUs = queuedSample.timeUs;
                    videoEncoderCore
                            .writeAudio(queuedSample.data, sampleInfo);
                    isAudioWrite = true;
                }

                if (audioDatas.size() > 0) {
                    audioDatas.clear();
                }

                stopContral = stopContral | AUDIO_FLAG;
                Logger.e("[VideoEditorHardware]Read Audio end");

                if (stopContral == endFlag) {
                    inputDone = true;

                    // sampleInfo still holds the timing of the last written sample. If that is
                    // under 10% of the audio stream duration, the file is rejected. For a
                    // 10,000,000 us stream, a last time below 1,000,000 us throws, and
                    // extractMpegFrames turns this into the failure that triggers the software
                    // fallback.
                    if (mAudioStreamDuration * 0.1 > sampleInfo.presentationTimeUs) {
                        Logger.e("[VideoEditorHardware]audio  IllegalStateException, progress v: " + percentVideo + " a:" + percentAudio);
                        throw new IllegalStateException("Illegal file!");
                    }

                }

            }

            // A dequeued input buffer is kept across passes until a sample or the end-of-stream
            // marker has been queued into it.
            if (inputBufIndex < 0 && !inputDone) {
                inputBufIndex = decoder.dequeueInputBuffer(TIMEOUT_USEC);
                if (inputBufIndex >= 0) {
                    videoSampleHolder.data = decoderInputBuffers[inputBufIndex];
                    videoSampleHolder.data.clear();

                }
            }

            if (inputBufIndex >= 0) {
                int trackIndex = extractor.readData(
                        trackIndexs[TRACK_INDEX_VIDEO], progressPts, null,
                        videoSampleHolder, false);
                if (-3 == trackIndex && !inputDone) {
                        // The extractor advances the buffer's position as it writes, so the
                        // position is the sample length.
                        int length = videoSampleHolder.data.position();
                        inputPTS = videoSampleHolder.timeUs;

                        percentVideo = inputPTS / (endtime * 1000000);

                        decoder.queueInputBuffer(inputBufIndex, 0, length, inputPTS, 0);
                        inputBufIndex = -1;

                } else if (-1 == trackIndex) {
                    stopContral = stopContral | VIDEO_FLAG;

                    // End of stream is sent to the decoder when all enabled tracks have ended, or
                    // when both the last video input time and the last audio time are past 90% of
                    // their stream durations. Otherwise the held buffer stays and the read is
                    // tried again on the next pass.
                    if (stopContral == endFlag ||
                            (inputPTS > mVideoStreamDuration * 0.9 && sampleInfo.presentationTimeUs > mAudioStreamDuration * 0.9)) {
                        Logger.e("[VideoEditorHardware]video  stopContral " + (stopContral == endFlag));
                        inputDone = true;

                        decoder.queueInputBuffer(inputBufIndex, 0, 0, 0,
                                MediaCodec.BUFFER_FLAG_END_OF_STREAM);

                        inputBufIndex = -1;
                    }
                }
            }

            if (!outputDone) {
                int decoderStatus = decoder.dequeueOutputBuffer(info, TIMEOUT_USEC);
                // No output yet, and the -3 status, are both treated as nothing to do on this
                // pass.
                if (decoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER
                        || decoderStatus == -3) {
                    // no output available yet
                } else if (decoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    decoder.getOutputFormat();
                } else if (decoderStatus < 0) {
                    fail("unexpected result from decoder.dequeueOutputBuffer: " + decoderStatus);
                } else { // decoderStatus >= 0

                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        outputDone = true;
                        // The continue returns to the loop test, which now fails, so the loop
                        // exits.
                        continue;
                    }

                    // Any buffer of nonzero size is rendered, and so is an empty one with a
                    // non-negative time. Only empty buffers with a negative time are released
                    // without rendering.
                    boolean doRender = (info.size != 0);
                    if (!doRender && info.size == 0 && info.presentationTimeUs >= 0) {
                        doRender = true;
                    }
                    // As soon as we call releaseOutputBuffer, the buffer will
                    // be forwarded
                    // to SurfaceTexture to convert to a texture. The API
                    // doesn't
                    // guarantee that the texture will be available before the
                    // call
                    // returns, so we need to wait for the onFrameAvailable
                    // callback to
                    // fire. If we don't wait, we risk rendering from the
                    // previous
                    // frame.
                    long startWhen = System.nanoTime();
                    decoder.releaseOutputBuffer(decoderStatus, /* doRender */
                            doRender);
                    if (doRender) {
                        outputSurface.awaitNewImage();
                        long videoPTS = info.presentationTimeUs;
                        ptsTime = (double) (videoPTS) / (1000000);

                        // Frames before starttime come from the earlier key-frame alignment and
                        // are only decoded, not drawn. A frame after endtime ends the loop.
                        if (ptsTime >= starttime && ptsTime <= endtime) {
                            // When the requested rate is below the source average, frames at or
                            // before the last emitted time are dropped and the rest are restamped
                            // one output frame apart. At 15 fps the step is 2*33333 = 66666 us.
                            // From a last time of 0, frames at 33333 and 66667 become 66666 and
                            // 133332, and the frame at 100000 is dropped.
                            if (mOutFrameRate > 0 && mOutFrameRate < averFrameRate) {
                                if (videoPTS <= mLastVideoPts) {
                                    Logger.i("[VideoEditorHardware]Drop frame");
                                    // The encoder is still drained for a dropped frame, so output
                                    // from earlier frames keeps flowing.
                                    videoEncoderCore.drainEncoder(false);
                                    continue;
                                }
                                videoPTS = mLastVideoPts + 2 * mHlfFrameDelta;
                                info.presentationTimeUs = videoPTS;
                                mLastVideoPts = videoPTS;
                            }
                            outputSurface.drawImage(
                                    videoEncoderCore.getInvert() == 1,
                                    info.presentationTimeUs, mMVPMatrix, watermarks_temp);
                            videoEncoderCore.drainEncoder(false);
                            long endWhen = System.nanoTime();
                            long diff = endWhen - startWhen;
                            videoComsumTime += diff;
                            outputCount++;
                            if (getListener() != null) {
                                // Progress is reported relative to the start of the cut, with the
                                // cut's length as the total.
                                getListener().videoEditorProgressChanged(this, ptsTime - starttime, totalTime);
                            }
                        } else {
                            if (ptsTime > endtime) {
                                outputDone = true;
                            }
                        }
                    }
                }
            }
        }

        // When an audio track exists but nothing was written to it, one sample of the fixed size
        // below, marked as a sync frame, is written at the start time from the current holder's
        // buffer.
        if (!isAudioWrite && trackIndexs[TRACK_INDEX_AUDIO] >= 0) {
            sampleInfo.offset = 0;
            sampleHolder.size = 325;
            sampleInfo.size = 325;
            sampleHolder.flags = MediaCodec.BUFFER_FLAG_SYNC_FRAME;
            sampleInfo.flags = MediaCodec.BUFFER_FLAG_SYNC_FRAME;

            sampleInfo.presentationTimeUs = progressPts;
            videoEncoderCore.writeAudio(sampleHolder.data, sampleInfo);
            sampleHolder.data.clear();
        }

        // The watermarks are released after each run, and doCutVideo creates new ones for the next
        // cut.
        for (int i = 0; i < watermarks_size; i++) {
            Watermark watermark = watermarks_temp[i];
            if (watermark != null) {
                watermark.release();
            }
        }
        if (outputCount > 0) {
            // videoComsumTime is in nanoseconds, so dividing by the frame count and by 1000 gives
            // microseconds per frame. For example, 3,000,000,000 ns over 100 frames gives 30,000
            // us.
            Logger.e("[VideoEditorHardware]Saving " + outputCount + " frames took " + (videoComsumTime / outputCount / 1000)
                    + " us per frame");
        }
    }

    /**
     * Prepares and runs one hardware cut in a fixed order: output size and matrix, start time
     * aligned to a key frame, track selection, track formats, encoder, surface, then a decoder
     * bound to that surface. Any exception is rethrown as IllegalStateException. The finally block
     * releases the decoder, surface and extractor, while the encoder is left to the wrapper.
     */
    private void extractMpegFrames(String savePath, double starttime, double endtime) {
        MediaCodec decoder = null;
        CodecOutputSurface outputSurface = null;

        DefaultSampleSource extractor = null;
        int[] trackIndexs = {-1, -1};
        final int dataSourceCount = 2;
        final int finalOutWidth, finalOutHeight, outRotation;
        int[] ret = new int[3];
        SampleHolder sample = new SampleHolder(0);
        MediaFormatHolder holder = new MediaFormatHolder();
        computeFinalSaveSize(ret);
        long starMircoTime = (long)(starttime * 1000000);

        // 起始时间对齐到其前面的关键帧
        long[] keyFrames = KeyFramePtsExtractor.getKeyFramePtsTimeList(mInputFileName);

        // The start moves back to the key frame at or before it. With key frames at 0, 2 s and 4
        // s, a 3 s start becomes 2 s. A start at or after the last key frame uses the last one,
        // and a single key frame is always used. A start earlier than the first key frame matches
        // no interval and is left unchanged.
        if(null != keyFrames) {
            if (keyFrames.length == 1) {
                starMircoTime = keyFrames[0];
            } else if (starMircoTime < keyFrames[keyFrames.length - 1]) {
                for (int i = 1; i < keyFrames.length; i++) {
                    if ((starMircoTime >= keyFrames[i - 1])
                            && starMircoTime < keyFrames[i]) {
                        starMircoTime = keyFrames[i - 1];
                        break;
                    }
                }
            } else {
                starMircoTime = keyFrames[keyFrames.length - 1];
            }
        }
        finalOutWidth = ret[0];
        finalOutHeight = ret[1];
        outRotation = ret[2];

        // Only a size where both dimensions are zero is rejected here.
        if(finalOutWidth == 0 && finalOutHeight == 0){
            throw new IllegalStateException("Output video size is zero.! please check input !!");
        }
        // Both end masks are reset so that a previous cut's bits do not end this run early.
        stopContral = 0;
        endFlag = 0;
        int audioTrackIndex = -1;
        int videoTrackIndex = -1;
        try {

            File videoFile = new File(mInputFileName);

            if (!videoFile.canRead()) {
                throw new FileNotFoundException("Unable to read " + videoFile);
            }

            extractor = new DefaultSampleSource(new AndroidSampleExtractor(mInputFileName, null), 2);
            if (!extractor.prepare()) {
                throw new IllegalStateException("Input file sample source prepare fail!");
            }
            int numTracks = extractor.getTrackCount();
            int trackEnableCount = dataSourceCount;

            // The scan stops after two tracks have been enabled. Each enabled track adds its bit
            // to endFlag, which fixes what doExtract waits for.
            for (int i = 0; i < numTracks && trackEnableCount != 0; i++) {
                final TrackInfo trackInfo = extractor.getTrackInfo(i);
                if (trackInfo.mimeType.startsWith("video/")) {
                    extractor.enable(i, starMircoTime);
                    videoTrackIndex = i;
                    trackIndexs[TRACK_INDEX_VIDEO] = videoTrackIndex;
                    endFlag = endFlag | VIDEO_FLAG;
                    trackEnableCount--;
                } else if (trackInfo.mimeType.startsWith("audio/")) {
                    extractor.enable(i, starMircoTime);
                    audioTrackIndex = i;
                    trackIndexs[TRACK_INDEX_AUDIO] = audioTrackIndex;
                    trackEnableCount--;
                    endFlag = endFlag | AUDIO_FLAG;

                    // These audio types throw right away, which sends the whole cut to the
                    // software fallback.
                    if (trackInfo.mimeType.compareToIgnoreCase("audio/mpeg") == 0
                            || trackInfo.mimeType.compareToIgnoreCase("audio/3gpp") == 0
                            || trackInfo.mimeType.compareToIgnoreCase("audio/amr-wb") == 0) {
                        throw new IllegalStateException("Unknown mime type 'audio/mpeg, 3gpp ,amr-wb Software encode replace Mediacodec!");
                    }
                }
            }

            MediaFormat mediaFormatVideo = null;
            MediaFormat mediaFormatAudio = null;

            if (videoTrackIndex >= 0) {
                // Reads until the extractor reports a format (-4) or the end (-1). Other results
                // are samples and the loop keeps reading. With no video format found, creating the
                // decoder below fails and the catch turns that into IllegalStateException.
                while (true) {
                    int result = extractor.readData(
                            trackIndexs[TRACK_INDEX_VIDEO], starMircoTime,
                            holder, sample, false);
                    if (result == -4) { // 读到格式
                        mediaFormatVideo = holder.format;
                    } else if (result == -1) { // 读到结尾
                        Logger.d("[VideoEditorHardware]video track cannot found");
                        break;
                    }

                    if (mediaFormatVideo != null) {
                        break;
                    }
                }
            }

            if (audioTrackIndex >= 0) {
                do {
                    int result = extractor.readData(
                            trackIndexs[TRACK_INDEX_AUDIO], starMircoTime,
                            holder, sample, false);
                    if (result == -4) { // 读到格式
                        mediaFormatAudio = holder.format;
                    } else if (result == -1) { // 读到结尾
                        Logger.d("[VideoEditorHardware]Audio track cannot found");
                        break;
                    }
                } while (mediaFormatAudio == null);
            }

            File fileSave = new File(savePath);

            // 新建保存文件如果存在，先删掉
            if (fileSave.exists()) {
                fileSave.delete();
            }

            // The output frame rate defaults to the source average, and a rate set by doCutVideo
            // replaces it. It is cast to int for the encoder.
            float outFrameRate = averFrameRate;

            if (mOutFrameRate > 0) {
                outFrameRate = mOutFrameRate;
            }

            // 创建合适的视频编码器
            videoEncoderCore = new VideoEncoderCore(mContext, finalOutWidth,
                    finalOutHeight, (int) getVideoOutputBitrate(), fileSave, outRotation, (int) (outFrameRate), mediaFormatAudio);
            Logger.e("[VideoEditorHardware]saveWidth " + finalOutWidth + " saveHeight " + finalOutHeight + " outbitrate " + getVideoOutputBitrate()
                    + " audioFormat " + mediaFormatAudio);

            if (mediaFormatAudio != null) {
                videoEncoderCore.addAudioTrack(mediaFormatAudio.getFrameworkMediaFormatV16());
            }

            // The surface is sized to the encoder's output, and the decoder renders every frame
            // into it.
            outputSurface = new CodecOutputSurface(finalOutWidth, finalOutHeight, this);
            // 创建合适的解码器
            decoder = MediaCodec.createDecoderByType(mediaFormatVideo.mimeType);
            decoder.configure(mediaFormatVideo.getFrameworkMediaFormatV16(), outputSurface.getSurface(), null, 0);
            decoder.start();

            doExtract(extractor, trackIndexs, decoder, outputSurface, starttime, endtime);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException("ffCodec start fail!");
        } finally {
            // release everything we grabbed
            if (decoder != null) {
                decoder.stop();
                decoder.release();
            }

            if (outputSurface != null) {
                outputSurface.release();
            }

            if (extractor != null) {
                extractor.release();
                extractor.release();
            }
        }
    }

    /**
     * Starts each editor with the default output bitrate BIT_RATE until the caller sets another.
     */
    public VideoEditorHardware(Context context) {
        mContext = context;
        setVideoOutputBitrate(BIT_RATE);
    }

    /**
     * Runs a cut on its own thread and keeps any failure for the caller. It also acts as the
     * listener for the software fallback, passing each callback on to the editor's listener with
     * the editor as the source.
     */
    public static class VideoEditorHardwareWrapper  implements Runnable, MTMVVideoEditor.MTMVVideoEditorListener{

        private Throwable mThrowable;
        private VideoEditorHardware videoEditorHardware;
        private Context mContext;
        private String output_file;
        private double start;
        private double end;
        public VideoFilterEdit videoEditer = null;

        private VideoEditorHardwareWrapper(VideoEditorHardware videoEditor, Context context) {
            this.videoEditorHardware = videoEditor;
            this.mContext = context;
        }

        /**
         * Entry point.
         */
        public static void runTest(VideoEditorHardware videoEditor, Context context, String output_file, double start, double end) throws Throwable {
            VideoEditorHardwareWrapper wrapper = new VideoEditorHardwareWrapper(videoEditor, context);
            wrapper.output_file = output_file;
            wrapper.start = start;
            wrapper.end = end;
            // join blocks the caller until run finishes. A throwable is stored and rethrown only
            // when both the hardware path and the fallback did not produce output.
            Thread th = new Thread(wrapper, "codec test");
            th.start();
            th.join();
            if (wrapper.mThrowable != null) {
                throw wrapper.mThrowable;
            }
        }

        @Override
        public void videoEditorProgressBegan(MTMVVideoEditor mTMVVideoEditor) {
            if ((videoEditorHardware.getListener() != null)) {
                videoEditorHardware.getListener().videoEditorProgressBegan(videoEditorHardware);
            }
        }

        @Override
        public void videoEditorProgressCanceled(MTMVVideoEditor mTMVVideoEditor) {
            if ((videoEditorHardware.getListener() != null)) {
                videoEditorHardware.getListener().videoEditorProgressCanceled(videoEditorHardware);
            }
            if (videoEditer != null) {
                videoEditer.release();
            }
        }

        @Override
        public void videoEditorProgressChanged(MTMVVideoEditor mTMVVideoEditor, double currentTimeMs, double totalTimeMs) {
            // The clamp only happens when a listener is set. For example, a current time of 12.5
            // with a total of 10 is reported as 10.
            double time = currentTimeMs;
            if ((videoEditorHardware.getListener() != null)) {
                if (currentTimeMs > totalTimeMs) {
                    time = totalTimeMs;
                }
                videoEditorHardware.getListener().videoEditorProgressChanged(videoEditorHardware, time, totalTimeMs);
            }
        }

        @Override
        public void videoEditorProgressEnded(MTMVVideoEditor mTMVVideoEditor) {
            if ((videoEditorHardware.getListener() != null)) {
                videoEditorHardware.getListener().videoEditorProgressEnded(videoEditorHardware);
            }
            if (videoEditer != null) {
                videoEditer.release();
            }
        }

        @Override
        public void notifyEditFailed(MTMVVideoEditor mTMVVideoEditor, double currentTimeMs, double totalTimeMs) {
            if ((videoEditorHardware.getListener() != null)) {
                videoEditorHardware.getListener().notifyEditFailed(videoEditorHardware, currentTimeMs, totalTimeMs);
            }
        }

        @Override
        public void run() {
            // When the inherited hardwareExceptionFlag is set, the hardware path throws at once
            // and the fallback below runs.
            boolean processComplete = false;
            try {
                if(videoEditorHardware.hardwareExceptionFlag)
                {
                    throw new Throwable("TEST: Hardware to software");
                }

                videoEditorHardware.extractMpegFrames(output_file, start, end);
                // The encoder gets its end-of-stream drain only when the cut was not aborted, but
                // it is released in both cases.
                if (!videoEditorHardware.abort_request) {
                    videoEditorHardware.videoEncoderCore.drainEncoder(true);
                }
                videoEditorHardware.videoEncoderCore.release();
                // switchSoftTranscode is per editor. False tells doCutVideo to send the end or cancel
                // callback itself.
                videoEditorHardware.switchSoftTranscode = false;
            } catch (Throwable t) {
                t.printStackTrace();
                Logger.e("[VideoEditorHardware]Hardware encoder fail! Try to encode with FFmpeg!");
                // On failure the encoder is released and notifyEditFailed is sent with zero times.
                // The fallback is tried only if no abort was requested.
                if (videoEditorHardware.videoEncoderCore != null) {
                    try {
                        videoEditorHardware.videoEncoderCore.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                notifyEditFailed(videoEditorHardware, 0, 0);

                // A one-element array lets the anonymous watcher thread see the flag being
                // cleared, because a captured local has to be effectively final.
                final boolean[]  isDetectingAborting = {
                        true
                };

                if (!videoEditorHardware.abort_request) {
                    // 软件转码期间监听取消请求
                    Thread threadForDetecteAbort = new Thread(new Runnable() {
                        public void run() {
                            // Polls every 30 ms until an abort is requested, the thread is
                            // interrupted, or detection is switched off. Only an abort leads to
                            // videoEditer.abort().
                            while (!videoEditorHardware.abort_request && !Thread.interrupted() && isDetectingAborting[0]) {
                                try {
                                    Thread.sleep(30);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }

                            if (videoEditorHardware.abort_request) {
                                try {
                                    videoEditer.abort();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    // The software editor reports progress through this wrapper. Its end or cancel
                    // callback also releases it.
                    videoEditer = new VideoFilterEdit(mContext);
                    videoEditer.setListener(this);
                    boolean isOpenSuccess = videoEditer.open(videoEditorHardware.mInputFileName);
                    if (isOpenSuccess) {
                        threadForDetecteAbort.start();
                        processComplete = videoEditer.cutVideo(videoEditorHardware.mediaParam);
                        if (!processComplete) {
                            Logger.e("[VideoEditorHardware]VideoEditorAny cut fail! Please check media file format!");
                        }
                        // Set after any attempt with an open editor, even one that fails, so
                        // doCutVideo does not send its own end or cancel callback as well.
                        videoEditorHardware.switchSoftTranscode = true;
                    }
                    // Detection is switched off and the watcher interrupted before close, so the
                    // watcher does not call abort on a closed editor.
                    isDetectingAborting[0] = false;
                    threadForDetecteAbort.interrupt();
                    if (isOpenSuccess) {
                        videoEditer.close();
                    }
                }

                // When the fallback did not complete (open failed, cut failed, or an abort was
                // already pending), the partial output is deleted and the original throwable is
                // kept for runTest to rethrow.
                if (!processComplete) {
                    File file = new File(output_file);
                    if (file.exists()) {
                        // 有异常的话删除输出文件
                        file.delete();
                    }
                    mThrowable = t;
                }
            }
        }
    }

    @Override
    public boolean doCutVideo(MTMVMediaParam mediaParam) throws Exception {
        if (mediaParam == null) {
            return false;
        }
        boolean processComplete = false;
        // Kept in a field because the software fallback reads it.
        this.mediaParam = mediaParam;
        this.watermarks.clear();
        try {
            // Any output size that is not positive falls back to the shown size of the input.
            if (mediaParam.outputSizeHeight > 0 && mediaParam.outputSizeWidth > 0) {
                this.outputSizeWidth = mediaParam.outputSizeWidth;
                this.outputSizeHeight = mediaParam.outputSizeHeight;
            } else {
                this.outputSizeWidth = getShowWidth();
                this.outputSizeHeight = getShowHeight();
            }

            // The full shown frame is used only when both clip dimensions are zero.
            if (mediaParam.mClipWidth == 0 && mediaParam.mClipHeight == 0) {
                this.mClipWidth = getShowWidth();
                this.mClipHeight = getShowHeight();
            } else {
                this.mClipWidth = mediaParam.mClipWidth;
                this.mClipHeight = mediaParam.mClipHeight;
            }

            this.mClipX = mediaParam.mClipX;
            this.mClipY = mediaParam.mClipY;

            this.savePath = mediaParam.outFileName;

            if ((getListener() != null)) {
                getListener().videoEditorProgressBegan(this);
            }

            any_working = true;
            abort_request = false;

            Logger.d("[VideoEditorHardware]ready to add watermark");
            for (MTMVMediaParam.OriginWatermarkData tempData : mediaParam.originWatermarks) {
                Logger.e("[VideoEditorHardware]originWatermarks x " + tempData.x + "y" + tempData.y);
                Watermark w = Watermark.CreateWatermark(tempData.bitmap, tempData.x,
                        tempData.y, tempData.w, tempData.h, tempData.rangeStart,
                        tempData.rangeDuration);

                // Assigned through the class name, so every watermark shares the same clip start
                // and end.
                Watermark.videoBegin = mediaParam.mClipStart;
                Watermark.videoEnd = mediaParam.mClipEnd;

                this.watermarks.add(w);
            }

            // An end of 0, or one past the video duration, becomes the duration. For a 30 s video,
            // an end of 0 or 45 gives 30, and 12 stays 12.
            double endTime = (mediaParam.mClipEnd > this.mVideoDuration || mediaParam.mClipEnd == 0) ? this.mVideoDuration : mediaParam.mClipEnd;
            mode = mediaParam.getMode();
            red = mediaParam.red;
            green = mediaParam.green;
            blue = mediaParam.blue;
            minEage = mediaParam.getMinEage();

            // Only rates above 1 take effect, and earlier values stay in the fields otherwise. At
            // 25 fps, mHlfFrameDelta is (1000000/25)/2 = 20000 us.
            if (mediaParam.getVideoOutputFrameRate() > 1) {
                mOutFrameRate = mediaParam.getVideoOutputFrameRate();
                mHlfFrameDelta = (long)((1000000.0f / mOutFrameRate) / 2);
            }
            // A rotation of 0 or less leaves the previous mOutVideoRotate in place.
            if (mediaParam.getVideoOutputRotate() > 0) {
                mOutVideoRotate = mediaParam.getVideoOutputRotate();
            }
            VideoEditorHardwareWrapper.runTest(this, mContext, savePath, mediaParam.mClipStart, endTime);
            File newfile = new File(savePath);

            processComplete = newfile.exists();

            // When the software path ran, the wrapper's listener methods already sent the end or
            // cancel callback.
            if(!switchSoftTranscode) {
                if ((getListener() != null)) {
                    if (abort_request) {
                        getListener().videoEditorProgressCanceled(this);
                    } else {
                        getListener().videoEditorProgressEnded(this);
                    }
                }
            }

        } catch (Throwable t) {
            t.printStackTrace();
            // An aborted cut returns false instead of throwing, and clears any_working.
            if (!abort_request) {
                throw new Exception("Do cut video fail!");
            }
            any_working = false;
            return false;
        }

        // A completed or aborted cut clears any_working. A run that produced no file and was not
        // aborted throws.
        if (processComplete || abort_request) {
            any_working = false;
        } else {
            throw new Exception("Do cut video fail!");
        }

        return processComplete;
    }

    @Override
    public void release() {
        if (videoEncoderCore != null) {
            videoEncoderCore.release();
        }
    }

    @Override
    public boolean doOpen(String fileName) {
        VideoFilterEdit videoEdit = new VideoFilterEdit(mContext);
        if(!videoEdit.open(fileName)){
            Logger.e("[VideoEditorHardware]Open file error!:" + fileName );
            return false;
        }
        // 实例化后初始化
        mVideoRotation = videoEdit.getVideoRotation();
        mVideoWidth = videoEdit.getVideoWidth();
        mVideoHeight = videoEdit.getVideoHeight();
        mVideoDuration = videoEdit.getVideoDuration();
        mVideoStreamDuration = videoEdit.getVideoStreamDuration();
        mAudioStreamDuration = videoEdit.getAudioStreamDuration();
        videoBitrate = videoEdit.getVideoBitrate();
        averFrameRate = videoEdit.getAverFrameRate();
        videoEdit.close();
        videoEdit.release();
        Logger.d("[VideoEditorHardware]Message : " + mVideoHeight + " : " + mVideoWidth + " : " + mVideoDuration + " " + mVideoRotation);

        if(mVideoHeight == 0 || mVideoWidth == 0 || mVideoDuration ==0){
            return false;
        }

        mInputFileName = fileName;
        return true;
    }

    @Override
    public void doAbort() {
        // Outside a running cut the request is ignored, so a stale abort cannot cancel the next
        // cut.
        if(any_working){
            abort_request = true;
        }
    }

    @Override
    public void doClose() {

    }

    @Override
    public int doGetShowWidth() {
        // Rotations of 90 and 270 swap the axes. A 1920x1080 stream rotated by 90 degrees shows as
        // 1080 wide and 1920 high.
        return (mVideoRotation == 90 || mVideoRotation == 270) ? mVideoHeight : mVideoWidth;
    }

    @Override
    public int doGetShowHeight() {
        return (mVideoRotation == 90 || mVideoRotation == 270) ? mVideoWidth : mVideoHeight;
    }

    @Override
    public Bitmap doGetVideoFrame(float mFrametime, int width, int height) {

        // Frame grabbing is not done by this editor and always throws.
        throw new RuntimeException("Hardware video get video frame not support, Try software FFmpeg get video frame version");
    }

    @Override
    public Bitmap getFrame(float time) {
        throw new RuntimeException("Hardware video get video frame not support, Try software FFmpeg get video frame version");
    }

    @Override
    public int startGetFrame(int width, int height) {
        throw new RuntimeException("Hardware video get video frame not support, Try software FFmpeg get video frame version");
    }

    @Override
    public int stopGetFrame() {
        throw new RuntimeException("Hardware video get video frame not support, Try software FFmpeg get video frame version");
    }

    @Override
    public int cutVideo(String src, String output, float startTime, float endTime) {
        int ret = -1;
        if(!open(src)){
            return ret;
        }

        MTMVMediaParam mediaParam = new MTMVMediaParam();
        mediaParam.setMode(1);
        mediaParam.setClipRegion(0, 0, getShowWidth(), getShowHeight(), startTime, endTime);
        mediaParam.setOutputfile(output, getShowWidth(), getShowHeight());
        ret =  cutVideo(mediaParam) ? 0 : -1;
        return ret;
    }

    @Override
    public int addConcatVideo(String srcFile) {
        throw new RuntimeException("Hardware video Concat not support, Try software FFmpeg concat version");
    }

    @Override
    public boolean doIsAborted() {
        // Also true before the first cut, since any_working starts false.
        return !any_working;
    }

    @Override
    public void addCombineAudioSrcFile(String srcAudioFile, boolean seamless, float seamlessInterval) {
        throw new RuntimeException("Hardware video Combine not support, Try software FFmpeg concat version");
    }

    @Override
    public void abortCombineMedia() {
        throw new RuntimeException("Hardware video Combine not support, Try software FFmpeg concat version");
    }

    @Override
    public int doCombineMedia(String videoSrc, String audioSrc) {
        throw new RuntimeException("Hardware video combine media not support, Try software FFmpeg concat version");
    }

    @Override
    public int doremuxStripMedia(String src, String dst, int flag) {
        throw new RuntimeException("Hardware video strip not support, Try software FFmpeg Strip version");
    }

    @Override
    public int stripVideo(String srcFile, String dstFile, float start, float duration){
        throw new RuntimeException("Hardware video strip video not support, Try software FFmpeg concat version");
    }

    @Override
    public int doReverseVideo(String src, int flag){
        throw new RuntimeException("Hardware video reverse has not been done yet! Try software FFmpeg reverse version");
    }

    @Override
    public int doReverseVideo(MTMVMediaParam mediaParam){
        throw new RuntimeException("Hardware video reverse has not been done yet! Try software FFmpeg reverse version");
    }

    @Override
    public int getVideoRGBAFrameSize() {
        throw new RuntimeException("Hardware video get video rgba frame size not support, Try software FFmpeg get video frame version");
    }

    @Override
    public int convertAudio(String srcfile, String dstfile, int isEncode, int outSampleRate, int outChannelCount) {
        throw new RuntimeException("Hardware video convertAudio not support, Try software FFmpeg concat version");
    }

    @Override
    public void initResample(int srcSampleRate, int srcChannelCount, int srcSampleFormat, int dstSampleRate, int dstChannelCount, int dstSampleFormat){
        throw new RuntimeException("Hardware video resample not support, Try software FFmpeg concat version");
    }

    @Override
    public byte[] resample(byte[] in, int size, int[] result){
        throw new RuntimeException("Hardware video resample not support, Try software FFmpeg concat version");
    }

    @Override
    public int resample(byte[] in, int size, byte[] out, int[] out_size){

        throw new RuntimeException("Hardware video resample not support, Try software FFmpeg concat version");
    }

    @Override
    public int doconcatVideo(MTMVMediaParam mpm){
        throw new RuntimeException("Hardware video Concat not support, Try software FFmpeg concat version");
    }

    @Override
    public int getNextResampleOutBufferSizeWithNextInputSize(int size) {

        throw new RuntimeException("Hardware video resample not support, Try software FFmpeg concat version");
    }

    @Override
    public int getNextResampleOutBufferSizeWithNextInputSamples(int samples){
        throw new RuntimeException("Hardware video resample not support, Try software FFmpeg concat version");
    }

    @Override
    public int doGenerateThumb(String inputPath, String tempPath,double[] time, int thumbCnt){
        // Decodes thumbnails through ThumbNail, prints any exception, and returns 0 whether or not
        // decoding threw.
        ThumbNail thumb = new ThumbNail();
        try{
           thumb.videoDecode(inputPath,time);
        } catch(Exception e) {
            e.printStackTrace();
        }

       return 0;
    }

    @Override
    public double doGetVideoDuration() {
        return mVideoDuration;
    }

    @Override
    public long doGetAudioStreamDuration() {
        return mAudioStreamDuration;
    }

    @Override
    public int doGetVideoWidth() {
        return mVideoWidth;
    }

    @Override
    public int doGetVideoRotation() {
        return mVideoRotation;
    }

    @Override
    public long doGetVideoStreamDuration() {
        return mVideoStreamDuration;
    }

    @Override
    public int doGetVideoHeight() {
        return mVideoHeight;
    }

    @Override
    public float[] doGetConcatSegmentDuration() {
        // No concat segments are tracked by this editor, so null is returned.
        return null;
    }

    @Override
    public float doGetAverFramerate() {
        return averFrameRate;
    }

    @Override
    public int doGetStreamNum() {
        return -1;
    }

    @Override
    public String doGetCodecName(int type) {
        return null;
    }

    @Override
    public long _getAudioBitrate() { return 0; }

    @Override
    public long _getVideoBitrate() {
        // Value read from the input by the last successful doOpen.
        return videoBitrate;
    }
}
