/*
 * Holds the binding settings of an effect: which targets it binds to (special ids plus an action
 * range), a bind type, a detection flag and a composite flag. The config methods return this, so
 * calls can be chained. The methods that take clip or pip effect ids first resolve those ids to
 * special ids through the editor from getEditor. Every binding method then ends in
 * configBindMultiTargetSpecialIds, which swaps in the default ids and the default range when the
 * input is unusable. clear and the field initializers use the same defaults. clone rebuilds a
 * config through the same chained setters.
 */
package com.renvozo.library.mtmediakit.effect.config;

import defaults.ActionRangeDefaults;

import androidx.annotation.Keep;

import app.editor.ClipUpdater;
import app.editor.EditorManager;

import com.renvozo.library.mtmediakit.constants.MTAREffectActionRange;
import com.renvozo.library.mtmediakit.constants.MTMediaEffectType;
import com.renvozo.library.mtmediakit.constants.MTMediaSpecialIdConstants;

import app.pip.Effect;

import java.lang.ref.WeakReference;

import app.serialize.MathUtils;

import app.log.AppLogger;

@Keep
public class MTRangeConfig extends MTBaseRangeConfig {
    public static final String TAG = "MTRangeConfig";

    /**
     * These defaults match the ones clear restores and the ones configBindMultiTargetSpecialIds
     * falls back to, so these three places must change together.
     */
    public String[] mBindMultiTargetSpecialIds = MTMediaSpecialIdConstants.DEFAULT_MULTI_SPECIAL_ID;
    public int mBindType = 1;
    public MTAREffectActionRange mActionRange = ActionRangeDefaults.DEFAULT_ACTION_RANGE;
    public boolean mBindDetection = false;
    public boolean mEffectXComposite = false;

    /**
     * The field is transient, so it stays out of the serialized form. The weak reference does not
     * keep the editor alive, and getEditor fetches a new reference once the old one is cleared.
     */
    public transient WeakReference<ClipUpdater> mEditor;
    /**
     * Looks up the id only among PIP-type effects. When there is no editor, or no matching effect,
     * the config is returned unchanged. Otherwise the effect's specialId is bound with RANGE_PIP,
     * still subject to the validity fallback.
     */
    public MTRangeConfig configBindPipEffectId(int pipEffectId) {
        ClipUpdater editor = getEditor();
        if (editor == null) {
            return this;
        }
        Effect pipEffect = editor.findEffect(pipEffectId, MTMediaEffectType.PIP, true);
        if (pipEffect == null) {
            return this;
        }
        return configBindMultiTargetSpecialIds(MTAREffectActionRange.RANGE_PIP, pipEffect.specialId);
    }

    /**
     * Asks EditorManager for a new reference only when none is held or the held one was cleared.
     * The result can still be null, which is why every caller checks it before use.
     */
    public ClipUpdater getEditor() {
        if (mEditor == null || mEditor.get() == null) {
            mEditor = EditorManager.getInstance().getEditorRef();
        }
        return mEditor.get();
    }

    public MTRangeConfig() {
        this(TAG);
    }

    public MTRangeConfig(String tag) {
        super(tag);
    }

    /**
     * Resets only the binding fields. mEditor and any state kept in the superclass are left as
     * they are.
     */
    public void clear() {
        mBindType = 1;
        mActionRange = ActionRangeDefaults.DEFAULT_ACTION_RANGE;
        mBindDetection = false;
        mEffectXComposite = false;
        mBindMultiTargetSpecialIds = MTMediaSpecialIdConstants.DEFAULT_MULTI_SPECIAL_ID;
        AppLogger.info(TAG, "clear");
    }

    @Override
    public Object clone() {
        MTRangeConfig config = new MTRangeConfig();
        config.configBindType(this.mBindType).configActionRange(this.mActionRange)
                .configBindDetection(this.mBindDetection).configEffectXComposite(this.mEffectXComposite);
        // This is a plain reference assignment, so the clone and the original share one array
        // object. Writing an element through either one changes both.
        config.mBindMultiTargetSpecialIds = this.mBindMultiTargetSpecialIds;
        return config;
    }

    /**
     * 设置效果的作用范围
     *
     * @param actionRange 效果的作用范围
     * @return {@link MTRangeConfig}本身
     */
    public MTRangeConfig configActionRange(MTAREffectActionRange actionRange) {
        mActionRange = actionRange;
        return this;
    }

    /**
     * 设置是否绑定检测。
     *
     * @param detection 是否绑定检测
     * @return {@link MTRangeConfig}本身
     */
    public MTRangeConfig configBindDetection(boolean detection) {
        mBindDetection = detection;
        return this;
    }

    /**
     * 设置需要绑定到Clip的Id。
     *
     * @param bindClipId 需要绑定的视频Id
     * @return {@link MTRangeConfig}本身
     */
    public MTRangeConfig configBindMediaClipId(int bindClipId) {
        // Wraps the single id in a one-element array so it can reuse findClipSpecialIds. A null
        // result leaves the config unchanged and does not apply the default fallback.
        ClipUpdater editor = getEditor();
        if (editor == null) {
            return this;
        }

        String[] ids = editor.findClipSpecialIds(new int[]{bindClipId});
        if (ids == null) {
            return this;
        }
        return configBindMultiTargetSpecialIds(MTAREffectActionRange.RANGE_VIDEO, ids);
    }

    /**
     * 设置需要绑定Clip的specialId。
     *
     * @param bindTargetSpecialId 需要被对应效果的视频specialId
     * @return {@link MTRangeConfig}本身
     */
    public MTRangeConfig configBindMediaTargetSpecialId(String bindTargetSpecialId) {
        return configBindMultiTargetSpecialIds(MTAREffectActionRange.RANGE_VIDEO, bindTargetSpecialId);
    }

    /**
     * 设置多个需要绑定的视频Clip。
     *
     * @param bindClipIds 多个视频Clip的Id
     * @return {@link MTRangeConfig}本身
     */
    public MTRangeConfig configBindMultiMediaClipId(int[] bindClipIds) {
        // Passes the whole id array through in one lookup. Only a null result skips binding; an
        // empty or invalid result reaches the fallback in configBindMultiTargetSpecialIds.
        ClipUpdater editor = getEditor();
        if (editor == null) {
            return this;
        }

        String[] ids = editor.findClipSpecialIds(bindClipIds);
        if (ids == null) {
            return this;
        }
        return configBindMultiTargetSpecialIds(MTAREffectActionRange.RANGE_VIDEO, ids);
    }

    /**
     * 设置多个需要绑定的视频Clip。
     *
     * @param bindTargetSpecialIds 多个视频Clip的 {@code specialId} 数组
     * @return {@link MTRangeConfig}本身
     */
    public MTRangeConfig configBindMultiMediaTargetSpecialIds(String... bindTargetSpecialIds) {
        return configBindMultiTargetSpecialIds(MTAREffectActionRange.RANGE_VIDEO, bindTargetSpecialIds);
    }

    /**
     * 设置可变的多个Id，Id无效时恢复为默认的Id和作用范围。
     *
     * @param actionRange          {@code Video} 或者 {@code Pip}
     * @param bindTargetSpecialIds ids in {@code MTMediaClip} of {@code Video} or ids in {@code MTPIPClip}
     * @return {@link MTRangeConfig}本身
     */
    public MTRangeConfig configBindMultiTargetSpecialIds(MTAREffectActionRange actionRange, String... bindTargetSpecialIds) {
        // The check runs before any assignment, so the ids and the range are always updated as a
        // pair. For example, calling it with RANGE_PIP and an empty array stores
        // DEFAULT_MULTI_SPECIAL_ID and DEFAULT_ACTION_RANGE, and the caller's RANGE_PIP is
        // discarded.
        if (bindTargetSpecialIds == null || bindTargetSpecialIds.length == 0 || !MathUtils.isValidIds(bindTargetSpecialIds)) {
            bindTargetSpecialIds = MTMediaSpecialIdConstants.DEFAULT_MULTI_SPECIAL_ID;
            actionRange = ActionRangeDefaults.DEFAULT_ACTION_RANGE;
        }
        this.mBindMultiTargetSpecialIds = bindTargetSpecialIds;
        this.mActionRange = actionRange;
        return this;
    }

    /**
     * 设置bindType适合的可以绑定的具体类型。
     *
     * @param bindType 效果适合绑定的具体类型。
     * @return {@link MTRangeConfig}本身
     */
    public MTRangeConfig configBindType(int bindType) {
        this.mBindType = bindType;
        return this;
    }

    /**
     * 设置是不是composite操作
     *
     * @param isEffectXComposite 是否compositeEffectId
     * @return {@link MTRangeConfig}本身
     */
    public MTRangeConfig configEffectXComposite(boolean isEffectXComposite) {
        this.mEffectXComposite = isEffectXComposite;
        return this;
    }

    /**
     * Kept only as an alias; it forwards straight to configBindDetection.
     */
    @Deprecated
    public MTRangeConfig configOpenFaceDetection(boolean openFaceInfo) {
        return configBindDetection(openFaceInfo);
    }
}
