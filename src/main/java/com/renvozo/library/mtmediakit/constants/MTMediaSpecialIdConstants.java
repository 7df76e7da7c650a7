/*
 * Empty-string default special ids, plus bind-target codes that say whether a BindInfo points at a
 * clip or at a picture-in-picture effect.
 */
package com.renvozo.library.mtmediakit.constants;

import androidx.annotation.Keep;

import com.renvozo.library.mtmediakit.model.MTClipWrap;

import app.pip.PipEffect;

/**
 * 常量正式编号前， 请确认没有重复且适合业务
 */
@Keep
public class MTMediaSpecialIdConstants {

    public static final String[] DEFAULT_MULTI_SPECIAL_ID = {""};
    public static final String DEFAULT_SPECIAL_ID = "";

    /* 绑定目标信息 */
    public static final class BindInfo {
        /**
         * Starts at -1, equal to BIND_TARGET_UNKNOWN, so a fresh BindInfo has no target until one
         * is set.
         */
        public int bindTarget = -1;
        public MTClipWrap clip = null;
        public PipEffect extraInfo = null;

    }

    /**
     * bind target
     */
    public static final int BIND_TARGET_CLIP = 1;
    /**
     * Evaluates to 2.
     */
    public static final int BIND_TARGET_PIP = BIND_TARGET_CLIP + 1;
    public static final int BIND_TARGET_UNKNOWN = -1;
}
