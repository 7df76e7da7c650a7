/*
 * Wraps an AR makeup track and keeps a list of makeup parts in step with a MTARBeautyMakeupModel.
 * In single-face mode the parts live in partList; in multi-face mode they live in facePartsMap,
 * keyed by face id. createEffect builds the model and the effect, and createTrack picks the track
 * class from the config type and file type. syncFromModel pushes model state into the track
 * through applyPartModels, updatePart and removePart, and getModel reads track and part state back
 * into the model. Every part lookup picks its list through model.getFaceID(), so the face id must
 * be set before part calls in multi-face mode.
 */
package com.renvozo.library.mtmediakit.ar.effect.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.renvozo.library.mtmediakit.ar.model.MTARBaseEffectModel;
import com.renvozo.library.mtmediakit.ar.model.MTARBeautyMakeupModel;
import com.renvozo.library.mtmediakit.ar.model.MTARBeautyModel;
import com.renvozo.library.mtmediakit.ar.model.MTARBeautyMakeupPartModel;
import com.renvozo.library.mtmediakit.ar.model.MTARFaceMakeupModel;
import com.renvozo.library.mtmediakit.constants.MTAREffectActionRange;
import com.renvozo.library.mtmediakit.constants.MTAREffectType;
import com.renvozo.library.mtmediakit.model.timeline.MTBaseEffectModel;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.mvar.MTARBeautyTrack;
import com.renvozo.mvar.MTARMakeupTrack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.pip.BaseEffect;
import app.ar.effect.ArBaseEffect;
import app.ar.effect.ArBeautyEffect;
import app.log.AppLogger;
import app.serialize.MathUtils;

public final class MTARBeautyMakeupEffect extends ArBeautyEffect<MTARBeautyTrack, MTARBeautyMakeupModel> {
    private static final String TAG = "MTARBeautyMakeupEffect";
    /**
     * Parts used when not in multi-face mode; created only by createEffect, and only after the
     * track is found valid, so an effect built straight through the constructor has null here.
     */
    public ArrayList<BeautyMakeupPart> partList;
    /**
     * Per-face part lists, keyed by face id; syncFromModel and applyPartModels fill them, and
     * getModel reads them back into the per-face makeup models.
     */
    public HashMap<Long, List<BeautyMakeupPart>> facePartsMap;
    public int selectedIndex = -1;

    public MTARBeautyMakeupEffect(MTARBeautyMakeupModel model) {
        super(model);
    }

    // config type: 1 = no config, 2 = suit config; file type: 1 = plist, 2 = json
    public static MTARBeautyMakeupEffect createEffect(String configPath, long startTime, long duration, int fileType, int makeupType) {
        MTARBeautyMakeupModel model = (MTARBeautyMakeupModel) ArBaseEffect.createModel(MTAREffectType.TYPE_BEAUTY_MAKEUP, configPath, startTime, duration);
        model.setConfigType(makeupType);
        model.setFileType(fileType);
        // Multi-face type is set only for an exactly empty path with a makeup type other than 1.
        // createEffect("", s, d, 2, 2) gives true; createEffect("", s, d, 2, 1) gives false, and
        // so does a null path, because "".equals(null) is false.
        model.setIsMultiFaceType("".equals(configPath) && 1 != makeupType);
        model.setBeautyType(3);
        MTARBeautyMakeupEffect beautyMakeupEffect = new MTARBeautyMakeupEffect(model);
        // The track is read from the newly built effect; if it is not valid, null is returned
        // after key-frame setup and the part collections are never created.
        MTARBeautyTrack track = beautyMakeupEffect.track;
        beautyMakeupEffect.initKeyFrameBusiness();
        if (!MathUtils.isValidTrack(track)) {
            return null;
        }
        beautyMakeupEffect.partList = new ArrayList<>();
        beautyMakeupEffect.facePartsMap = new HashMap<>();
        // Binds the effect to detection and makes it act on the video range.
        beautyMakeupEffect.rangeConfig.configBindDetection(true).configActionRange(MTAREffectActionRange.RANGE_VIDEO);
        AppLogger.debug(TAG, "create makeup effect config: " + model.getConfigPath());
        // Apart from the redundant first test, the condition means config type 2 with a file type
        // other than 2 (a plist suit). createTrack builds an MTARBeautyTrack for that case, and it
        // receives the model's beauty type of 3.
        if (model.getConfigType() != 1 && model.getConfigType() == 2 && model.getFileType() != 2) {
            track.setBeautyType(model.getBeautyType());
        }
        return beautyMakeupEffect;
    }

    @Override
    public MTITrack createTrack(MTARBaseEffectModel model) {
        // Config type 1 gives a makeup track with no config. Config type 2 gives an
        // MTARMakeupTrack for file type 2 (json) and an MTARBeautyTrack for any other file type.
        // Any other config type leaves the track null.
        MTITrack track = null;
        MTARBeautyMakeupModel makeupModel = (MTARBeautyMakeupModel) model;
        if (makeupModel.getConfigType() == 1) {
            track = MTARMakeupTrack.createWithoutConfig(model.getStartTime(), model.getDuration());
            AppLogger.debug(TAG, "createTrackReal: MTARMakeupTrack->NULL_CONFIG ");
        } else if (makeupModel.getConfigType() == 2) {
            if (makeupModel.getFileType() == 2) {
                track = MTARMakeupTrack.create(makeupModel.getConfigPath(), makeupModel.getStartTime(), makeupModel.getDuration());
                AppLogger.debug(TAG, "createTrackReal: MTARMakeupTrack->SUIT_CONFIG->CONFIGURATION_FILE_JSON ");
            } else {
                track = MTARBeautyTrack.create(makeupModel.getConfigPath(), makeupModel.getStartTime(), makeupModel.getDuration());
                AppLogger.debug(TAG, "createTrackReal: MTARMakeupTrack->SUIT_CONFIG->CONFIGURATION_FILE_PLIST");
            }
        }
        return track;
    }

    @Override
    public MTARBeautyMakeupEffect createCopy() {
        if (!isTrackValid()) {
            return null;
        }
        if (model.getConfigType() == 1) {
            // A no-config copy is rebuilt with an empty path, file type 2 and makeup type 1, so
            // its multi-face type comes out false; only timing is carried over, not parts.
            return createEffect("", model.getStartTime(), model.getDuration(), 2, 1);
        } else if (model.getConfigType() == 2) {
            // A suit copy keeps the source path and file type; parts and alphas are not copied
            // here.
            return createEffect(model.getConfigPath(), model.getStartTime(), model.getDuration(), model.getFileType(), 2);
        }
        return null;
    }

    @Override
    public boolean attachModel(MTBaseEffectModel model) {
        super.attachModel(model);
        // 更新Alpha 值
        setAlpha(((MTARBeautyMakeupModel) model).getAlpha());
        int beautyType = ((MTARBeautyMakeupModel) model).getBeautyType();
        if (isTrackValid()) {
            track.setBeautyType(beautyType);
            this.model.setBeautyType(beautyType);
        }
        return true;
    }

    @Override
    public void syncFromModel() {
        super.syncFromModel();
        // File type 1 (plist) is synced through face plists or invalidation; every other file type
        // takes the json part path below.
        if (model.getFileType() == 1) {
            if (isMultiFace()) {
                for (long key : model.getMultiARFacePlistMap().keySet()) {
                    MTARBeautyModel value = model.getMultiARFacePlistMap().get(key);
                    // Each face plist is added to the track under its face id and then invalidated
                    // for that face, so the model's per-face data is applied to this effect.
                    track.addArFacePlist(value.getConfigPath(), key);
                    model.invalidateByFaceId(key, this);
                }
            } else {
                model.invalidate(this);
            }
        } else {
            setPublicConfig(model.getPublicConfig());
            String[] beautyMakeupPartOrders = model.getBeautyMakeupPartOrders();
            if (model.getFileType() == 1) {
                AppLogger.warn(TAG, "method caller should be CONFIGURATION_FILE_JSON");
            } else {
                if (isTrackValid()) {
                    ((MTARMakeupTrack) track).setAllARGroupOrder(beautyMakeupPartOrders);
                }
            }
            // For each face, the face's suit is reloaded into the track and its parts are rebuilt
            // from the track's group data; then that face's part models are applied.
            if (isMultiFace()) {
                for (long key : model.getARFaceBeautyMakeupMap().keySet()) {
                    MTARFaceMakeupModel makeupModel = model.getARFaceBeautyMakeupMap().get(key);
                    String resPath = makeupModel.getConfigPath();
                    if (isTrackValid()) {
                        if (isMultiFace()) {
                            // 先移除旧的彩妆
                            if (facePartsMap.containsKey(key) && isTrackValid() && model.isMultiFaceType()) {
                                ((MTARMakeupTrack) track).removeArFaceSuitPlist(model.getARFaceBeautyMakeupMap().get(key).getConfigPath(), key);
                                facePartsMap.remove(key);
                                model.getARFaceBeautyMakeupMap().remove(key);
                            }
                            ((MTARMakeupTrack) track).addArFaceSuitPlist(resPath, key);
                            List<BeautyMakeupPart> parts = new ArrayList<>();
                            MTARMakeupTrack.ARMakeupGroupData[] arFaceGroupDatas = ((MTARMakeupTrack) track).getArFaceGroupDatas(key);
                            // A null group-data array is treated as empty, so the face still gets
                            // a list, possibly an empty one.
                            for (MTARMakeupTrack.ARMakeupGroupData data : arFaceGroupDatas != null ? arFaceGroupDatas : new MTARMakeupTrack.ARMakeupGroupData[0]) {
                                BeautyMakeupPart part = new BeautyMakeupPart(key, data.groupDataId, data.groupName, data.groupAlpha);
                                parts.add(part);
                            }
                            facePartsMap.put(key, parts);
                            model.putARFaceBeautyMakeupMap(key, resPath);
                            // Setting the face id here makes the following applyPartModels call,
                            // and its findPart and getParts calls, work on this face's list.
                            model.setFaceID(key);
                        }
                    }
                    // The part models are applied for every face, even when the track is not
                    // valid; updatePart then returns null and each part is skipped.
                    List<MTARBeautyMakeupPartModel> beautyMakeupPartModels = makeupModel.getMakeupPartModels();
                    applyPartModels(beautyMakeupPartModels);
                }
            } else {
                List<MTARBeautyMakeupPartModel> beautyMakeupPartModels = model.getBeautyMakeupPartModels();
                applyPartModels(beautyMakeupPartModels);
            }
        }
    }

    /**
     * apply models
     *
     * @param beautyMakeupPartModels
     */
    public void applyPartModels(List<MTARBeautyMakeupPartModel> beautyMakeupPartModels) {
        // The first pass adds or refreshes every part named by a model, then overrides the track's
        // default alpha with the model's alpha. The second pass removes local parts that no model
        // names. For example, with models A and B and local parts A, B and C, only C is removed
        // from the track and the list.
        for (MTARBeautyMakeupPartModel partModel : beautyMakeupPartModels) {
            String partName = partModel.getPartName();
            String partPath = partModel.getConfigPath();
            List<BeautyMakeupPart> parts;
            if (isMultiFace()) {
                // The current face's list is created lazily so that updatePart always has a list
                // to append to.
                if (facePartsMap.get(model.getFaceID()) == null) {
                    facePartsMap.put(model.getFaceID(), new ArrayList<BeautyMakeupPart>());
                }
                parts = facePartsMap.get(model.getFaceID());
            } else {
                parts = partList;
            }

            updatePart(partName, partPath, parts);

            // If the part cannot be found after updatePart (empty config path, invalid track or no
            // group data), this part model is skipped and the loop goes on with the next one.
            if (findPart(partModel.getPartName()) == null) {
                continue;
            }
            findPart(partModel.getPartName()).setPartAlpha(partModel.getPartAlpha());
        }
        // 找到本地已存在, 但model中没有的分层删除掉
        for (BeautyMakeupPart part : getParts()) {
            boolean needToRemove = true;
            for (MTARBeautyMakeupPartModel partModel : beautyMakeupPartModels) {
                if (partModel.getPartName().equals(part.mPartName)) {
                    needToRemove = false;
                    break;
                }
            }
            if (!needToRemove) {
                continue;
            }
            List<BeautyMakeupPart> parts = isMultiFace() ? facePartsMap.get(model.getFaceID()) : partList;
            removePart(part.getPartName(), parts);
        }
    }

    @Override
    public MTBaseEffectModel getModel() {
        // Plist effects copy per-face or whole-effect data into the model. Json effects write the
        // group order and rebuild part models from the local parts.
        if (this.model.getFileType() == 1) {
            if (isMultiFace()) {
                for (long faceId : this.model.getMultiARFacePlistMap().keySet()) {
                    this.model.extraDataToModelByFaceId(faceId, this);
                }
            } else {
                this.model.extraDataToModel(this);
            }
        } else {
            MTARBeautyMakeupModel m = this.model;
            m.setConfigPath(configPath);
            String[] partOrders;
            if (m.getFileType() == 1) {
                AppLogger.warn(TAG, "method caller should be CONFIGURATION_FILE_JSON");
                partOrders = null;
            } else if (isTrackValid()) {
                partOrders = ((MTARMakeupTrack) track).getAllARGroupOrder();
            } else {
                partOrders = null;
            }
            m.setBeautyMakeupPartOrders(partOrders);

            if (isMultiFace()) {
                // Each face's part models are built from facePartsMap; a face with no entry gets
                // an empty list. The top-level part list is set on every pass, so after the loop
                // it holds the last face iterated.
                for (long faceId : m.getARFaceBeautyMakeupMap().keySet()) {
                    List<MTARBeautyMakeupPartModel> partModelList = new ArrayList<>();
                    BeautyMakeupPart[] partArray = null;
                    if (facePartsMap.get(faceId) != null) {
                        partArray = toPartArray(facePartsMap.get(faceId));
                    }
                    if (null != partArray) {
                        for (BeautyMakeupPart makeupPart : partArray) {
                            MTARBeautyMakeupPartModel partModel = new MTARBeautyMakeupPartModel();
                            partModel.setConfigPath(makeupPart.getConfigPath());
                            partModel.setPartAlpha(makeupPart.getPartAlpha());
                            partModel.setPartId(makeupPart.getPartId());
                            partModel.setPartName(makeupPart.getPartName());
                            partModelList.add(partModel);
                        }
                    }
                    m.setBeautyMakeupPartModels(partModelList);
                    m.getARFaceBeautyMakeupMap().get(faceId).setMakeupPartModels(partModelList);
                }
            } else {
                List<MTARBeautyMakeupPartModel> partModelList = new ArrayList<>();
                BeautyMakeupPart[] partArray = getParts();
                for (BeautyMakeupPart makeupPart : partArray) {
                    MTARBeautyMakeupPartModel partModel = new MTARBeautyMakeupPartModel();
                    partModel.setConfigPath(makeupPart.getConfigPath());
                    partModel.setPartAlpha(makeupPart.getPartAlpha());
                    partModel.setPartId(makeupPart.getPartId());
                    partModel.setPartName(makeupPart.getPartName());
                    partModelList.add(partModel);
                }
                m.setBeautyMakeupPartModels(partModelList);
            }
        }
        // Shared fields are written last, so the config path, duration, start time (from
        // getOriStartTime), z-level and effect id come from the effect itself.
        fillDataToModel(this.model);
        MTARBeautyMakeupModel mtARBeautyMakeupModel = this.model;
        mtARBeautyMakeupModel.setConfigPath(configPath);
        mtARBeautyMakeupModel.setDuration(duration);
        mtARBeautyMakeupModel.setStartTime(getOriStartTime());
        mtARBeautyMakeupModel.setZLevel(zLevel);
        mtARBeautyMakeupModel.setEffectId(getTrackId());
        return mtARBeautyMakeupModel;
    }

    public BeautyMakeupPart[] getParts() {
        // Returns the current face's parts in multi-face mode and partList otherwise, as an array
        // snapshot.
        return isMultiFace() ? toPartArray(facePartsMap.get(model.getFaceID())) : toPartArray(partList);
    }

    public BeautyMakeupPart[] toPartArray(List<BeautyMakeupPart> list) {
        // For plist effects it returns null instead of an array; otherwise it copies the list in
        // order.
        if (model.getFileType() == 1) {
            AppLogger.warn(TAG, "method caller should be CONFIGURATION_FILE_JSON");
            return null;
        }
        BeautyMakeupPart[] array = new BeautyMakeupPart[list.size()];
        for (int i = 0; i < list.size(); i++) {
            array[i] = list.get(i);
        }
        return array;
    }

    public BeautyMakeupPart findPart(String partName) {
        List<BeautyMakeupPart> parts = isMultiFace() ? facePartsMap.get(model.getFaceID()) : partList;
        return findPartIn(partName, parts);
    }

    /**
     * Returns the first part whose name equals partName, or null when none matches or the effect
     * is a plist.
     */
    public BeautyMakeupPart findPartIn(String partName, List<BeautyMakeupPart> parts) {
        if (model.getFileType() == 1) {
            AppLogger.warn(TAG, "method caller should be CONFIGURATION_FILE_JSON");
            return null;
        }
        for (BeautyMakeupPart p : parts) {
            if (partName.equals(p.getPartName())) {
                return p;
            }
        }
        return null;
    }

    public void removePart(String partName, List<BeautyMakeupPart> parts) {
        // The checks run in order: null list, then plist file type, then invalid track. Each one
        // returns without touching the track or the list.
        if (parts == null) {
            AppLogger.warn(TAG, "removePart fail parts is null");
            return;
        }
        if (model.getFileType() == 1) {
            AppLogger.warn(TAG, "method caller should be CONFIGURATION_FILE_JSON");
            return;
        }
        if (!isTrackValid()) {
            return;
        }
        // The group is removed from the track by name, scoped to the current face in multi-face
        // mode. The list removal below takes only the first entry with that name, and the track
        // removal still happens when no entry matches.
        if (isMultiFace()) {
            ((MTARMakeupTrack) track).removeArFaceGroupDataByName(partName, model.getFaceID());
        } else {
            ((MTARMakeupTrack) track).removeARGroupDataByName(partName);
        }
        for (int i = 0; i < parts.size(); i++) {
            if (parts.get(i).mPartName.equals(partName)) {
                parts.remove(i);
                break;
            }
        }
    }

    /**
     * Adds the config as a new group on the track, reads back all groups, and treats the last one
     * as the group just added. An existing part with the same name is refreshed from it; otherwise
     * a new part is appended. It returns null for an empty path, an invalid track, a plist effect
     * or no group data.
     */
    public BeautyMakeupPart updatePart(String partName, String configPath, List<BeautyMakeupPart> parts) {
        AppLogger.debug(TAG, "updateMakeupPart configPath: " + configPath + "  partName: " + partName);
        if (TextUtils.isEmpty(configPath)) {
            return null;
        }
        if (!isTrackValid()) {
            return null;
        }
        if (model.getFileType() == 1) {
            AppLogger.warn(TAG, "method caller should be CONFIGURATION_FILE_JSON");
            return null;
        }
        MTARMakeupTrack.ARMakeupGroupData[] groupDatas;
        if (isMultiFace()) {
            ((MTARMakeupTrack) track).addArFaceGroupData(configPath, model.getFaceID());
            groupDatas = ((MTARMakeupTrack) track).getArFaceGroupDatas(model.getFaceID());
        } else {
            ((MTARMakeupTrack) track).addARGroupData(configPath);
            groupDatas = ((MTARMakeupTrack) track).getARGroupDatas();
        }
        if (groupDatas == null || groupDatas.length == 0) {
            AppLogger.error(TAG, "cannot getARGroupDatas, maybe resources is not valid, config:" + configPath);
            return null;
        }
        // With groups [g1, g2] after the add, g2 supplies the part's id, name (for new parts) and
        // alpha.
        MTARMakeupTrack.ARMakeupGroupData groupData = groupDatas[groupDatas.length - 1];

        BeautyMakeupPart part = null;
        for (BeautyMakeupPart p : parts) {
            if (p.mPartName.equals(partName)) {
                part = p;
                break;
            }
        }
        if (part != null) {
            // An existing part keeps its name but takes the current face id, the new path, and the
            // id and alpha of the new group.
            part.mFaceId = model.getFaceID();
            part.setConfigPath(configPath);
            part.mPartId = groupData.groupDataId;
            part.mPartAlpha = groupData.groupAlpha;
        } else {
            part = new BeautyMakeupPart(model.getFaceID(), groupData.groupDataId, groupData.groupName, groupData.groupAlpha);
            part.setConfigPath(configPath);
            parts.add(part);
        }
        return part;
    }

    @Keep
    public class BeautyMakeupPart {

        /**
         * Group-data id on the track; the alpha setters use it to address this part's group.
         */
        private long mPartId;
        private final String mPartName;
        private float mPartAlpha;
        private String mConfigPath;
        /**
         * Face the part belongs to; it scopes alpha changes in multi-face mode.
         */
        private long mFaceId;

        public BeautyMakeupPart(long faceId, long partId, String partName, float alpha) {
            this.mFaceId = faceId;
            this.mPartId = partId;
            this.mPartName = partName;
            this.mPartAlpha = alpha;
        }

        public String getPartName() {
            return this.mPartName;
        }

        public void setPartAlpha(float alpha) {
            // When the track is not valid the call does nothing, so the stored alpha keeps its old
            // value.
            if (isTrackValid()) {
                if (isMultiFace()) {
                    ((MTARMakeupTrack) track).setArFaceGroupAlpha(this.mPartId, alpha, mFaceId);
                } else {
                    ((MTARMakeupTrack) track).setARGroupAlpha(this.mPartId, alpha);
                }
                this.mPartAlpha = alpha;
            }
        }

        public float getPartAlpha() {
            return mPartAlpha;
        }

        public long getPartId() {
            return mPartId;
        }

        public String getConfigPath() {
            return mConfigPath;
        }

        public void setConfigPath(String configPath) {
            this.mConfigPath = configPath;
        }
    }

    @Override
    public Object clone() {
        // Delegates to createCopy, so it returns null when the track is not valid or the config
        // type is neither 1 nor 2.
        return createCopy();
    }

    @Override
    public BaseEffect copy() {
        // Same as clone: a fresh effect built from the config and timing, or null.
        return createCopy();
    }
}
