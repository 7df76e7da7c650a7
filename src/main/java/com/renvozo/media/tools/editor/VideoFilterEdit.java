/*
 * Wraps a native MediaFilter behind the editor base class, and most methods simply forward to it
 * while this class keeps a little state of its own. doOpen initialises the filter, opens a file
 * and caches its sizes, rotation, bitrates and stream durations in fields that the getters later
 * return. Cutting, reversing and concatenation first push options from an MTMVMediaParam into the
 * filter, then run process or a dedicated native call. Watermarks, media combining and
 * picture-with-audio muxing write scratch files under the external cache directory captured in the
 * constructor. postInfo turns numeric event kinds into calls on the editor listener.
 */
package com.renvozo.media.tools.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Keep;

import com.renvozo.media.tools.NativeLoader;
import com.renvozo.media.tools.filter.MediaFilter;
import com.renvozo.media.tools.utils.debug.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

@Keep
public class VideoFilterEdit extends MTMVVideoEditor {
    /**
     * Watermark placements: none, or one of the four corners.
     */
    public static enum MeiPaiWaterMarkType {
        WATERMARK_NONE,//无水印
        WATERMARK_TOP_LEFT,
        WATERMARK_TOP_RIGHT,
        WATERMARK_BOTTOM_LEFT,
        WATERMARK_BOTTOM_RIGHT,
    }

    public static enum MTVideoImportSizeMode {
        MT_IMPORT_MAX_SIZE,
        MT_IMPORT_MIN_SIZE,
        MT_IMPORT_MIN_SIZE_MULTIPLE_16,
        MT_IMPORT_FREE,
    }

    /**
     * Set from the result of the filter's open in doOpen and cleared by doClose or a reopen;
     * cutting, closing, reversing by file name and frame counting check it first.
     */
    private boolean isOpened = false;
    /**
     * One filter instance created with the object and reused for every open, cut, export and
     * resample call.
     */
    private MediaFilter mediaFilter = new MediaFilter();
    /* 原始视频参数 */
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Display size filled by doOpen and kept apart from the real size above; cutVideo and getFrame
     * use it as the frame size.
     */
    private int mShowWidth;
    private int mShowHeight;
    private int mRotation;
    /**
     * Durations and bitrates are copied from the filter at open time and returned unchanged until
     * the next successful open.
     */
    private long mAudioStreamDuration;
    private long mVideoStreamDuration;
    private long mAudioBitrate;
    private long mVideoBitrate;
    /**
     * Appended to watermark file names so each call writes a new PNG, e.g. watermark_0.png and
     * then watermark_1.png; it is never reset.
     */
    private int mWatermarkNum = 0;
    /**
     * From Context.getExternalCacheDir, which is null when external storage is unavailable; the
     * watermark, combine and picture-audio paths then throw IllegalStateException.
     */
    private final File mCacheDir;
    /* 控制getFrame 的变量 */
    private int mGetFrameW = 0;
    /**
     * Set together by startGetFrame and zeroed by stopGetFrame; getFrame works only while both are
     * nonzero, and a negative value makes it fall back to the display size.
     */
    private int mGetFrameH = 0;

    private static final String TAG = "VideoFilterEdit";

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    static {
        // Runs once when the class is initialised, so the native libraries are loaded before any
        // filter call made through this class.
        NativeLoader.load();
    }

    /**
     * Saves the bitmap as a quality-100 PNG in the cache directory and registers that file with
     * the filter for the given rectangle and time range. Coordinates are truncated to int and
     * times narrowed to float. A null bitmap is logged and ignored.
     */
    public void addWatermark(Bitmap bmp, float x, float y, float w, float h, double start, double duration) {
        //保存水印文件
        if (bmp == null) {
            Logger.e("[VideoFilterEdit]WatermarkFile bitmap is null");
            return;
        }
        // Checked before any file name is built, so an unusable cache directory throws without
        // consuming a watermark number.
        if(mCacheDir == null || !mCacheDir.isDirectory()){
            throw new IllegalStateException("Water mark try to use cache dir but it can use for now.");
        }
        String fileName = "watermark_" + String.valueOf(mWatermarkNum) + ".png";
        // The counter advances before the write, so a failed write still uses up its number.
        mWatermarkNum++;
        File WatermarkFile = new File(mCacheDir, fileName);

        String path = mCacheDir + "/"+ fileName;
        try {
            // Write errors are only printed; the existence check below decides whether the filter
            // hears about the file.
            FileOutputStream out = new FileOutputStream(path);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.d("[VideoFilterEdit]WatermarkFile  " + path + " x:" + x + "y:"+ y+"w:"+ w+"h:"+ h+"start:"+ start + "duration "+ duration);
        // If the output stream could not be created no file exists, and the watermark is skipped
        // without an error.
        if (WatermarkFile.exists()) {
            // Values are truncated, not rounded: x = 12.9 becomes 12.
            mediaFilter.setWatermark(path, (int) x, (int) y, (int) w, (int) h, (float) start, (float) duration);
        }

    }

    /**
     * Combines the registered audio sources with the media into outputFile using a fresh scratch
     * directory, which is deleted afterwards whatever the native result. Returns -1 if the
     * directory cannot be created, otherwise the filter's code.
     */
    @Override
    public int doCombineMedia(String audioFile, String outputFile) {
        long callbackref = MediaFilter.CreateJniCallBack(this);

        if(mCacheDir == null || !mCacheDir.isDirectory()){
            throw new IllegalStateException("doCombineMedia try to use cache dir but it can use for now.");
        }
        // The folder name carries the current time in milliseconds, and removeFile clears any
        // leftover folder with the same name before it is recreated.
        File tempDir = new File(mCacheDir, "mmts" + System.currentTimeMillis());
        removeFile(tempDir);
        boolean isExist = tempDir.exists();
        if (!isExist) {
            isExist = tempDir.mkdirs();
        }
        if(!isExist) {
            Logger.e("[VideoFilterEdit]make temp file dir failed");
            return -1;
        }
        // Passed with a trailing separator, e.g. <cache>/mmts<millis>/.
        String  pathDir = tempDir.getAbsolutePath() +  File.separator;
        int ret = mediaFilter.combineMedia(audioFile, outputFile, pathDir, callbackref);
        // Cleanup runs after the native call returns, so the scratch files exist for the whole
        // combine.
        removeFile(tempDir);
        return ret;
    }

    /**
     * Reads one RGBA frame at the given time into a Bitmap. With positive w and h the buffer is
     * w*h*4 bytes, e.g. 320x240 gives 307200. Otherwise the filter supplies the byte size as its
     * return value and the dimensions through one-element arrays. Returns null if the size query
     * or the read fails.
     */
    @Override
    public Bitmap doGetVideoFrame(float time, int w, int h) {
        Bitmap bitmap = null;
        ByteBuffer yuvbuffer = null;
        int size = 0;
        int[] pw = new int[1];
        int[] ph = new int[1];
        if (w > 0 && h > 0) {
            size = w * h * 4;
        } else {
            int ret = mediaFilter.getFrameRGBASize(pw, ph);
            if (ret <= 0) {
                Logger.e("[VideoFilterEdit]size is <= 0");
                return null;
            }
            w = pw[0];
            h = ph[0];
            size = ret;
        }
        // A direct buffer gives native code a fixed memory address to write the pixels into.
        yuvbuffer = ByteBuffer.allocateDirect(size);
        Logger.i("[VideoFilterEdit]w " + w + "h " + h + " size " + size);
        int ret = mediaFilter.getFrameRGBAData(time, yuvbuffer, w, h);
        // ARGB_8888 uses 4 bytes per pixel, matching the w*h*4 buffer. Copying starts at the
        // buffer's position, which Java code never moves here, so it starts at byte 0.
        if (ret >= 0) {
            // 生成bitmap
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(yuvbuffer);
        } else {
            Logger.e("[VideoFilterEdit]Get frame data 2 Bimap null");
        }
        return bitmap;
    }

    /**
     * Returns a frame at the size chosen by startGetFrame. If either stored dimension is zero, as
     * before startGetFrame or after stopGetFrame, it only logs and returns null.
     */
    @Override
    public Bitmap getFrame(float time) {
        Bitmap bitmap = null;
        ByteBuffer yuvbuffer = null;
        if (mGetFrameW != 0 && mGetFrameH != 0) {
            // If either dimension is negative, both are replaced by the display size and stored,
            // so later calls reuse that size.
            if (mGetFrameW < 0 || mGetFrameH < 0) {
                mGetFrameW = getShowWidth();
                mGetFrameH = getShowHeight();
            }
            // e.g. 720x1280 needs 3686400 bytes.
            int size = mGetFrameW * mGetFrameH * 4;
            yuvbuffer = ByteBuffer.allocateDirect(size);
            Logger.i("[VideoFilterEdit]w " + mGetFrameW + "h " + mGetFrameH + " size " + size);
            int ret = mediaFilter.getFrame(time, yuvbuffer);
            if (ret < 0) {
                Logger.e("[VideoFilterEdit]getFrame failed");
                return null;
            }
            // 生成bitmap
            bitmap = Bitmap.createBitmap(mGetFrameW, mGetFrameH, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(yuvbuffer);
        } else {
		    Logger.e(TAG, "getFrame w " + mGetFrameW + ", h + " + mGetFrameH +" is invalid");
        }
        return bitmap;
    }

    /**
     * Turns a still image into a video of endSec - startSec seconds, trims the audio to that
     * window when needed, then combines the two into outPath. picVideo.mp4 and picAudio.aac go
     * into a timestamped scratch folder. Returns the negative code of a failing step, -1 if the
     * folder or the combine fails, and 0 on success.
     */
    @Override
    public int muxPictureAudio(String imagePath, String audioPath, String outPath, float startSec, float endSec) {
        if(mCacheDir == null || !mCacheDir.isDirectory()){
            throw new IllegalStateException("muxPictureAudio try to use cache dir but it can use for now.");
        }
        File tempDir = new File(mCacheDir, "mmts" + System.currentTimeMillis());
        removeFile(tempDir);

        boolean ok = tempDir.exists();
        if (!ok) {
            ok = tempDir.mkdirs();
        }
        if(!ok){
            Logger.e("[VideoFilterEdit]make temp file dir failed");
            return -1;
        }
        // 将图片合成视频
        String tempPicMp4Name = tempDir.getAbsolutePath() +  File.separator + "picVideo.mp4";
        // e.g. startSec 2 and endSec 7 give a 5-second picture video.
        int ret = pictureVideo(imagePath, tempPicMp4Name, endSec - startSec);
        if (ret < 0) {
            Logger.e("[VideoFilterEdit]pictureVideo failed:" + ret);
            return ret;
        }
        String addAudioPath = audioPath;
        // Trimming is skipped only when startSec <= 0 and endSec < 0; then the audio file is used
        // as it is.
        if (startSec > 0 || endSec >= 0) {
            // 采集必要的部分
            addAudioPath = tempDir.getAbsolutePath() +  File.separator + "picAudio.aac";
            ret = stripVideo(audioPath, addAudioPath, startSec, endSec);
            if (ret < 0) {
                Logger.e("[VideoFilterEdit]stripVideo failed:" + ret);
                return ret;
            }
        }

        // 合并视频音频
        addCombineAudioSrcFile(addAudioPath, false, 1.0f);
        // The audio is registered first with add=false and volume 1.0, then combined with the
        // picture video.
        boolean sucess = combineMedia(tempPicMp4Name, outPath);

        removeFile(tempDir);
        return sucess ? 0 : -1;
    }

    /**
     * The cache directory is read once into a final field, so if it is unavailable now it stays
     * unavailable for this editor.
     */
    public VideoFilterEdit(Context context) {
        mCacheDir = context.getExternalCacheDir();
    }

    /**
     * Copies the parameter object into the filter: crop position and size, reverse interval,
     * output size, time range, scale mode and colour, minimum edge, output frame rate, then
     * watermarks. Most options are applied only when their values are positive or non-negative, so
     * unset fields leave the filter's defaults.
     */
    private void outParameterAssm(MTMVMediaParam param) {
        if (param.mClipX >= 0 && param.mClipY >= 0) {
            mediaFilter.setCropPos(param.mClipX, param.mClipY);
        }
        if (param.mClipWidth > 0 && param.mClipHeight > 0) {
            mediaFilter.setCropResolution(param.mClipWidth, param.mClipHeight);
        }
        if (param.reverseEnd > 0) {
            mediaFilter.setReverseMedia(2);
            mediaFilter.setReverseInterval(param.reverseStart, param.reverseEnd);
        }
        if (param.outputSizeWidth > 0 && param.outputSizeHeight > 0) {
            mediaFilter.setOutResolution(param.outputSizeWidth, param.outputSizeHeight);
        }
        // A non-positive end or Double.MAX_VALUE means "to the end" and is replaced by the full
        // media duration, written back into param. E.g. start 3 and end 0 on a 10 s file give
        // setCropTime(3, 10).
        if (param.mClipEnd <= 0 ||
                param.mClipEnd == Double.MAX_VALUE) {
            param.mClipEnd = mediaFilter.getMediaDuration();
        }
        // After the step above the end is positive unless the filter reports a non-positive
        // duration, so the time range is set whenever start is non-negative.
        if (param.mClipStart >= 0 &&
                param.mClipEnd > 0) {

            mediaFilter.setCropTime((float) param.mClipStart, (float) param.mClipEnd);
        }
        if (param.red > 0 || param.green > 0 || param.blue > 0) {
            mediaFilter.setScaleModel(param.getMode(), param.red, param.green, param.blue);
        }

        mediaFilter.setScaleModel(param.mode, param.red, param.green, param.blue);
        if (param.reverseStart >= 0 && param.reverseEnd > 0) {
            mediaFilter.setReverseMedia(2);
            mediaFilter.setReverseInterval(param.reverseStart, param.reverseEnd);
        }
        if (param.getMinEage() > 0) {
            mediaFilter.setMinEage(param.getMinEage());
        }
        if (param.getVideoOutputFrameRate() > 0) {
            mediaFilter.setOutFrameRate(param.getVideoOutputFrameRate());
        }
        // Each watermark goes through addWatermark, so the cache directory must be usable whenever
        // this list has entries.
        for(MTMVMediaParam.OriginWatermarkData watermarkData: param.originWatermarks){
            addWatermark(watermarkData.bitmap, watermarkData.x, watermarkData.y, watermarkData.w, watermarkData.h, watermarkData.rangeStart, watermarkData.rangeDuration);
        }
    }


    /**
     * Deletes a file or a whole directory tree depth-first, because a directory has to be empty
     * before its own delete can succeed. A missing path does nothing, and delete results are
     * ignored.
     */
    private void removeFile(File file) {
        if (!file.exists()) return;

        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            // listFiles returns null on an I/O error; then only the directory's own delete is
            // tried.
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    removeFile(f);
                }
            }
            file.delete();
        }
    }

    /**
     * Returns the value cached by the last successful doOpen, not a fresh native query.
     */
    @Override
    public long _getAudioBitrate() {
        return mAudioBitrate;
    }

    @Override
    public long _getVideoBitrate() {
        return mVideoBitrate;
    }

    @Override
    public void abortCombineMedia() {
        mediaFilter.abortCombineMedia();
    }

    /**
     * A null file name is logged and dropped; anything else is forwarded with its add flag and
     * volumn unchanged.
     */
    @Override
    public void addCombineAudioSrcFile(String audioFile, boolean add, float volumn) {
        if (audioFile == null) {
            Logger.e("[VideoFilterEdit]audio source file name is null");
            return;
        }
        mediaFilter.addCombineAudioSrcFile(audioFile, add, volumn);
    }

    /**
     * Only a null name gives -1; any other name is queued and 0 is returned without checking that
     * the file exists.
     */
    @Override
    public int addConcatVideo(String fileName) {
        if (fileName == null) {
            Logger.e("[VideoFilterEdit]file name  null");
            return -1;
        }
        mediaFilter.addConcatInVideo(fileName);
        return 0;
    }

    /**
     * -99 marks the case where there is no filter; otherwise the filter's code is returned.
     */
    @Override
    public int convertAudio(String inputAudioFile,
                            String outputAudioFile,
                            int outputChannel,
                            int outputSampleRate,
                            int outputAudioBitRate) {
        if (mediaFilter != null) {
            return mediaFilter.convertAudio(inputAudioFile, outputAudioFile, outputChannel, outputSampleRate, outputAudioBitRate);
        } else {
            return -99;
        }
    }


    /**
     * Sets only the filter's time range; the cut itself happens when a later process call runs.
     */
    @Override
    public int cut(float startTime, float endTime) {
        return mediaFilter.setCropTime(startTime, endTime);
    }

    /**
     * 不能够同时打开多个文件
     */
    @Override
    public int cutVideo(String inputFile, String outputFile, float start,
                        float end) {
        // Opens inputFile and leaves it open after the cut; returns -1 if open fails.
        Log.d(TAG, "Deprecated cutVideo start");
        int ret = -1;
        boolean ok = open(inputFile);
        if (!ok) {
            Log.e(TAG, "cutVideo open file failed " + inputFile);
            return -1;
        }
        // Mode 1, a clip region covering the whole display frame from (0,0) and an output of the
        // same size, so only the time range changes. Returns 0 on success and -1 on failure.
        MTMVMediaParam param = new MTMVMediaParam();
        param.setMode(1);
        param.setClipRegion(0, 0, getShowWidth(), getShowHeight(), start, end);
        param.setOutputfile(outputFile, getShowWidth(), getShowHeight());
        ok = cutVideo(param);
        ret = ok ? 0 : -1;
        return ret;
    }

    /**
     * A missing open file is only logged; the abort request goes to the filter either way.
     */
    @Override
    public void doAbort() {
        if (!isOpened) {
            Logger.e("[VideoFilterEdit]video not opened, abort");
        }
        mediaFilter.abort();
    }

    /**
     * 关闭当前视频
     */
    @Override
    public void doClose() {
        // With no open file this only logs; otherwise it closes the filter and clears the flag so
        // the next doOpen starts from scratch.
        if (!isOpened) {
            Logger.e("[VideoFilterEdit]Cut video err, open file first!");
            return;
        }
		mediaFilter.close();
        Logger.i("[VideoFilterEdit]video close");
        isOpened = false;
    }

    /**
     * Requires an open file. Sets the output bitrate and file name first and returns false if the
     * name is rejected. Then outParameterAssm applies the remaining options and process runs; only
     * a result of exactly 0 counts as success.
     */
    @Override
    public boolean doCutVideo(MTMVMediaParam param) {
        if (!isOpened) {
            Logger.e("[VideoFilterEdit]Cut video err, open file first!");
            return false;
        }
        String outFileName = param.outFileName;
        Logger.d("[VideoFilterEdit]Set out file name: " + outFileName);
		mediaFilter.setOutVideoBitrate(param.videoOutputBitrate);
        int ret = mediaFilter.setOutFileName(outFileName);
        if (ret < 0) {
            Logger.e("[VideoFilterEdit]Open out file err!");
            return false;
        }
        outParameterAssm(param);
        ret = mediaFilter.process();
        return ret == 0;
    }

    /**
     * Works on inputFile directly without an open file, passing a new JNI callback reference for
     * this editor together with the timestamps.
     */
    @Override
    public int doGenerateThumb(String inputFile, String outPutFile,
                               double timeStampArray[], int timePoints) {
        long callbackref = MediaFilter.CreateJniCallBack(this);
        return mediaFilter.generateThumb(inputFile, outPutFile, timeStampArray, timePoints, callbackref);
    }

    /**
     * Durations, sizes and rotation come from fields cached in doOpen; frame rate, codec name,
     * segment durations, stream count and media duration are read live from the filter.
     */
    @Override
    public long doGetAudioStreamDuration()
    {
        return mAudioStreamDuration;
    }

    @Override
    public float doGetAverFramerate() {
        return mediaFilter.getAverFrameRate();
    }

    @Override
    public String doGetCodecName(int streamNum) {
        return mediaFilter.getcodecName(streamNum);
    }

    @Override
    public float[] doGetConcatSegmentDuration() {
        return mediaFilter.getConcatSegmentDuration();
    }

    @Override
    public int doGetShowHeight()
    {
        return mShowHeight;
    }

    @Override
    public int doGetShowWidth()
    {
        return mShowWidth;
    }

    @Override
    public int doGetStreamNum() {
        return mediaFilter.getStreamNum();
    }

    @Override
    public double doGetVideoDuration() {
        return mediaFilter.getMediaDuration();
    }

    @Override
    public int doGetVideoHeight() {
        return mVideoHeight;
    }

    @Override
    public int doGetVideoRotation() {
        return mRotation;
    }

    @Override
    public long doGetVideoStreamDuration()
    {
        return mVideoStreamDuration;
    }

    @Override
    public int doGetVideoWidth() {
        return mVideoWidth;
    }

    @Override
    public boolean doIsAborted() {
        return mediaFilter.isAbort();
    }

    /**
     * A reopen closes the previous file first. init runs before the existence check, so a missing
     * file leaves the filter initialised but not open and returns false. On success the media
     * properties are copied into fields; any Throwable from these calls is printed and reported as
     * false.
     */
    @Override
    public boolean doOpen(String file) {
        if (isOpened) {
            mediaFilter.close();
            isOpened = false;
        }
        Logger.d("[VideoFilterEdit]init");
        long callbackref = MediaFilter.CreateJniCallBack(this);
        mediaFilter.init();
        File f = new File(file);
        boolean fileExit = f.exists();
        if (!fileExit) {
            // isOpened is always false here because of the reset above.
            return isOpened;
        }
        try {
            /* 打开文件 */
            isOpened = mediaFilter.open(file, callbackref);
            if (!isOpened) {
                return false;
            }
            /* 获取必要的文件属性 */
            mVideoWidth = mediaFilter.getMediaRealWidth();
            mVideoHeight = mediaFilter.getMediaRealHight();
            mShowWidth = mediaFilter.getMediaShowWidth();
            mShowHeight = mediaFilter.getMeidaShowHight();
            mRotation = mediaFilter.getMediaRotate();
            mVideoBitrate = mediaFilter.getMediaVideoRate();
            mAudioBitrate = mediaFilter.getMediaAudioRate();
            mVideoStreamDuration = mediaFilter.getVideoStreamDuration();
            mAudioStreamDuration = mediaFilter.getAudioStreamDuration();
            Logger.d("[VideoFilterEdit]mVideoWidth " + mVideoWidth + " mVideoHeight " + mVideoHeight + "mRotation" + mRotation
                    + "mVideoBitrate" + mVideoBitrate + "mAudioBitrate" + mAudioBitrate + "mediaduration " + mediaFilter.getMediaDuration());
            return true;
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    /**
     * Unlike the file-name overload, this does not check isOpened. It applies param through
     * outParameterAssm, where reverseEnd > 0 turns reversal on, and returns the process code,
     * logging when it is negative.
     */
    @Override
    public int doReverseVideo(MTMVMediaParam param) {
        outParameterAssm(param);
        int ret = mediaFilter.process();
        if (ret < 0) {
            Logger.e("[VideoFilterEdit]Reverse err!");
        }
        return ret;
    }

    /**
     * reverseMode goes straight to setReverseMedia, then process runs on the open file.
     */
    @Override
    public int doReverseVideo(String outFileName, int reverseMode) {
        if (!isOpened) {
            Logger.e("[VideoFilterEdit]video not opened");
            return -1;
        }

        mediaFilter.setOutFileName(outFileName);
        mediaFilter.setReverseMedia(reverseMode);
        return mediaFilter.process();
    }

    /**
     * Queues each non-null entry of param.concatVideo, skipping nulls, then concatenates into
     * param.outFileName with a callback reference for this editor.
     */
    @Override
    public int doconcatVideo(MTMVMediaParam param) {
        for (String inFile : param.concatVideo) {
            if (inFile != null) {
                Logger.e("[VideoFilterEdit]concatFile " + inFile);
                mediaFilter.addConcatInVideo(inFile);
            }
        }
        long callbackref = MediaFilter.CreateJniCallBack(this);
        return mediaFilter.concatVideo(param.outFileName, callbackref);
    }

    @Override
    public int doremuxStripMedia(String input_file, String output_file,
                                 int streamType) {
        long callbackref = MediaFilter.CreateJniCallBack(this);
        return mediaFilter.remuxStripMedia(input_file, output_file,
                streamType, callbackref);
    }

    @Override
    public int externalFrameProcess(String fileName) {
        return mediaFilter.externalFrameProcess(fileName);
    }

    /**
     * Returns -1 with a log message while no file is open.
     */
    @Override
    public int getFrameAmount() {
        if (isOpened)
            return mediaFilter.getFrameAmount();
        Logger.e(TAG, "video not opened(getFrameAmount)");
        return -1;
    }

    /**
     * Both buffer-size queries return -1 when there is no filter.
     */
    @Override
    public int getNextResampleOutBufferSizeWithNextInputSamples(int nbSamples) {
        if(mediaFilter != null) {
            return mediaFilter.getNextResampleOutBufferSizeWithNextInputSamples(nbSamples);
        }
        return -1;
    }

    @Override
    public int getNextResampleOutBufferSizeWithNextInputSize(int size) {
        if(mediaFilter != null) {
            return mediaFilter.getNextResampleOutBufferSizeWithNextInputSize(size);
        }
        return -1;
    }

    @Override
    public String getStatisticsJson() {
        return mediaFilter.getStatisticsJson();
    }

    /**
     * Only the byte count is returned; the width and height the filter writes into pw and ph are
     * discarded.
     */
    @Override
    public int getVideoRGBAFrameSize() {
        int size;
        int[] pw = new int[1];
        int[] ph = new int[1];
        size = mediaFilter.getFrameRGBASize(pw, ph);
        return size;
    }

    @Override
    public void initResample(int inSampleRate,
                             int inChannelCount,
                             int inAudioFormat,
                             int outSampleRate,
                             int outChannelCount,
                             int outAudioFormat) {
        if(mediaFilter != null) {
            mediaFilter.initResample(inSampleRate, inChannelCount, inAudioFormat, outSampleRate, outChannelCount, outAudioFormat);
        }
    }

    @Override
    public void pause() {
        mediaFilter.pause();
    }

    @Override
    public int pictureVideo(String pictureFile, String outFile, float duration) {
        if (mediaFilter != null) {
            return mediaFilter.pictureVideo(pictureFile, outFile, duration);
        } else {
            return -99;
        }

    }
    /**
     * Empty, so release does not close the filter; doClose does that.
     */
    @Override
    public void release() {
    }

    @Override
    public int resample(byte[] inBuf, int inSize, byte[] outBuf, int[] outSize) {
        if(mediaFilter != null) {
            return mediaFilter.resample( inBuf,  inSize,  outBuf,  outSize);
        }
        return -1;
    }

    /**
     * Sizes the output from the filter's estimate for inSize, e.g. an estimate of 4096 allocates
     * 4096 bytes. The array keeps that full length, and only the first outSize[0] bytes are valid.
     */
    @Override
    public byte[] resample(byte[] inBuf, int inSize, int[] outSize) {
        if(mediaFilter != null) {
            int outBufSize = mediaFilter.getNextResampleOutBufferSizeWithNextInputSize(inSize);
            if(outBufSize <= 0) {
                Logger.e("[VideoFilterEdit]getNextResampleOutBufferSizeWithNextInputSize failed");
                return null;
            }

            byte[] outBuf = new byte[outBufSize];
            if(mediaFilter.resample(inBuf, inSize, outBuf, outSize) < 0) {
                Logger.e("[VideoFilterEdit]resample failed");
                return null;
            }

            // A reported length of zero, a negative length or one larger than the buffer counts as
            // failure, so a non-null result always holds between 1 and outBufSize valid bytes.
            if(outSize[0] <= 0 || outSize[0] > outBufSize) {
                Logger.e("[VideoFilterEdit]resample failed");
                return null;
            }

            return outBuf;
        }
        return null;
    }

    @Override
    public void resume() {
        mediaFilter.resume();
    }

    /**
     * Uses the live display size times f, truncated: 1280x720 with f 0.5 gives 640x360, and
     * 1001x701 gives 500x350.
     */
    @Override
    public int scale(float f) {
        return mediaFilter.setOutResolution(
                (int) (mediaFilter.getMediaShowWidth() * f),
                (int) (mediaFilter.getMeidaShowHight() * f));
    }

    @Override
    public void setEnableFastStart(boolean enable) {
        mediaFilter.setEnableFastStart(enable);
    }

    @Override
    public void setEnableHardwareDecoder(boolean enable) {
        mediaFilter.setEnableHardwareDecoder(enable);
    }

    @Override
    public void setEnableHardwareEncoder(boolean enable) {
        mediaFilter.setEnableHardwareEncoder(enable);
    }

    @Override
    public void setEnableStatistics(boolean enable) {
        mediaFilter.setEnableStatistics(enable);
    }

    @Override
    public int setEncodeCodecId(int codecId) {
        return mediaFilter.setEncodeCodecId(codecId);
    }

    @Override
    public int setEncodeProfile(int profile) {
        return mediaFilter.setEncodeProfile(profile);
    }

    @Override
    public int setExternalFrameProcessFPS(int fps) {
        return mediaFilter.setExternalFrameProcessFPS(fps);
    }

    @Override
    public int setFrameExternalProcessCallback(MediaFilter.FrameExternalProcessCallback callback) {
        return mediaFilter.setFrameExternalProcessCallback(callback);
    }

    @Override
    public void setNeedFillAudioTrack(boolean bNeedFillAudioTrack) {
        mediaFilter.setNeedFillAudioTrack(bNeedFillAudioTrack);
    }

    /**
     * The fields change only when the filter accepts the size, so a failed start leaves getFrame
     * at its previous size. A negative size makes getFrame use the display size.
     */
    @Override
    public int startGetFrame(int width, int height) {
        int ret = 0;
        ret = mediaFilter.startGetFrame(width, height);
        if (ret >= 0) {
            mGetFrameW = width;
            mGetFrameH = height;
        }
        return ret;
    }

    @Override
    public int stopGetFrame() {
        // The fields are zeroed before the native stop, so getFrame refuses at once even if
        // stopping fails.
        mGetFrameW = mGetFrameH = 0;
        return mediaFilter.stopGetFrame();
    }

    @Override
    public int stripVideo(String input_file, String output_file,
                          float startTime, float endTime) {
        long callbackref = MediaFilter.CreateJniCallBack(this);
        return mediaFilter.stripVideo(input_file, output_file,
                startTime, endTime, callbackref);

    }

    /*用于判断是否需要通知监听者*/
    private static boolean noNotifyInfo = false;

    /**
     * Maps kinds to listener calls: 1 began, 2 progress changed with in and out, 3 ended, 4
     * cancelled, 5 edit failed with in and out; other kinds are ignored. Nothing happens when
     * notifications are switched off or no listener is set.
     */
    public void postInfo(final int kind, final double in, final double out) {
        if (noNotifyInfo) {
            return;
        }
        final WeakReference<MTMVVideoEditor.MTMVVideoEditorListener> listener;
        synchronized (VideoFilterEdit.class) {
            if (getListener() == null) {
                Logger.w("[VideoFilterEdit]_postInfo getListener() == null return");
                return;
            }
            // The listener is read under the class lock and called outside it. Only a weak
            // reference is kept, so each branch checks get() again before calling.
            listener = new WeakReference<MTMVVideoEditor.MTMVVideoEditorListener>(getListener());
        }
        if (kind == 1) {
            if (listener != null && listener.get() != null) {
                MTMVVideoEditorListener l = listener.get();
                if (l != null) {
                    l.videoEditorProgressBegan(VideoFilterEdit.this);
                }
            }
        } else if (kind == 2) {
            if (listener != null && listener.get() != null) {
                MTMVVideoEditorListener l = listener.get();
                if (l != null) {
                    l.videoEditorProgressChanged(VideoFilterEdit.this, in, out);
                }
            }
        } else if (kind == 3) {
            if (listener != null && listener.get() != null) {
                MTMVVideoEditorListener l = listener.get();
                if (l != null) {
                    l.videoEditorProgressEnded(VideoFilterEdit.this);
                }
            }
        } else if (4 == kind) {
            if (listener != null && listener.get() != null) {
                MTMVVideoEditorListener l = listener.get();
                if (l != null) {
                    l.videoEditorProgressCanceled(VideoFilterEdit.this);
                }
            }
        } else if (5 == kind) {
            if (listener != null && listener.get() != null) {
                MTMVVideoEditorListener l = listener.get();
                if (l != null) {
                    l.notifyEditFailed(VideoFilterEdit.this, in, out);
                }
            }
        }

    }

}
