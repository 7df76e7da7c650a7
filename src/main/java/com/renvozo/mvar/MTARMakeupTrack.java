/*
 * Wraps a native makeup track that holds groups added from config paths, either for every face or
 * for one face id. The factories create a track with or without a config path and return null for
 * a 0 handle. The other methods pass getCPtr(this) to same-named native methods. Groups are read
 * back as ARMakeupGroupData arrays, removed by name and given an alpha by a long id. Their order
 * is read and written as an array of strings.
 */
package com.renvozo.mvar;

import com.renvozo.media.mtmvcore.MTITrack;

/**
 * The AR engine's makeup track: makeup groups (parts) loaded from configs, for all faces or one
 * face, each with its alpha, drawn in the group order.
 */
public class MTARMakeupTrack extends MTARBeautyTrack {

    /** A loaded makeup group as the engine reports it. */
    public static class ARMakeupGroupData {
        /**
         * Filled by native code when getARGroupDatas or getArFaceGroupDatas build their arrays;
         * Java code here never writes these fields.
         */
        public long groupDataId;
        public String groupName;
        public float groupAlpha;
    }

    public MTARMakeupTrack(long ptr) {
        super(ptr);
    }

    public MTARMakeupTrack(long ptr, boolean needRelease) {
        super(ptr, needRelease);
    }

    public static MTARMakeupTrack create(String configPath, long startTimeUs, long durationUs) {
        long ptr = nativeCreate(configPath, startTimeUs, durationUs);
        return ptr == 0 ? null : new MTARMakeupTrack(ptr);
    }

    /**
     * Takes only timing and no config path; groups are then added through the add methods.
     */
    public static MTARMakeupTrack createWithoutConfig(long startTimeUs, long durationUs) {
        long ptr = nativeCreateWithoutConfig(startTimeUs, durationUs);
        return ptr == 0 ? null : new MTARMakeupTrack(ptr);
    }

    public void addARGroupData(String configPath) {
        addARGroupData(MTITrack.getCPtr(this), configPath);
    }

    public void addArFaceGroupData(String configPath, long faceId) {
        addArFaceGroupData(MTITrack.getCPtr(this), configPath, faceId);
    }

    public void addArFaceSuitPlist(String plist, long faceId) {
        addArFaceSuitPlist(MTITrack.getCPtr(this), plist, faceId);
    }

    public void removeArFaceSuitPlist(String plist, long faceId) {
        removeArFaceSuitPlist(MTITrack.getCPtr(this), plist, faceId);
    }

    /**
     * The array comes straight from native code and is neither checked nor copied here, so callers
     * should allow for a null or empty result.
     */
    public ARMakeupGroupData[] getARGroupDatas() {
        return getARGroupDatas(MTITrack.getCPtr(this));
    }

    public ARMakeupGroupData[] getArFaceGroupDatas(long faceId) {
        return getArFaceGroupDatas(MTITrack.getCPtr(this), faceId);
    }

    public void removeARGroupDataByName(String name) {
        removeARGroupDataByName(MTITrack.getCPtr(this), name);
    }

    public void removeArFaceGroupDataByName(String name, long faceId) {
        removeArFaceGroupDataByName(MTITrack.getCPtr(this), name, faceId);
    }

    /**
     * This applies the alpha to every face; setArFaceGroupAlpha takes the same id and alpha plus a
     * face id.
     */
    public void setARGroupAlpha(long groupId, float alpha) {
        setARGroupAlpha(MTITrack.getCPtr(this), groupId, alpha);
    }

    public void setArFaceGroupAlpha(long groupId, float alpha, long faceId) {
        setArFaceGroupAlpha(MTITrack.getCPtr(this), groupId, alpha, faceId);
    }

    /**
     * To reorder, read the names with getAllARGroupOrder, rearrange them, and pass the array back
     * to setAllARGroupOrder. Neither call alters the array on the Java side.
     */
    public String[] getAllARGroupOrder() {
        return getAllARGroupOrder(MTITrack.getCPtr(this));
    }

    public void setAllARGroupOrder(String[] order) {
        setAllARGroupOrder(MTITrack.getCPtr(this), order);
    }

    private static native long nativeCreate(String config, long startTime, long duration);

    private static native long nativeCreateWithoutConfig(long startTime, long duration);

    private native void addARGroupData(long track, String config);

    private native void addArFaceGroupData(long track, String config, long faceId);

    private native void addArFaceSuitPlist(long track, String plist, long faceId);

    private native void removeArFaceSuitPlist(long track, String plist, long faceId);

    private native ARMakeupGroupData[] getARGroupDatas(long track);

    private native ARMakeupGroupData[] getArFaceGroupDatas(long track, long faceId);

    private native void removeARGroupDataByName(long track, String name);

    private native void removeArFaceGroupDataByName(long track, String name, long faceId);

    private native void setARGroupAlpha(long track, long groupId, float alpha);

    private native void setArFaceGroupAlpha(long track, long groupId, float alpha, long faceId);

    private native String[] getAllARGroupOrder(long track);

    private native void setAllARGroupOrder(long track, String[] order);
}
