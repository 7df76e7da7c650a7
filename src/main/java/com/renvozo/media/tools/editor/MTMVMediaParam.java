/*
 * Collects the settings for one media edit job: output file and size, a crop rectangle with a time
 * window, frame rate, rotation, bitrate, fill colour, reverse mode and interval, watermarks,
 * videos to concatenate and a strip type. Setters mostly assign and log, and most fields are
 * public, so a consumer reads them directly. Watermarks and concat paths accumulate in lists, so
 * repeated calls append rather than replace. outFileName is written by every setOutputfile
 * overload and by setMediaStrip, so the last assignment to run wins.
 */
package com.renvozo.media.tools.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renvozo.media.tools.utils.debug.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MTMVMediaParam {
    private String infileName;
    public String outFileName;
    private int minEage;
    public int outputSizeHeight;
    public int outputSizeWidth;

    public int mClipWidth = 0;
    public int mClipHeight = 0;
    public int mClipX = 0;
    public int mClipY = 0;
    public double mClipStart = 0.0;
    /**
     * Until setClipRegion runs, the time window starts at 0.0 and has no practical upper bound.
     */
    public double mClipEnd = Double.MAX_VALUE;
    /**
     * All six values are stored as given, with no checks on sign or order, so a zero width or an
     * end before start is kept unchanged.
     */
    public void setClipRegion(int clipX, int clipY, int clipWidth, int clipHeight, double start, double end){
        mClipX = clipX;
        mClipY = clipY;
        mClipWidth = clipWidth;
        mClipHeight = clipHeight;
        mClipStart = start;
        mClipEnd = end;
        Logger.v("[VideoSetParm]Set clip region ["+ clipX + "  "+clipY+"]"
                +"width "+ clipWidth
                +"Height "+ clipHeight
                +"Start "+ start
                +"end "+end);
    }

    public void setVideoOutputFrameRate(float fps) {
        this.outFrameRate = fps;
    }

    public float getVideoOutputFrameRate(   ) {
        return this.outFrameRate;
    }

    /**
     * Stays 0 until setVideoOutputFrameRate is called.
     */
    private float outFrameRate = 0;

    public void setVideooutputRotate(int rote) {
        this.outVideoRotate = rote;
    }

    public int getVideoOutputRotate() {
        return this.outVideoRotate;
    }

    private int outVideoRotate = 0;

    /**
     * One watermark: the image, its placement rectangle, and a time range given as a start plus a
     * duration rather than an end.
     */
    public static class OriginWatermarkData {
        public Bitmap bitmap;
        public float x;
        public float y;
        public float w;
        public float h;
        public double rangeStart;
        public double rangeDuration;
    }

    public  void addConcatVideo(String pathToConcat) {
        if (pathToConcat == null) {
            Logger.e("[VideoSetParm]watermark inputstram not exit");
        }
        concatVideo.add(pathToConcat);
    }

    /**
     * The bitmap is stored exactly as passed, with no null or size check, unlike the stream
     * overload.
     */
    public void addWatermark(Bitmap bitmap, float x, float y, float w, float h, double start, double duration) {
        OriginWatermarkData data = new OriginWatermarkData();
        data.x = x;
        data.y = y;
        data.w = w;
        data.h = h;
        data.rangeDuration =duration;
        data.rangeStart = start;
        data.bitmap = bitmap;
        originWatermarks.add(data);
        Logger.v("[VideoSetParm]Set watermark pos [" + x +" " + y + "] start: "+start+" duration " + duration);
    }

    public void addWatermark(InputStream is, float x, float y, float w, float h, double start, double duration) {
        OriginWatermarkData data = new OriginWatermarkData();
        data.x = x;
        data.y = y;
        data.w = w;
        data.h = h;
        data.rangeDuration =duration;
        data.rangeStart = start;
        if (is == null){
            Logger.e(TAG,"watermark inputstram not exit");
            return;
        }
        // Read only the bounds first to check the stream holds a valid image
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, opts);
        // Both dimensions must be positive, so a stream reporting 0 or -1 for either one is logged
        // and no watermark is added.
        if (opts.outWidth > 0 && opts.outHeight > 0) {
            opts.inJustDecodeBounds = false;
            try {
                // Rewinds to the stream's last mark so the full decode starts at the image header;
                // if the stream cannot reset, the IOException path returns with nothing added.
                is.reset();
            } catch (IOException e) {
                e.printStackTrace();
                Logger.e(TAG,"watermark inputstram cannot be reset");
                return;
            }
            data.bitmap = BitmapFactory.decodeStream(is, null, opts);
            originWatermarks.add(data);
        }else{
                Logger.e(TAG,"watermark inputstram error "+ opts.outWidth + " : "+ opts.outHeight);
                return;
        }
        Logger.v("[VideoSetParm]Set watermark pos [" + x +" " + y + "] start: "+start+" duration " + duration);
    }

    public int red;
    public int green;
    public int blue;

    /**
     * Each channel is stored as a separate int with no clamping to any range.
     */
    public void setFillColor(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        Logger.v("[VideoSetParm]Set fill rgb: " + red + green + blue);
    }

    public void setReverseMode(int mode) {
        reverseMode = mode;
    }
    public int reverseMode;



    public void setMinEage(int value) {
        minEage = value;
    }

    /**
     * These bounds are floats, while the clip window uses doubles.
     */
    public void setReverseInterval(float start, float end) {
        this.reverseStart = start;
        this.reverseEnd = end;
    }

    public float reverseStart;
    public float reverseEnd;

    public int getMinEage() {
        return minEage;
    }

    public void setOutputfile(String name) {
        this.outFileName = name;
    }

    /**
     * The int argument is stored in minEage; a null name leaves both fields unchanged.
     */
    public void setOutputfile(String name, int maxEge) {
        if (name == null) {
            Logger.e("VideoSetParm", "Out file name is null");
            return;
        }
        this.outFileName = name;
        this.minEage = maxEge;
    }

    /**
     * Only width and height change here; minEage keeps its earlier value.
     */
    public void setOutputfile(String name, int width, int height) {
        if (name == null) {
            Logger.e("VideoSetParm", "Out file name is null");
            return;
        }
        this.outFileName = name;
        this.outputSizeHeight = height;
        this.outputSizeWidth = width;
        Logger.v("[VideoSetParm]Set out file ["+  width + " × " +height +" ]");
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setVideoOutputBitrate(long bitrate) {
        videoOutputBitrate = bitrate;
    }

    public long videoOutputBitrate;


    /**
     * The capacity of 2 only sizes the initial array; both lists grow as entries are added.
     */
    public ArrayList<OriginWatermarkData> originWatermarks= new ArrayList<>(2);
    public ArrayList<String> concatVideo= new ArrayList<>(2);

    public int stripType = 0;
    /**
     * This is the only method that sets infileName, and it also overwrites outFileName.
     */
    public void setMediaStrip(String infile, String outFile, int stripType) {
        infileName = infile;
        this.outFileName = outFile;
        this.stripType = stripType;
        Logger.v("[VideoSetParm]Strip type " + "infile " +infile + " outfile "+outFile);
    }
    private final String TAG = "VideoSetParm";
    public String getInfileName() {
        return infileName;
    }

    /**
     * These are per-instance finals rather than statics, and AV_NORMAL and MT_STRIP_AUDIO share
     * the value 0.
     */
    public final int AV_NORMAL = 0;
    public final int AV_SCALE_REGULAR = 1;
    public final int MT_STRIP_AUDIO = 0;
    public final int MT_STRIP_VIDEO = 1;
    /**
     * Defaults to AV_SCALE_REGULAR (1); stripType's default of 0 likewise equals MT_STRIP_AUDIO.
     */
    public int mode = AV_SCALE_REGULAR;

}
