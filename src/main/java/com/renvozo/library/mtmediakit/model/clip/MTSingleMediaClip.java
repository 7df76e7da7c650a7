/*
 * Holds the editable state of one media clip: source path and type, a trim window in file time,
 * placement as fractions of the canvas, flips, background and texture settings, a deformation
 * matrix with its viewport, size, shape and scissor values, and a keyframe map keyed by file time.
 * The refresh methods read pixel values from an MTITrack and divide them by the ScreenSize canvas,
 * so the model stores normalized positions. Keyframe times are shifted between track time and file
 * time by mStartTime. Float setters pass input through MathUtils.finiteOr with the field's
 * starting value as the second argument. The isEqual helpers and equalsModelData compare parts of
 * the model, or all of it, between two clips.
 */
package com.renvozo.library.mtmediakit.model.clip;

import defaults.ClipBackgroundDefaults;

import android.graphics.PointF;
import android.renderscript.Matrix4f;
import android.text.TextUtils;

import androidx.annotation.Keep;

import app.log.AppLogger;

import app.player.ScreenSize;

import app.serialize.MathUtils;

import com.google.gson.annotations.Expose;
import com.renvozo.library.mtmediakit.constants.MTMediaClipBackgroundType;
import com.renvozo.library.mtmediakit.constants.MTMediaClipType;
import com.renvozo.library.mtmediakit.model.MTBorder;
import com.renvozo.library.mtmediakit.model.MTClipBackgroundInfo;
import com.renvozo.library.mtmediakit.model.MTClipTextureInfo;
import com.renvozo.library.mtmediakit.model.RectF;
import com.renvozo.library.mtmediakit.model.timeline.BaseClassTagModel;
import com.renvozo.library.mtmediakit.utils.ObjectUtils;
import com.renvozo.media.mtmvcore.MTBoundingPoint;
import com.renvozo.media.mtmvcore.MTITrack;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TreeMap;

/**
 * 单个媒体片段的模型
 */
@Keep
public class MTSingleMediaClip extends BaseClassTagModel {

    /**
     * 日志
     */
    private static final String TAG = "MTSingleMediaClip";

    /**
     * A fixed version id for Java serialization; transient fields such as mDeformationScale,
     * mBorder and mMemoryUsed are not written, and after default deserialization they hold Java
     * defaults (0 or null), not their initializers.
     */
    private static final long serialVersionUID = 8384476145999226709L;
    /**
     * 片段ID
     */
    private int mClipId = -1;
    /**
     * 片段宽
     */
    public int mWidth = -1;
    /**
     * 片段高
     */
    public int mHeight = -1;
    /**
     * 文件开始位置，默认为0
     */
    public long mStartPos = 0;
    /**
     * 素材开始时间
     */
    public long mStartTime = 0;
    /**
     * 素材结束时间
     */
    public long mEndTime = 0;
    /**
     * 素材文件时长
     */
    public long mFileDuration = -1;
    /**
     * 文件旋转
     */
    private int mFileRotation = 0;
    /**
     * MV旋转角度
     */
    private float mMVRotation = 0;
    /**
     * 素材路径
     */
    public String mPath;
    /**
     * 素材类型
     */
    public MTMediaClipType mType;
    /**
     * 素材背景设置
     */
    private final MTClipBackgroundInfo mBackgroundInfo = new MTClipBackgroundInfo();
    /**
     * 素材纹理信息
     */
    private final MTClipTextureInfo mTextureInfo = new MTClipTextureInfo();
    /**
     * 水平翻转
     */
    private boolean mHorizontalFlipped = false;
    /**
     * 垂直翻转
     */
    private boolean mVerticalFlipped = false;
    /**
     * 片段的中心位置X
     */
    private float mCenterX = 0.5f;
    /**
     * 片段的中心位置Y
     */
    private float mCenterY = 0.5f;
    /**
     * 片段的缩放比例X
     */
    private float mScaleX = 1f;
    /**
     * 片段的缩放比例Y
     */
    private float mScaleY = 1f;
    /**
     * 镜头反推的裁剪区域
     */
    private final RectF mDeformationScissor = new RectF(0, 0, 1, 1);
    /**
     * 图片镜头反推MV内部的viewportSize.width
     */
    private float mDeformationViewportWidth = -1;
    /**
     * 图片镜头反推MV内部的viewportSize.height
     */
    private float mDeformationViewportHeight = -1;
    /**
     * 图片镜头反推MV内部的viewportCenter.x
     */
    public float mDeformationCenterX = 0f;
    /**
     * 图片镜头反推MV内部的viewportCenter.y
     */
    public float mDeformationCenterY = 0f;
    /**
     * 图片镜头反推的目标缩放比例
     */
    @Expose
    private transient float mDeformationScale = 1f;
    /**
     * 图片镜头反推的目标旋转角度
     */
    @Expose
    private transient float mDeformationAngle = 0f;
    /**
     * 镜头反推MV内viewport清除的背景颜色（默认透明色）
     */
    private String mDeformationViewportClearColor = "#00000000";
    /**
     * 镜头反推的尺寸宽度
     */
    private float mDeformationSizeWidth = -1;
    /**
     * 镜头反推的尺寸高度
     */
    private float mDeformationSizeHeight = -1;
    /**
     * 镜头反推的水平形变程度
     */
    private float mDeformationHorizontalShape = 0.5f;
    /**
     * 镜头反推的垂直形变程度
     */
    private float mDeformationVerticalShape = 0.5f;
    /**
     * 镜头反推的中心
     */
    private float mDeformationCenterShape = 0.5f;
    /**
     * 图片的镜头反推矩阵
     */
    private float[] mDeformationMatrix = ClipBackgroundDefaults.identityMatrix;
    /**
     * 图片的镜头反推ZOrder
     */
    private int mDeformationZOrder = -100000;
    /**
     * 图片的镜头反推矩阵是否被修改过
     */
    private boolean mDeformationMatrixChange = false;
    /**
     * 目标显示宽度
     */
    public float mShowWidth = -1;
    /**
     * 目标显示高度
     */
    public float mShowHeight = -1;
    /**
     * 此素材裁剪的比例
     */
    private transient float mScissorRatio = 0f;
    /**
     * Clip边框线
     */
    @Expose
    private transient MTBorder mBorder = new MTBorder();
    /**
     * 资源是否循环播放 true(重复播放) false(不循环)
     */
    private boolean mRepeatPlay = false;
    /**
     * 此Clip的资源是否可见 true(可见，渲染) false（不可见，不渲染）
     */
    private boolean mVisible = true;
    /**
     * 标志该track是否开启了关键帧。 默认是不开启
     */
    private boolean mEnableKeyframe = false;
    /**
     * 轨道id信息
     */
    private String mSpecialId = "";
    /**
     * 客制化标记
     */
    private String mCustomTag = "";
    /**
     * 对应算法侧detect_job_id 的判别标志
     */
    private String mDetectJobExtendId = "";
    /**
     * Stays -1 until refreshClipModel copies the track's value, which it does only when the
     * ScreenSize has recordMemory set; equalsModelData does not compare it.
     */
    @Expose
    private transient long mMemoryUsed = -1;
    /**
     * 触屏区域标志
     */
    private String mTouchEventFlag;
    /**
     * 关键帧的集合，按时间存储
     */
    private TreeMap<Long, MTITrack.MTTrackKeyframeInfo> mMapKeyFrame;

    public MTSingleMediaClip() {
        // Passes the class name as the tag for BaseClassTagModel; the one-argument constructor
        // lets callers supply a different tag.
        this("MTSingleMediaClip");
    }

    public MTSingleMediaClip(String classTag) {
        super(classTag);
        // Each new clip takes an id from MathUtils.generateUniqueId; equalsModelData compares
        // mSpecialId, so two clips with identical data match only when their special ids match,
        // which may need setSpecialId on a copy.
        setSpecialId(MathUtils.generateUniqueId());
    }

    public String getTouchEventFlag() {
        return mTouchEventFlag;
    }

    public void setTouchEventFlag(String touchEventFlag) {
        this.mTouchEventFlag = touchEventFlag;
    }

    public String getDetectJobExtendId() {
        return mDetectJobExtendId;
    }

    public void setDetectJobExtendId(String detectJobExtendId) {
        this.mDetectJobExtendId = detectJobExtendId;
    }

    @Override
    public String getClassTag() {
        return super.getClassTag();
    }

    public String getSpecialId() {
        return mSpecialId;
    }

    public void setSpecialId(String specialId) {
        this.mSpecialId = specialId;
    }

    public int getClipId() {
        return mClipId;
    }

    public void setClipId(int clipId) {
        this.mClipId = clipId;
    }

    /**
     * Set Background To blur
     */
    public void setBackgroundWithBlur() {
        // The no-argument form leaves the blur amount to MTClipBackgroundInfo; the float overload
        // below passes an explicit value.
        mBackgroundInfo.setBackgroundWithBlur();
    }

    /**
     * 设置背景为 模糊当前素材
     *
     * @param blurValue 模糊值
     */
    public void setBackgroundWithBlur(float blurValue) {
        // The blur value goes through MathUtils.finiteOr with 3.0f as its second argument before
        // it reaches the background info.
        mBackgroundInfo.setBackgroundWithBlur(
                MathUtils.finiteOr(blurValue, 3.0f));
    }

    public void setBackgroundWithColor(String colorStr) {
        mBackgroundInfo.setBackgroundWithColor(colorStr);
    }

    public void setBackgroundWithNone() {
        mBackgroundInfo.setBackgroundWithNone();
    }

    public void setBackgroundWithTexture(String texturePath) {
        mBackgroundInfo.setBackgroundWithTexture(texturePath);
    }

    public float getBackgroundBlurValue() {
        return mBackgroundInfo.getBackgroundBlurValue();
    }

    private void setBackgroundCorrdinatePoint(float x, float y) {
        // Both coordinates use 0.0f as the finiteOr second argument; the method is private, so
        // only this class can move the background point.
        mBackgroundInfo.setBackgroundCorrdinatePoint(
                MathUtils.finiteOr(x, 0.0f),
                MathUtils.finiteOr(y, 0.0f));
    }

    public PointF getBackgroundPoint() {
        return mBackgroundInfo.getBackgroundPoint();
    }

    public MTMediaClipBackgroundType getBackgroundType() {
        return mBackgroundInfo.getBackgroundType();
    }

    public String getBackgroundTexture() {
        return mBackgroundInfo.getBackgroundTexture();
    }

    public String getBackgroundColor() {
        return mBackgroundInfo.getBackgroundColor();
    }

    public float[] getTextureCorrdinatePoint() {
        return mTextureInfo.getTextureCorrdinatePoint();
    }

    public void setTextureCorrdinatePoint(float x, float y) {
        // The texture point uses 0.0f as the finiteOr second argument; the getter above returns
        // whatever array MTClipTextureInfo hands back.
        mTextureInfo.setTextureCorrdinatePoint(
                MathUtils.finiteOr(x, 0.0f),
                MathUtils.finiteOr(y, 0.0f));
    }

    public float[] getTextureSize() {
        return mTextureInfo.getTextureSize();
    }

    public void setTextureSize(float width, float height) {
        // The texture size uses 1.0f for both axes as the finiteOr second argument, unlike the
        // point, which uses 0.0f.
        mTextureInfo.setTextureSize(
                MathUtils.finiteOr(width, 1.0f),
                MathUtils.finiteOr(height, 1.0f));
    }

    public void setTexture(int textureWidth, int textureHeight, float x, float y) {
        // The size is set before the point, and the int dimensions widen to float on the call,
        // e.g. 1920 becomes 1920.0f.
        setTextureSize(textureWidth, textureHeight);
        setTextureCorrdinatePoint(x, y);
    }

    /**
     * 水平翻转
     */
    public boolean isHorizontalFlipped() {
        return mHorizontalFlipped;
    }

    public void setHorizontalFlipped(boolean horizontalFlipped) {
        this.mHorizontalFlipped = horizontalFlipped;
    }

    /**
     * 垂直翻转
     */
    public boolean isVerticalFlipped() {
        return mVerticalFlipped;
    }

    public void setVerticalFlipped(boolean verticalFlipped) {
        this.mVerticalFlipped = verticalFlipped;
    }

    /**
     * 素材宽
     */
    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        // A width of 0 or less is only logged and is still stored, so callers cannot rely on
        // mWidth being positive after this call.
        if (width <= 0) {
            AppLogger.w(TAG, "error config width:" + width);
        }
        // Writing both fields overwrites any earlier setShowWidthAndHeight value; set the show
        // size after the real size when the two should differ.
        mWidth = width;
        mShowWidth = width;
    }

    /**
     * 素材高度
     */
    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        // As in setWidth, a height of 0 or less is logged and still stored.
        if (height <= 0) {
            AppLogger.w(TAG, "error config height:" + height);
        }
        mHeight = height;
        // Also resets mShowHeight, so the same ordering rule applies as for the width.
        mShowHeight = height;
    }

    /**
     * 素材开始位置
     */
    public long getStartPos() {
        return mStartPos;
    }

    public void setStartPos(long startPos) {
        this.mStartPos = startPos;
    }

    /**
     * 素材开始时间
     */
    public long getStartTime() {
        return mStartTime;
    }

    /**
     * @param startTime 开始时间
     */
    public void setStartTime(long startTime) {
        this.mStartTime = startTime;
    }

    /**
     * 素材结束时间
     *
     * @return 素材结束时间
     */
    public long getEndTime() {
        return mEndTime;
    }

    /**
     * @param endTime 结束时间
     */
    public void setEndTime(long endTime) {
        this.mEndTime = endTime;
    }

    /**
     * 素材时长 (裁剪时间的时长)
     */
    public long getDuration() {
        // This is the length of the trimmed window: start 2000 and end 7000 give 5000. Nothing
        // here keeps the end after the start, so a reversed window yields a negative value.
        return mEndTime - mStartTime;
    }

    /**
     * 素材文件时长
     *
     * @return 文件时长
     */
    public long getFileDuration() {
        return mFileDuration;
    }

    public void setFileDuration(long fileDuration) {
        this.mFileDuration = fileDuration;
    }

    /**
     * 文件旋转角度
     */
    public int getFileRotation() {
        return mFileRotation;
    }

    public void setFileRotation(int fileRotation) {
        this.mFileRotation = fileRotation;
    }

    /**
     * 是否重复播放
     */
    public boolean isRepeatPlay() {
        return mRepeatPlay;
    }

    public void setRepeatPlay(boolean repeatPlay) {
        this.mRepeatPlay = repeatPlay;
    }

    public float getShowWidth() {
        return mShowWidth;
    }

    public float getShowHeight() {
        return mShowHeight;
    }

    public void setShowWidthAndHeight(float showWidth, float showHeight) {
        // Both show sizes use -1.0f as the finiteOr second argument, the same unset value the
        // fields start with.
        this.mShowWidth = MathUtils.finiteOr(showWidth, -1.0f);
        this.mShowHeight = MathUtils.finiteOr(showHeight, -1.0f);
    }

    /**
     * x轴缩放比例
     */
    public float getScaleX() {
        return mScaleX;
    }

    public void setScaleX(float scaleX) {
        // The scale setters use 1.0f, the center setters 0.5f and rotation 0.0f; each is the
        // field's starting value.
        this.mScaleX = MathUtils.finiteOr(scaleX, 1.0f);
    }

    /**
     * y轴缩放比例
     */
    public float getScaleY() {
        return mScaleY;
    }

    public void setScaleY(float scaleY) {
        this.mScaleY = MathUtils.finiteOr(scaleY, 1.0f);
    }

    public void setScale(float scaleX, float scaleY) {
        // Each axis goes through its own setter, so each gets its own finiteOr handling.
        setScaleX(scaleX);
        setScaleY(scaleY);
    }

    /**
     * 中心点x坐标
     */
    public float getCenterX() {
        return mCenterX;
    }

    public void setCenterX(float centerX) {
        // Centers are fractions of the canvas (refreshClipModel divides track pixels by the canvas
        // size), so 0.5f is the middle.
        this.mCenterX = MathUtils.finiteOr(centerX, 0.5f);
    }

    /**
     * 中心点y坐标
     */
    public float getCenterY() {
        return mCenterY;
    }

    public void setCenterY(float centerY) {
        this.mCenterY = MathUtils.finiteOr(centerY, 0.5f);
    }

    /**
     * Mv 旋转角度
     */
    public float getMVRotation() {
        return mMVRotation;
    }

    public void setMVRotation(float degrees) {
        this.mMVRotation = MathUtils.finiteOr(degrees, 0.0f);
    }

    /**
     * 获取镜头反推缩放比例
     */
    public float getDeformationScale() {
        return mDeformationScale;
    }

    /**
     * 获取镜头反推旋转角度
     */
    public float getDeformationAngle() {
        return mDeformationAngle;
    }

    /**
     * 获取镜头反推矩阵
     */
    public Matrix4f getDeformationMatrix() {
        // Builds a new Matrix4f from the stored array. Until a setDeformationMatrix method runs,
        // that array is the shared ClipBackgroundDefaults.identityMatrix; no method here writes
        // into its elements, they only replace the reference.
        return new Matrix4f(mDeformationMatrix);
    }

    /**
     * 镜头反推检测矩阵是发生改变
     *
     * @return 是否改变
     */
    public boolean checkDeformationMatrixChange() {
        // Becomes true once either setDeformationMatrix method runs, even when it stops on a
        // non-finite entry; initDeformation is the only method here that sets it back to false.
        return mDeformationMatrixChange;
    }

    public android.graphics.RectF getDeformationScissor() {
        // Converts through the model RectF's to method; the edges follow setDeformationScissor,
        // where right = left + width and bottom = top + height.
        return mDeformationScissor.to();
    }

    /**
     * 镜头反推MV内viewport的宽度值
     */
    public float getDeformationViewportWidth() {
        return mDeformationViewportWidth;
    }

    /**
     * 镜头反推MV内viewport的高度值
     */
    public float getDeformationViewportHeight() {
        return mDeformationViewportHeight;
    }

    /**
     * 镜头反推MV内viewport可由业务侧修改背景颜色
     *
     * @return 颜色字符串
     */
    public String getDeformationViewportClearColor() {
        return mDeformationViewportClearColor;
    }

    /**
     * 镜头反推的尺寸宽度
     */
    public float getDeformationSizeWidth() {
        return mDeformationSizeWidth;
    }

    /**
     * 镜头反推的尺寸高度
     */
    public float getDeformationSizeHeight() {
        return mDeformationSizeHeight;
    }

    /**
     * 镜头反推的水平形变程度
     *
     * @return 形变程度
     */
    public float getDeformationHorizontalShape() {
        return mDeformationHorizontalShape;
    }

    /**
     * 镜头反推的垂直形变程度
     *
     * @return 形变程度
     */
    public float getDeformationVerticalShape() {
        return mDeformationVerticalShape;
    }

    /**
     * 镜头反推的中心点
     *
     * @return 中心约束点
     */
    public float getDeformationCenterShape() {
        return mDeformationCenterShape;
    }

    /**
     * 图片的镜头反推ZOrder
     */
    public int getDeformationZOrder() {
        return mDeformationZOrder;
    }

    /**
     * 镜头反推MV内viewport的中心点坐标x
     */
    public float getDeformationCenterX() {
        return mDeformationCenterX;
    }

    /**
     * 镜头反推MV内viewport的中心点坐标y
     */
    public float getDeformationCenterY() {
        return mDeformationCenterY;
    }

    /**
     * 此素材的边框
     */
    public MTBorder getBorder() {
        // A null mBorder, possible after deserialization because the field is transient, yields a
        // fresh MTBorder that is not stored, so edits to that returned object are lost; setBorder
        // creates one and keeps it.
        return mBorder == null ? new MTBorder() : mBorder;
    }

    public float getScissorRatio() {
        return mScissorRatio;
    }

    public void setScissorRatio(float scissorRatio) {
        // 0.0f is the field's starting value and the finiteOr second argument.
        this.mScissorRatio = MathUtils.finiteOr(scissorRatio, 0.0f);
    }

    public void setDeformationViewportClearColor(String deformationViewportClearColor) {
        // Stored without any format check, so any string, empty or null included, replaces the
        // initial color string as given.
        this.mDeformationViewportClearColor = deformationViewportClearColor;
    }

    public void setDeformationZOrder(int deformationZOrder) {
        // Any int is accepted as is.
        this.mDeformationZOrder = deformationZOrder;
    }

    /**
     * 检测是否为默认形变
     */
    public boolean isDefaultDeformation() {
        // True only while the size, the viewport and all three shape values still hold their
        // starting values (-1 and 0.5); the matrix, scissor and z-order are not checked.
        // initDeformation sets the size and viewport from width and height, so once it has run
        // with a real width such as 1080, this returns false.
        return 0 == java.lang.Float.compare(mDeformationSizeWidth, -1.0f)
                && 0 == java.lang.Float.compare(mDeformationSizeHeight, -1.0f)
                && 0 == java.lang.Float.compare(mDeformationViewportWidth, -1.0f)
                && 0 == java.lang.Float.compare(mDeformationViewportHeight, -1.0f)
                && 0 == java.lang.Float.compare(mDeformationCenterShape, 0.5f)
                && 0 == java.lang.Float.compare(mDeformationHorizontalShape, 0.5f)
                && 0 == java.lang.Float.compare(mDeformationVerticalShape, 0.5f);
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public long getMemoryUsed() {
        return mMemoryUsed;
    }

    public void setMemoryUsed(long memoryUsed) {
        mMemoryUsed = memoryUsed;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public MTMediaClipType getType() {
        return mType;
    }
    /**
     * 设置是否开启动画关键帧功能
     */
    public void setEnableKeyframe(boolean enable) {
        mEnableKeyframe = enable;
    }

    /**
     * 是否开启动画关键帧功能
     */
    public boolean getEnableKeyframe() {
        return mEnableKeyframe;
    }

    /**
     * 检测是否包含关键帧(无偏差)
     *
     * @param fileTimeMillis 文件中的时刻
     * @return true 当前时刻有关键帧， false 当前时刻无关键帧
     */
    public boolean containsKeyframes(long fileTimeMillis) {
        // An interval of 0 means only an exact key matches.
        return containsKeyframesWithInterval(fileTimeMillis, 0);
    }

    /**
     * 检测是否包含关键帧（偏差范围判断）
     *
     * @param fileTimeMillis        文件中的时刻
     * @param maxEqualTimeInterval 关键帧时间误差
     * @return true 当前时刻有关键帧， false 当前时刻无关键帧
     */
    public boolean containsKeyframesWithInterval(long fileTimeMillis, long maxEqualTimeInterval) {
        // Negative times never match.
        if (fileTimeMillis < 0) {
            return false;
        }
        // A null set means no keyframe was ever added, which is reported as no match.
        Set<Long> keyTimeMillis = getAllKeyframesTimes();
        if (keyTimeMillis == null) {
            return false;
        } else if (keyTimeMillis.contains(fileTimeMillis)) {
            return true;
        } else {
            // Without an exact hit, every key is checked against an inclusive tolerance: with keys
            // 1000 and 2000, time 1040 and interval 50, key 1000 matches because 40 <= 50.
            for (Long keyTime : keyTimeMillis) {
                if (Math.abs(keyTime - fileTimeMillis) <= maxEqualTimeInterval) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 清除所有关键帧
     */
    public void removeAllKeyframes() {
        if (mMapKeyFrame != null) {
            // Clears the map but keeps the object, so afterwards getAllKeyframesTimes returns an
            // empty set rather than null, and isExistKeyFrame is false.
            mMapKeyFrame.clear();
        }
    }

    /**
     * 删除关键帧
     *
     * @param fileTimeMillis 已存在的指定素材时刻关键帧
     * @see #containsKeyframes 检测是否包含关键帧(无偏差)
     */
    public void removeKeyframes(long fileTimeMillis) {
        if (mMapKeyFrame != null) {
            // Keys are file times, so pass the value that was in frameInfo.time when the keyframe
            // was stored; a missing key changes nothing.
            mMapKeyFrame.remove(fileTimeMillis);
        }
    }

    public boolean putKeyframe(MTITrack.MTTrackKeyframeInfo frameInfo) {
        if (mMapKeyFrame == null) {
            // The map is created on the first insert, with its order set by
            // ObjectUtils.ComparatorLong.
            mMapKeyFrame = new TreeMap<>(new ObjectUtils.ComparatorLong());
        }
        // The key is frameInfo.time at the moment of insertion; an entry already at that time is
        // replaced, and changing frameInfo.time later does not re-key it. Always returns true.
        mMapKeyFrame.put(frameInfo.time, frameInfo);
        return true;
    }

    public TreeMap<Long, MTITrack.MTTrackKeyframeInfo> getMapKeyFrame() {
        // Returns the live map, or null before any keyframe was added, so changes made by callers
        // go straight into this clip.
        return mMapKeyFrame;
    }

    /**
     * 获取关键帧个数
     *
     * @return 关键帧个数
     */
    public int getKeyframesSize() {
        // A null map and an empty map both count as 0.
        return mMapKeyFrame == null ? 0 : mMapKeyFrame.size();
    }

    /**
     * 获得指定key的关键帧
     *
     * @param fileTimeMillis 文件时间
     * @return 关键帧信息
     * @see #containsKeyframes 检测是否存在关键帧(无偏差)
     */
    public MTITrack.MTTrackKeyframeInfo getKeyFrameInfoByTime(long fileTimeMillis) {
        // This is an exact lookup only: negative times and a clip without a map give null.
        if (fileTimeMillis < 0) {
            return null;
        }
        Set<Long> keyTimeMillis = getAllKeyframesTimes();
        if (keyTimeMillis == null) {
            return null;
        } else if (keyTimeMillis.contains(fileTimeMillis)) {
            return mMapKeyFrame.get(fileTimeMillis);
        }
        return null;
    }

    /**
     * 获取与指定时间最接近的关键帧
     *
     * @param playTimeMillis 播放时间
     */
    public MTITrack.MTTrackKeyframeInfo getClosestKeyFrameInfoByRange(long playTimeMillis) {
        // An exact key is returned before any scanning.
        MTITrack.MTTrackKeyframeInfo keyframeInfo = getKeyFrameInfoByTime(playTimeMillis);
        if (keyframeInfo != null) {
            return keyframeInfo;
        }
        Set<Long> keyTimeList = getAllKeyframesTimes();
        if (keyTimeList == null) {
            return null;
        }
        // The index only serves to seed timeLong with the first key, so a candidate is still
        // chosen when every distance exceeds the Integer.MAX_VALUE starting gap.
        int index = 0;
        long timeLong = 0;
        long prePoor = Integer.MAX_VALUE;
        for (Long keyTime : keyTimeList) {
            if (index == 0) {
                timeLong = keyTime;
            }
            // Because of <=, a tie goes to the later key in iteration order: keys 1000 and 2000
            // with play time 1500 are both 500 away, so 2000 is returned when the map iterates in
            // ascending order.
            if (Math.abs(keyTime - playTimeMillis) <= prePoor) {
                prePoor = Math.abs(keyTime - playTimeMillis);
                timeLong = keyTime;
            }

            index++;
        }
        // With an empty but non-null map the loop does not run, timeLong stays 0, and the get on
        // the empty map returns null.
        return mMapKeyFrame.get(timeLong);
    }

    /**
     * 获取所有的关键帧对应的时间
     */
    public Set<Long> getAllKeyframesTimes() {
        // A live key view of the map; it is null rather than empty when no keyframe was ever
        // added, and the callers above test for that.
        return mMapKeyFrame == null ? null : mMapKeyFrame.keySet();
    }

    /**
     * 获取所有关键帧时间对应的轨道时间
     */
    public Set<Long> getAllKeyframesTrackTimes() {
        if (mMapKeyFrame == null) {
            return null;
        }

        // The linked set keeps the map's iteration order and drops duplicates produced by
        // clamping.
        Set<Long> result = new LinkedHashSet<>();
        Set<Long> keys = mMapKeyFrame.keySet();
        for (Long key : keys) {
            // Converts file time to track time by subtracting mStartTime and clamping to [0,
            // duration]. With start 2000 and end 7000, key 2500 gives 500 and key 9000 gives 5000;
            // keys 1000 and 1500 both give 0, leaving one entry.
            result.add(MathUtils.clamp(key - getStartTime(), 0L, this.mEndTime - this.mStartTime));
        }
        return result;
    }

    /**
     * 获取所有关键帧信息
     */
    public TreeMap<Long, MTITrack.MTTrackKeyframeInfo> getAllKeyframesInfos() {
        return mMapKeyFrame;
    }

    /**
     * 保存目标更新关键帧信息
     *
     * @param surfaceSize  画布大小
     * @param keyframeInfo 关键帧信息
     */
    public boolean copyKeyFrameInfo2Model(ScreenSize surfaceSize, MTITrack.MTTrackKeyframeInfo keyframeInfo) {
        // Values are copied without division; keyframes stored by the refresh methods already hold
        // positions divided by the canvas size, matching the normalized center fields. Always
        // returns true.
        this.setCenterX(keyframeInfo.posX);
        this.setCenterY(keyframeInfo.posY);
        this.setMVRotation(keyframeInfo.rotation);
        this.setScaleX(keyframeInfo.scaleX);
        this.setScaleY(keyframeInfo.scaleY);
        return true;
    }

    /**
     * track刷新到素材信息
     */
    public boolean refreshClipModel(ScreenSize surfaceSize, MTITrack resultTrack) {
        // MathUtils.isValidTrack gates the refresh; when it returns false, the model is left
        // untouched.
        if (!MathUtils.isValidTrack(resultTrack)) {
            return false;
        }
        int canvasWidth = surfaceSize.width;
        int canvasHeight = surfaceSize.height;
        // Track centers are in pixels and dividing by the canvas turns them into fractions: 540 on
        // a 1080-wide canvas gives 0.5.
        float centerX = resultTrack.getCenterX() / canvasWidth;
        float centerY = resultTrack.getCenterY() / canvasHeight;
        float angle = resultTrack.getRotateAngle();
        float scaleX = resultTrack.getScaleX();
        float scaleY = resultTrack.getScaleY();
        this.setCenterX(centerX);
        this.setCenterY(centerY);
        // Rotation and scale are copied without conversion.
        this.setMVRotation(angle);
        this.setScaleX(scaleX);
        this.setScaleY(scaleY);
        setRepeatPlay(resultTrack.isRepeat());
        // The border is refreshed from the same track and canvas, subject to setBorder's own null
        // and id check.
        setBorder(surfaceSize, resultTrack);
        // Memory use is copied only when the caller's ScreenSize asks for it; otherwise
        // mMemoryUsed keeps its old value.
        if (surfaceSize.recordMemory) {
            this.setMemoryUsed(resultTrack.getMemoryUsed());
        }
        return true;
    }

    /**
     * track刷新到关键帧追踪信息
     *
     * @param surfaceSize   画布大小
     * @param resultTrack   关键帧适用Track
     * @param trackTimeList 轨道时间
     */
    public boolean refreshClipModelsForKeyFramesByTimes(ScreenSize surfaceSize
            , MTITrack resultTrack, Set<Long> trackTimeList) {
        if (!MathUtils.isValidTrack(resultTrack)) {
            return false;
        }
        // The flag is set and the keyframes are cleared before the empty check, so a null or empty
        // trackTimeList leaves the clip with no keyframes but still returns true.
        this.setEnableKeyframe(resultTrack.getEnableKeyframe());
        this.removeAllKeyframes();
        if (trackTimeList == null || trackTimeList.isEmpty()) {
            return true;
        }
        for (Long trackTime : trackTimeList) {
            // Each info object the track returns is changed in place and then stored directly in
            // the map.
            MTITrack.MTTrackKeyframeInfo frameInfo = resultTrack.getKeyframeByTime(trackTime);
            long clipTime = frameInfo.time;
            // Track time becomes file time by adding mStartTime and clamping to [mStartTime,
            // mFileDuration]: with start 2000 and file duration 10000, track time 500 becomes 2500
            // and 9000 becomes 10000.
            clipTime = MathUtils.clamp(clipTime + getStartTime(), getStartTime(), getFileDuration());
            frameInfo.time = clipTime;
            // Pixel positions become canvas fractions: posX 540 on a width of 1080 becomes 0.5.
            frameInfo.posX /= (float) surfaceSize.width;
            frameInfo.posY /= (float) surfaceSize.height;
            this.putKeyframe(frameInfo);
        }
        return true;
    }

    /**
     * 从track的关键帧刷新素材的关键帧信息
     *
     * @param surfaceSize 画布大小
     * @param resultTrack 生效的Track
     */
    public boolean refreshClipModelsFromKeyFrames(ScreenSize surfaceSize, MTITrack resultTrack) {
        if (!MathUtils.isValidTrack(resultTrack)) {
            return false;
        }
        // The conversion is the same as in refreshClipModelsForKeyFramesByTimes, but it runs over
        // every keyframe the track reports instead of chosen times.
        this.setEnableKeyframe(resultTrack.getEnableKeyframe());
        MTITrack.MTTrackKeyframeInfo[] infos = resultTrack.getKeyframes();
        // The clear comes after the track's array is read, and each info's time is rewritten
        // before putKeyframe, so its time field equals its map key.
        this.removeAllKeyframes();
        for (MTITrack.MTTrackKeyframeInfo frameInfo : infos) {
            long trackTime = frameInfo.time;
            trackTime = MathUtils.clamp(trackTime + getStartTime(), getStartTime(), getFileDuration());
            frameInfo.time = trackTime;
            frameInfo.posX /= (float) surfaceSize.width;
            frameInfo.posY /= (float) surfaceSize.height;
            this.putKeyframe(frameInfo);
        }
        return true;
    }

    /**
     * ClipModel副本刷新到现有素材信息
     *
     * @param clipModel clip 信息
     */
    public boolean refreshClipModelByModel(MTSingleMediaClip clipModel) {
        // Copies placement, size and the deformation size, viewport and shape values; the
        // deformation matrix, scissor, z-order, keyframes and background are left as they are.
        this.setCenterX(clipModel.getCenterX());
        this.setCenterY(clipModel.getCenterY());
        this.setMVRotation(clipModel.getMVRotation());
        this.setScaleX(clipModel.getScaleX());
        this.setScaleY(clipModel.getScaleY());
        // setWidth and setHeight also overwrite this clip's show size with the source's width and
        // height, not with the source's show size.
        this.setWidth(clipModel.getWidth());
        this.setHeight(clipModel.getHeight());
        this.setDeformationSize(clipModel.getDeformationSizeWidth(), clipModel.getDeformationSizeHeight());
        this.setDeformationViewport(clipModel.getDeformationViewportWidth(), clipModel.getDeformationViewportHeight());
        this.setDeformationCenterShape(clipModel.getDeformationCenterShape());
        this.setDeformationHorizontalShape(clipModel.getDeformationHorizontalShape());
        this.setDeformationVerticalShape(clipModel.getDeformationVerticalShape());
        return true;
    }

    /**
     * 刷新素材边框信息
     *
     * @param surfaceSize 画布大小
     * @param resultTrack track信息
     */
    public void setBorder(ScreenSize surfaceSize, MTITrack resultTrack) {
        // A null track or a negative track id is only logged, together with the clip path.
        if (resultTrack == null || resultTrack.getTrackID() < 0) {
            AppLogger.e(TAG, "cannot set border, track is not valid, " + getPath());
            return;
        }
        int canvasWidth = surfaceSize.width;
        int canvasHeight = surfaceSize.height;
        MTBoundingPoint[] boundingPointArray = resultTrack.getBoundingPointMsg();
        if (boundingPointArray != null && boundingPointArray.length > 0) {
            // Only the first bounding point is used; a null or empty array leaves the border
            // unchanged.
            MTBoundingPoint boundingPoint = boundingPointArray[0];
            // Each corner is divided by the canvas size: a top-left of (108, 192) on a 1080 by
            // 1920 canvas gives (0.1, 0.1).
            float topLeftX = boundingPoint.mTopLeft.x / canvasWidth;
            float topLeftY = boundingPoint.mTopLeft.y / canvasHeight;
            float bottomLeftX = boundingPoint.mBottomLeft.x / canvasWidth;
            float bottomLeftY = boundingPoint.mBottomLeft.y / canvasHeight;
            float topRightX = boundingPoint.mTopRight.x / canvasWidth;
            float topRightY = boundingPoint.mTopRight.y / canvasHeight;
            float bottomRightX = boundingPoint.mBottomRight.x / canvasWidth;
            float bottomRightY = boundingPoint.mBottomRight.y / canvasHeight;
            setBorder(topLeftX, topLeftY, bottomLeftX, bottomLeftY, topRightX, topRightY, bottomRightX, bottomRightY);
        }
    }

    /**
     * 设置边框数据
     *
     * @param topLeftX     左上角x
     * @param topLeftY     左上角y
     * @param bottomLeftX  左下角x
     * @param bottomLeftY  左下角y
     * @param topRightX    右上角x
     * @param topRightY    右上角y
     * @param bottomRightX 右下角x
     * @param bottomRightY 右下角y
     */
    public void setBorder(float topLeftX, float topLeftY, float bottomLeftX, float bottomLeftY, float topRightX, float topRightY, float bottomRightX, float bottomRightY) {
        // The border is recreated here because the transient field can be null after
        // deserialization.
        if (mBorder == null) {
            mBorder = new MTBorder();
        }
        // For each corner, the finiteOr second arguments are that corner of the unit square:
        // top-left (0,0), bottom-left (0,1), top-right (1,0), bottom-right (1,1).
        topLeftX = MathUtils.finiteOr(topLeftX, 0.0f);
        topLeftY = MathUtils.finiteOr(topLeftY, 0.0f);
        bottomLeftX = MathUtils.finiteOr(bottomLeftX, 0.0f);
        bottomLeftY = MathUtils.finiteOr(bottomLeftY, 1.0f);
        topRightX = MathUtils.finiteOr(topRightX, 1.0f);
        topRightY = MathUtils.finiteOr(topRightY, 0.0f);
        bottomRightX = MathUtils.finiteOr(bottomRightX, 1.0f);
        bottomRightY = MathUtils.finiteOr(bottomRightY, 1.0f);
        mBorder
                .setTopLeftRatio(topLeftX, topLeftY)
                .setBottomLeftRatio(bottomLeftX, bottomLeftY)
                .setTopRightRatio(topRightX, topRightY)
                .setBottomRightRatio(bottomRightX, bottomRightY);
    }

    /**
     * 设置镜头反推的尺寸
     *
     * @param width  宽度
     * @param height 高度
     */
    public void setDeformationSize(float width, float height) {
        // -1.0f is the starting value that isDefaultDeformation checks for.
        mDeformationSizeWidth = MathUtils.finiteOr(width, -1.0f);
        mDeformationSizeHeight = MathUtils.finiteOr(height, -1.0f);
    }

    /**
     * 设置镜头反推的水平形变程度
     *
     * @param shapeValue 形变程度
     */
    public void setDeformationHorizontalShape(float shapeValue) {
        // 0.5f is the starting value that isDefaultDeformation checks for; the vertical and center
        // shapes below use the same value.
        mDeformationHorizontalShape = MathUtils.finiteOr(shapeValue, 0.5f);
    }

    /**
     * 设置镜头反推的垂直形变程度
     *
     * @param shapeValue 形变程度
     */
    public void setDeformationVerticalShape(float shapeValue) {
        mDeformationVerticalShape = MathUtils.finiteOr(shapeValue, 0.5f);
    }

    /**
     * 设置镜头反推的中心约束点
     *
     * @param shapeValue 中心约束点
     */
    public void setDeformationCenterShape(float shapeValue) {
        mDeformationCenterShape = MathUtils.finiteOr(shapeValue, 0.5f);
    }

    /**
     * 设置镜头反推viewport信息
     *
     * @param width  MV中显示宽度
     * @param height MV中显示高度
     */
    public void setDeformationViewport(float width, float height) {
        // The viewport uses -1.0f like the size, which is again what isDefaultDeformation checks.
        mDeformationViewportWidth = MathUtils.finiteOr(width, -1.0f);
        mDeformationViewportHeight = MathUtils.finiteOr(height, -1.0f);
    }

    /**
     * 设置反推镜头矩阵，将6个值的仿射矩阵转换为4x4矩阵
     *
     * @param m float[6] {m0, m1, tx, m3, m4, ty}
     */
    public void setDeformationMatrix3f(float[] m) {
        // The input needs at least six entries. The 2x2 part goes to indices 0, 1, 4 and 5, the
        // translation to 12 and 13, and 1 to the diagonal at 10 and 15: {2, 0, 10, 0, 2, 20} gives
        // [2,0,0,0, 0,2,0,0, 0,0,1,0, 10,20,0,1].
        float[] deformationMatrix = new float[16];
        deformationMatrix[0] = m[0];
        deformationMatrix[1] = m[1];
        deformationMatrix[2] = 0.0f;
        deformationMatrix[3] = 0.0f;
        deformationMatrix[4] = m[3];
        deformationMatrix[5] = m[4];
        deformationMatrix[6] = 0.0f;
        deformationMatrix[7] = 0.0f;
        deformationMatrix[8] = 0.0f;
        deformationMatrix[9] = 0.0f;
        deformationMatrix[10] = 1.0f;
        deformationMatrix[11] = 0.0f;
        deformationMatrix[12] = m[2];
        deformationMatrix[13] = m[5];
        deformationMatrix[14] = 0.0f;
        deformationMatrix[15] = 1.0f;
        // The new matrix and the change flag are stored before the finite check, so after a
        // non-finite entry they stay in place while the center, angle and scale keep their old
        // values.
        this.mDeformationMatrix = deformationMatrix;
        this.mDeformationMatrixChange = true;

        for (int i = 0; i < mDeformationMatrix.length; i++) {
            if (!Float.isFinite(mDeformationMatrix[i])) {
                String info = "setDeformationMatrix4f wrong position :" + i;
                // When AppLogger.debugEnabled is set, the bad index is thrown as a
                // RuntimeException; otherwise the method returns without logging.
                if (AppLogger.debugEnabled) {
                    throw new RuntimeException(info);
                }
                return;
            }
        }
        // Only this affine path zeros the deformation center; setDeformationMatrix4f leaves it as
        // it is.
        this.mDeformationCenterX = 0;
        this.mDeformationCenterY = 0;
        // Angle and scale are derived by MathUtils from the full 16-entry array.
        mDeformationAngle = MathUtils.matrixAngle(mDeformationMatrix);
        mDeformationScale = MathUtils.matrixScale(mDeformationMatrix);
    }

    /**
     * 设置反推镜头矩阵（java侧直接设置)
     */
    public void setDeformationMatrix4f(Matrix4f matrix) {
        mDeformationMatrix = matrix.getArray();
        mDeformationMatrixChange = true;
        // The same order as in the affine setter: store and flag first, then check all entries.
        for (int i = 0; i < mDeformationMatrix.length; i++) {
            if (!Float.isFinite(mDeformationMatrix[i])) {
                String info = "setDeformationMatrix4f wrong position :" + i;
                if (AppLogger.debugEnabled) {
                    throw new RuntimeException(info);
                }
                return;
            }
        }
        // Only angle and scale are recomputed; mDeformationCenterX and mDeformationCenterY keep
        // their values.
        this.mDeformationAngle = MathUtils.matrixAngle(mDeformationMatrix);
        this.mDeformationScale = MathUtils.matrixScale(mDeformationMatrix);
    }

    /**
     * 重置镜头反推信息
     */
    public void initDeformation() {
        // Reads the current width and height, so call this after setWidth and setHeight; with a
        // width of -1, the viewport and size stay at -1.
        setDeformationViewport(getWidth(), getHeight());
        setDeformationSize(getWidth(), getHeight());
        // Goes through setDeformationMatrix4f so angle and scale are recomputed from the default
        // matrix.
        setDeformationMatrix4f(new Matrix4f(ClipBackgroundDefaults.identityMatrix));
        setDeformationVerticalShape(0.5f);
        setDeformationHorizontalShape(0.5f);
        setDeformationCenterShape(0.5f);
        // Resets to the full unit area, with right and bottom at 1.
        setDeformationScissor(0f, 0f, 1f, 1f);
        // This must come last, because setDeformationMatrix4f above sets the flag to true.
        mDeformationMatrixChange = false;
    }


    /**
     * 镜头反推裁剪大小
     *
     * @param left    裁剪点x
     * @param top     裁剪点y
     * @param offsetX 裁剪宽度
     * @param offsetY 裁剪高度
     */
    public void setDeformationScissor(float left, float top, float offsetX, float offsetY) {
        // A width or height of exactly 0 is refused: it throws when debug logging is on and is
        // otherwise ignored. Negative extents pass.
        if (offsetX == 0 || offsetY == 0) {
            if (AppLogger.debugEnabled) {
                throw new RuntimeException("cannot setDeformationScissor, width = " + offsetX + ", height = " + offsetY);
            }
            return;
        }

        // The last two arguments are extents, not edges: (0.1, 0.2, 0.5, 0.6) stores left 0.1, top
        // 0.2, right 0.6 and bottom 0.8.
        mDeformationScissor.left = left;
        mDeformationScissor.top = top;
        mDeformationScissor.right = left + offsetX;
        mDeformationScissor.bottom = top + offsetY;
    }

    /**
     * 是否背景相同
     */
    public boolean isEqualBackground(MTSingleMediaClip clip) {
        // The background point and type must both match before the per-type check.
        boolean pointEqual = getBackgroundPoint().equals(clip.getBackgroundPoint());
        boolean typeEqual = false;
        if (pointEqual && getBackgroundType() == clip.getBackgroundType()) {
            typeEqual = true;
        }
        if (!typeEqual) {
            return false;
        }
        switch (getBackgroundType()) {
            case COLOR:
                // Color backgrounds compare their color strings with equals.
                return getBackgroundColor().equals(clip.getBackgroundColor());
            case TEXTURE:
                // When either texture path is non-empty, the paths decide; when both are empty,
                // the case falls through to BLUR and compares blur values.
                if (!TextUtils.isEmpty(getBackgroundTexture()) || !TextUtils.isEmpty(clip.getBackgroundTexture())) {
                    return TextUtils.equals(getBackgroundTexture(), clip.getBackgroundTexture());
                }
                // 纹理为空时比较模糊值
            case BLUR:
                // Blur values are compared approximately through MathUtils.approxEquals.
                return MathUtils.approxEquals(getBackgroundBlurValue(), clip.getBackgroundBlurValue());
            default:
                // Any other type counts as equal once point and type have matched.
                return typeEqual;
        }
    }

    /**
     * 是否纹理坐标相同
     */
    public boolean isEqualClipTextureInfo(MTSingleMediaClip clip) {
        // A shared texture info object short-cuts to true; otherwise MTClipTextureInfo.equals
        // decides.
        if (mTextureInfo == clip.mTextureInfo) {
            return true;
        }
        return mTextureInfo.equals(clip.mTextureInfo);
    }

    /**
     * 是否相同镜头反推裁剪区域
     */
    public boolean isEqualDeformationScissor(MTSingleMediaClip clip) {
        // Uses == on floats, so NaN edges never match and 0.0f equals -0.0f, unlike the
        // Float.compare used for the matrix below.
        return mDeformationScissor.left == clip.mDeformationScissor.left &&
                mDeformationScissor.right == clip.mDeformationScissor.right &&
                mDeformationScissor.top == clip.mDeformationScissor.top &&
                mDeformationScissor.bottom == clip.mDeformationScissor.bottom;
    }

    /**
     * 是否相同镜头反推矩阵
     */
    public boolean isEqualDeformationMatrix(MTSingleMediaClip clip) {
        // Walks the length of this clip's array and reads the same indices from the other clip;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f.
        for (int i = 0; i < mDeformationMatrix.length; i++) {
            if (Float.compare(mDeformationMatrix[i], clip.mDeformationMatrix[i]) != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 校验素材需要播放的文件时间
     * 小于0时返回0，超出文件时长时返回文件时长
     *
     * @param position 素材中文件位置
     * @return 有效的文件位置
     */
    public long checkFilePosition(long position) {
        // Clamps to [0, mFileDuration]: with a duration of 8000, -5 gives 0 and 9000 gives 8000.
        // While mFileDuration is still -1, any position of 0 or more gives -1.
        if (position < 0) {
            position = 0;
        } else if (position > mFileDuration) {
            position = mFileDuration;
        }
        return position;
    }

    /**
     * 由播放位置获取文件位置
     */
    public long getFilePositionFromPlayPosition(long playPosition) {
        // Play and file positions are treated as one timeline here, so the only change is the
        // clamp.
        return checkFilePosition(playPosition);
    }

    /**
     * 由文件位置获取播放位置
     */
    public long getPlayPositionFromFilePosition(long filePosition) {
        // An identity mapping without the clamp, so out-of-range input does not round-trip the
        // same way as through getFilePositionFromPlayPosition.
        return filePosition;
    }

    /**
     * 获取文件位置对应的倍速
     */
    public double getSpeedFromFilePosition(long filePosition) {
        // Returns a constant 1 whatever the position.
        return 1f;
    }

    public boolean isExistKeyFrame() {
        // Needs the enable flag as well as a non-empty map, so stored keyframes with the flag off
        // report false.
        return mEnableKeyframe && mMapKeyFrame != null && mMapKeyFrame.size() > 0;
    }

    public boolean equalsModelData(Object o) {
        if (this == o) {
            return true;
        }
        // getClass equality means a subclass instance never matches a plain clip.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MTSingleMediaClip that = (MTSingleMediaClip) o;
        // Floats go through Float.compare, so NaN fields match each other. Not compared: mClipId,
        // the show width and height, the border, memory use, the touch flag, and the derived
        // deformation scale and angle.
        boolean basicEquals = this.mWidth == that.mWidth &&
                this.mHeight == that.mHeight &&
                this.mStartPos == that.mStartPos &&
                this.mStartTime == that.mStartTime &&
                this.mEndTime == that.mEndTime &&
                this.mFileDuration == that.mFileDuration &&
                this.mFileRotation == that.mFileRotation &&
                java.lang.Float.compare(that.mMVRotation, mMVRotation) == 0 &&
                this.mHorizontalFlipped == that.mHorizontalFlipped &&
                this.mVerticalFlipped == that.mVerticalFlipped &&
                java.lang.Float.compare(that.mCenterX, mCenterX) == 0 &&
                java.lang.Float.compare(that.mCenterY, mCenterY) == 0 &&
                java.lang.Float.compare(that.mScaleX, mScaleX) == 0 &&
                java.lang.Float.compare(that.mScaleY, mScaleY) == 0 &&
                java.lang.Float.compare(that.mDeformationViewportWidth, mDeformationViewportWidth) == 0 &&
                java.lang.Float.compare(that.mDeformationViewportHeight, mDeformationViewportHeight) == 0 &&
                java.lang.Float.compare(that.mDeformationCenterX, mDeformationCenterX) == 0 &&
                java.lang.Float.compare(that.mDeformationCenterY, mDeformationCenterY) == 0 &&

                java.lang.Float.compare(that.mDeformationSizeWidth, mDeformationSizeWidth) == 0 &&
                java.lang.Float.compare(that.mDeformationSizeHeight, mDeformationSizeHeight) == 0 &&

                java.lang.Float.compare(that.mDeformationHorizontalShape, mDeformationHorizontalShape) == 0 &&
                java.lang.Float.compare(that.mDeformationVerticalShape, mDeformationVerticalShape) == 0 &&
                java.lang.Float.compare(that.mDeformationCenterShape, mDeformationCenterShape) == 0 &&
                mDeformationZOrder == that.mDeformationZOrder &&
                mDeformationMatrixChange == that.mDeformationMatrixChange &&
                java.lang.Float.compare(that.mScissorRatio, mScissorRatio) == 0 &&
                mRepeatPlay == that.mRepeatPlay &&
                mVisible == that.mVisible;
        // Reference fields use ObjectUtils.equalsNullSafe, and the matrix is compared entry by
        // entry with Arrays.equals.
        boolean equals = basicEquals &&
                ObjectUtils.equalsNullSafe(mPath, that.mPath) &&
                this.mType == that.mType &&
                ObjectUtils.equalsNullSafe(mBackgroundInfo, that.mBackgroundInfo) &&
                ObjectUtils.equalsNullSafe(mTextureInfo, that.mTextureInfo) &&
                ObjectUtils.equalsNullSafe(mDeformationScissor, that.mDeformationScissor) &&
                ObjectUtils.equalsNullSafe(mDeformationViewportClearColor, that.mDeformationViewportClearColor) &&
                Arrays.equals(this.mDeformationMatrix, that.mDeformationMatrix) &&

                mEnableKeyframe == that.mEnableKeyframe;
        //关键帧，放最后
        equals = equals && (mMapKeyFrame == null && that.mMapKeyFrame == null || mMapKeyFrame != null && that.mMapKeyFrame != null && mMapKeyFrame.equals(that.mMapKeyFrame));
        // The keyframe maps checked just above must both be null, or both present and equal by
        // TreeMap.equals, so a cleared map and one never created count as different; these three
        // strings are then compared with equals directly.
        equals = equals && mSpecialId.equals(that.mSpecialId) &&
                mCustomTag.equals(that.mCustomTag)
                && mDetectJobExtendId.equals(that.mDetectJobExtendId);

        return equals;
    }
}
