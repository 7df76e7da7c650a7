/*
 * Models a still image clip that keeps its parent's speed handling and can carry a decoded bitmap.
 * The bitmap is transient, so it is never serialized and is null after deserialization. It may be
 * set only once a path exists, and releaseBmPhotoRes recycles it. Position conversions defer to
 * the parent, and the file position is further passed through checkFilePosition.
 */
package com.renvozo.library.mtmediakit.model.clip;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.renvozo.library.mtmediakit.constants.MTMediaClipType;

import app.log.AppLogger;

/**
 * 静态图片素材
 */
@Keep
public class MTPhotoClip extends MTSpeedMediaClip {
    public static final String TAG = "MTPhotoClip";
    private static final long serialVersionUID = -6048251186716388474L;
    private transient Bitmap mBmPhoto;

    public MTPhotoClip() {
        super(TAG);
        mType = MTMediaClipType.TYPE_PHOTO;
    }

    @Override
    public boolean equalsModelData(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        if (!super.equalsModelData(obj)) {
            return false;
        }
        // equals is inherited from MTSpeedMediaClip and compares only speed fields, so the bitmap
        // never affects model equality.
        return equals(obj);
    }

    /**
     * 获取静态图片素材的Bitmap素材
     */
    public Bitmap getBmPhotoRes() {
        // A recycled bitmap counts as absent, so this returns null even while the field still
        // holds it.
        if (isExistBmRes()) {
            return mBmPhoto;
        }
        return null;
    }

    @Override
    public String getClassTag() {
        return TAG;
    }

    @Override
    public long getFilePositionFromPlayPosition(final long playPosition) {
        long ret = super.getFilePositionFromPlayPosition(playPosition);
        // The parent's result is passed through checkFilePosition once more before it is logged
        // and returned.
        ret = checkFilePosition(ret);
        AppLogger.d(TAG, "getFilePositionFromPlayPosition, filePosition:" + ret);
        return ret;
    }

    @Override
    public long getPlayPositionFromFilePosition(final long filePosition) {
        long ret = super.getPlayPositionFromFilePosition(filePosition);
        AppLogger.d(TAG, "getPlayPositionFromFilePosition, relFilePosition:" + filePosition);
        return ret;
    }

    /**
     * @return 是否存在有效的图片BM
     */
    public boolean isExistBmRes() {
        return !(mBmPhoto == null || mBmPhoto.isRecycled());
    }

    /**
     * 释放图片
     */
    public void releaseBmPhotoRes() {
        if (isExistBmRes()) {
            // The field is cleared after recycling so later checks see no bitmap; calling this
            // when none is held does nothing.
            mBmPhoto.recycle();
            mBmPhoto = null;
            AppLogger.i(TAG, "release bitmap in photo clip, " + getClipId() + "," + getPath());
        }
    }

    /**
     * 设置图片
     *
     * @param bmPhoto BitmapPhoto for save
     */
    public boolean setBmPhotoRes(Bitmap bmPhoto) {
        // A bitmap is rejected until mPath is set; failure is reported only through the returned
        // flag and a log line, never by throwing.
        if (TextUtils.isEmpty(mPath)) {
            AppLogger.e(TAG, "cannot set photo bitmap, must set path");
            return false;
        }
        if (bmPhoto == null || bmPhoto.isRecycled()) {
            AppLogger.e(TAG, "cannot set photo, bitmap is not valid");
            return false;
        }
        mBmPhoto = bmPhoto;
        AppLogger.d(TAG, "set photo bitmap, path:" + getPath());
        return true;
    }
}
