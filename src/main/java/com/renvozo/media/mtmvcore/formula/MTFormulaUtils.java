/*
 * Static bridge to native formula code: it converts family names to ids and back, reads and sets a
 * per-family effect order, and looks up groups, tracks and transitions on a timeline by family, or
 * by family plus a name. Each lookup has a strong and a weak public form. Both forms check the
 * timeline, ask a private native method for an array of native handles, and wrap each handle in a
 * Java object. The strong forms retain each handle or use the plain factory call, while the weak
 * forms pass true to the constructor or use the weak factory call. A failed check or an empty
 * native result gives null, never an empty array.
 */
package com.renvozo.media.mtmvcore.formula;

import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.media.mtmvcore.MTITransition;
import com.renvozo.media.mtmvcore.MTMVFoundationFactory;
import com.renvozo.media.mtmvcore.MTMVGroup;
import com.renvozo.media.mtmvcore.MTMVTimeLine;

/**
 * 配方工具类
 */
public class MTFormulaUtils {
    /**
     * Like every native method here, this throws UnsatisfiedLinkError if the native library has
     * not been loaded first.
     */
    public static native int getFormulaVersion();

    /**
     * Converts a group name to a family int in native code; convertMTFormulaFamilyToString below
     * goes the other way.
     */
    public static native int convertStringToMTFormulaFamily(String groupName);

    public static native String convertMTFormulaFamilyToString(int fomulaFamily);

    /**
     * 通过组名查找组
     *
     * @param timeLine
     * @param family
     * @param groupName
     * @return MTMVGroup[]
     */
    public static MTMVGroup[] getGroupsByName(MTMVTimeLine timeLine, int family, String groupName) {
        // Null is returned both for a missing timeline and for one whose native side is released,
        // so callers cannot tell these cases apart.
        if (timeLine == null || timeLine.isNativeReleased()) {
            return null;
        }
        // This resolves to the private native overload because the first argument is a long
        // handle, not the timeline object.
        long[] groups = getWeakGroupsByName(timeLine.getNativeTimeLine(), family, groupName);
        if (groups == null || groups.length <= 0) {
            return null;
        }
        MTMVGroup[] groupsObj = new MTMVGroup[groups.length];
        for (int i = 0; i < groups.length; i++) {
            // The handle is retained before wrapping; getWeakGroupsByName skips this and passes
            // true to the constructor instead, so the two forms hand back wrappers with different
            // ownership.
            MTMVGroup.retainGroup(groups[i]);
            groupsObj[i] = new MTMVGroup(groups[i]);
        }
        return groupsObj;
    }

    /**
     * Same lookup as getGroupsByName, but each group is built with the true flag and without a
     * retain call.
     */
    public static MTMVGroup[] getWeakGroupsByName(MTMVTimeLine timeLine, int family, String groupName) {
        if (timeLine == null || timeLine.isNativeReleased()) {
            return null;
        }
        long[] groups = getWeakGroupsByName(timeLine.getNativeTimeLine(), family, groupName);
        if (groups == null || groups.length <= 0) {
            return null;
        }
        MTMVGroup[] groupsObj = new MTMVGroup[groups.length];
        for (int i = 0; i < groups.length; i++) {
            groupsObj[i] = new MTMVGroup(groups[i], true);
        }
        return groupsObj;
    }

    /**
     * Returns raw native group handles, or null; both public by-name group methods read it the
     * same way and differ only in how they wrap each handle.
     */
    private static native long[] getWeakGroupsByName(long timeLineClient, int family, String groupName);

    /**
     * 通过名称查找轨道
     *
     * @param timeLine
     * @param family
     * @param groupName
     * @return MTITrack[]
     */
    public static MTITrack[] getTracksByName(MTMVTimeLine timeLine, int family, String groupName) {
        if (timeLine == null || timeLine.isNativeReleased()) {
            return null;
        }
        long[] tracks = getWeakTracksByName(timeLine.getNativeTimeLine(), family, groupName);
        if (tracks == null || tracks.length <= 0) {
            return null;
        }
        MTITrack[] tracksObj = new MTITrack[tracks.length];
        for (int i = 0; i < tracks.length; i++) {
            // Tracks are built through the factory rather than a constructor; the weak form below
            // uses createWeakTrack for the same handles.
            tracksObj[i] = MTMVFoundationFactory.createTrack(tracks[i]);
        }
        return tracksObj;
    }

    public static MTITrack[] getWeakTracksByName(MTMVTimeLine timeLine, int family, String groupName) {
        if (timeLine == null || timeLine.isNativeReleased()) {
            return null;
        }
        long[] tracks = getWeakTracksByName(timeLine.getNativeTimeLine(), family, groupName);
        if (tracks == null || tracks.length <= 0) {
            return null;
        }
        MTITrack[] tracksObj = new MTITrack[tracks.length];
        for (int i = 0; i < tracks.length; i++) {
            tracksObj[i] = MTMVFoundationFactory.createWeakTrack(tracks[i]);
        }
        return tracksObj;
    }

    private static native long[] getWeakTracksByName(long timeLineClient, int family, String groupName);

    /**
     * 通过名称查找转场
     *
     * @param timeLine
     * @param family
     * @param transitionUUID
     * @return MTITransition[]
     */
    public static MTITransition[] getTransitionsByName(MTMVTimeLine timeLine, int family, String transitionUUID) {
        if (timeLine == null || timeLine.isNativeReleased()) {
            return null;
        }
        // Both by-name transition lookups call the native method spelled getWeakTransitionsyName,
        // passing the UUID as the name to match.
        long[] transitions = getWeakTransitionsyName(timeLine.getNativeTimeLine(), family, transitionUUID);
        if (transitions == null || transitions.length <= 0) {
            return null;
        }
        MTITransition[] transitionsObj = new MTITransition[transitions.length];
        for (int i = 0; i < transitions.length; i++) {
            // The handle is retained before wrapping, as with groups; getWeakTransitionsByName
            // passes true to the constructor instead.
            MTITransition.retainTransition(transitions[i]);
            transitionsObj[i] = new MTITransition(transitions[i]);
        }
        return transitionsObj;
    }

    public static MTITransition[] getWeakTransitionsByName(MTMVTimeLine timeLine, int family, String transitionUUID) {
        if (timeLine == null || timeLine.isNativeReleased()) {
            return null;
        }
        long[] transitions = getWeakTransitionsyName(timeLine.getNativeTimeLine(), family, transitionUUID);
        if (transitions == null || transitions.length <= 0) {
            return null;
        }
        MTITransition[] transitionsObj = new MTITransition[transitions.length];
        for (int i = 0; i < transitions.length; i++) {
            transitionsObj[i] = new MTITransition(transitions[i], true);
        }
        return transitionsObj;
    }

    /**
     * Takes a UUID, not a group name, though it matches with the same family-plus-name pattern as
     * the group and track lookups.
     */
    private static native long[] getWeakTransitionsyName(long timeLineClient, int family, String transitionUUID);

    /**
     * 通过family查找转场
     *
     * @param timeLine
     * @param family
     * @return MTITransition[]
     */
    public static MTITransition[] getTransitionsByFamily(MTMVTimeLine timeLine, int family) {
        if (timeLine == null || timeLine.isNativeReleased()) {
            return null;
        }
        long[] transitions = getWeakTransitionsByFamily(timeLine.getNativeTimeLine(), family);
        if (transitions == null || transitions.length <= 0) {
            return null;
        }
        MTITransition[] transitionsObj = new MTITransition[transitions.length];
        for (int i = 0; i < transitions.length; i++) {
            // Same retain-then-wrap step as the by-name form, applied to every transition of the
            // family.
            MTITransition.retainTransition(transitions[i]);
            transitionsObj[i] = new MTITransition(transitions[i]);
        }
        return transitionsObj;
    }

    public static MTITransition[] getWeakTransitionsByFamily(MTMVTimeLine timeLine, int family) {
        if (timeLine == null || timeLine.isNativeReleased()) {
            return null;
        }
        long[] transitions = getWeakTransitionsByFamily(timeLine.getNativeTimeLine(), family);
        if (transitions == null || transitions.length <= 0) {
            return null;
        }
        MTITransition[] transitionsObj = new MTITransition[transitions.length];
        for (int i = 0; i < transitions.length; i++) {
            transitionsObj[i] = new MTITransition(transitions[i], true);
        }
        return transitionsObj;
    }

    private static native long[] getWeakTransitionsByFamily(long timeLineClient, int family);

    /**
     * 通过family查找组
     *
     * @param timeLine
     * @param family
     * @return MTMVGroup[]
     */
    public static MTMVGroup[] getGroupsByFamily(MTMVTimeLine timeLine, int family) {
        if (timeLine == null || timeLine.isNativeReleased()) {
            return null;
        }
        long[] groups = getWeakGroupsByFamily(timeLine.getNativeTimeLine(), family);
        if (groups == null || groups.length <= 0) {
            return null;
        }
        MTMVGroup[] groupsObj = new MTMVGroup[groups.length];
        for (int i = 0; i < groups.length; i++) {
            // The strong family lookup retains each group before wrapping, matching
            // getGroupsByName.
            MTMVGroup.retainGroup(groups[i]);
            groupsObj[i] = new MTMVGroup(groups[i]);
        }
        return groupsObj;
    }

    public static MTMVGroup[] getWeakGroupsByFamily(MTMVTimeLine timeLine, int family) {
        if (timeLine == null || timeLine.isNativeReleased()) {
            return null;
        }
        long[] groups = getWeakGroupsByFamily(timeLine.getNativeTimeLine(), family);
        if (groups == null || groups.length <= 0) {
            return null;
        }
        MTMVGroup[] groupsObj = new MTMVGroup[groups.length];
        for (int i = 0; i < groups.length; i++) {
            // No retain here; the true flag marks the group as weak, as in getWeakGroupsByName.
            groupsObj[i] = new MTMVGroup(groups[i], true);
        }
        return groupsObj;
    }

    private static native long[] getWeakGroupsByFamily(long timeLineClient, int family);

    /**
     * 通过family查找轨道
     *
     * @param timeLine
     * @param family
     * @return MTITrack[]
     */
    public static MTITrack[] getTracksByFamily(MTMVTimeLine timeLine, int family) {
        if (timeLine == null || timeLine.isNativeReleased()) {
            return null;
        }
        long[] tracks = getWeakTracksByFamily(timeLine.getNativeTimeLine(), family);
        if (tracks == null || tracks.length <= 0) {
            return null;
        }
        MTITrack[] tracksObj = new MTITrack[tracks.length];
        for (int i = 0; i < tracks.length; i++) {
            // Same factory path as getTracksByName, now over all tracks of the family.
            tracksObj[i] = MTMVFoundationFactory.createTrack(tracks[i]);
        }
        return tracksObj;
    }

    public static MTITrack[] getWeakTracksByFamily(MTMVTimeLine timeLine, int family) {
        if (timeLine == null || timeLine.isNativeReleased()) {
            return null;
        }
        long[] tracks = getWeakTracksByFamily(timeLine.getNativeTimeLine(), family);
        if (tracks == null || tracks.length <= 0) {
            return null;
        }
        MTITrack[] tracksObj = new MTITrack[tracks.length];
        for (int i = 0; i < tracks.length; i++) {
            // The weak factory call pairs with createTrack in getTracksByFamily.
            tracksObj[i] = MTMVFoundationFactory.createWeakTrack(tracks[i]);
        }
        return tracksObj;
    }

    private static native long[] getWeakTracksByFamily(long timeLineClient, int family);

    /**
     * No timeline is passed, so the order is keyed by family alone; getEffectOrder reads it back.
     */
    public static native void setEffectOrder(int fomulaFamily, int order);

    public static native int getEffectOrder(int fomulaFamily);
}
