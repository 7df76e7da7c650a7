/*
 * Provides helper operations for the editor: bounds-checked lookup of media clips and groups by
 * timeline index, creation of a track from a single media clip, filling in clip metadata still
 * missing from the media file, and searches by clip id, special id or clip type. The media clip
 * list and the group list are treated as parallel, so index i in one pairs with index i in the
 * other, and checkDataSize rejects lists of different lengths. Most lookup failures throw a
 * RuntimeException in debug mode and otherwise log a warning and return null or false, so callers
 * must handle those results. The constructor takes the editor's weak reference from EditorManager
 * and estimates a bitmap size limit from total memory when the shared limits are unset.
 */
package app.editor;

import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.renvozo.library.mtmediakit.constants.MTMediaClipType;
import com.renvozo.library.mtmediakit.constants.MTMediaEffectType;
import com.renvozo.library.mtmediakit.model.MTClipBeforeAfterWrap;
import com.renvozo.library.mtmediakit.model.MTClipWrap;
import com.renvozo.library.mtmediakit.model.ScaleWrap;
import com.renvozo.library.mtmediakit.model.clip.MTGifClip;
import com.renvozo.library.mtmediakit.model.clip.MTMediaClip;
import com.renvozo.library.mtmediakit.model.clip.MTPhotoClip;
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip;
import com.renvozo.library.mtmediakit.model.clip.MTSnapshotClip;
import com.renvozo.library.mtmediakit.model.clip.MTVideoClip;
import com.renvozo.library.mtmediakit.utils.MVEditorTool;
import com.renvozo.library.mtmediakit.utils.ObjectUtils;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.media.mtmvcore.MTMVGroup;
import com.renvozo.media.mtmvcore.MTMVTimeLine;
import com.renvozo.media.mtmvcore.MTMVTrack;
import com.renvozo.media.mtmvcore.MTSnapshotTrack;
import com.renvozo.media.mtmvcore.MTSpriteTrack;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import defaults.ActionRangeDefaults;
import app.log.AppLogger;
import app.player.ScreenSize;
import app.pip.Effect;
import app.serialize.FileUtils;
import app.serialize.MathUtils;

/**
 * 帮助一些辅助操作
 */
public class MTEditHelper {
  /**
   * The editor whose clip list findMediaClipBySpecialId searches; isEditorReleased is true when
   * this reference or its referent is null.
   */
  public WeakReference<ClipUpdater> editorRef;
  /**
   * One template per clip type, filled once by the static block below; there is no entry for
   * snapshot clips.
   */
  public static HashMap<MTMediaClipType, MTSingleMediaClip> clipTemplates = new HashMap<>(3);

  static {
    clipTemplates.put(MTMediaClipType.TYPE_VIDEO, new MTVideoClip());
    clipTemplates.put(MTMediaClipType.TYPE_PHOTO, new MTPhotoClip());
    clipTemplates.put(MTMediaClipType.TYPE_GIF, new MTGifClip());
  }

  public MTEditHelper() {
    editorRef = EditorManager.getInstance().getEditorRef();
    // -1 is treated as unset, so the memory probe runs only while either limit still holds that
    // value.
    if (ActionRangeDefaults.maxBitmapWidth != -1 && ActionRangeDefaults.maxBitmapHeight != -1) {
      return;
    }
    int maxWidth = getMaxBitmapSize();
    // A single value bounds both sides, so the limit is a square.
    ActionRangeDefaults.maxBitmapWidth = maxWidth;
    ActionRangeDefaults.maxBitmapHeight = maxWidth;
  }

  /**
   * 根据 /proc/meminfo 中的总内存估算最大位图尺寸
   */
  private int getMaxBitmapSize() {
    long start = System.currentTimeMillis();
    long totalMemory = -1;
    String memInfoPath = "/proc/meminfo";
    String firstLine;
    FileReader fr = null;
    BufferedReader localBufferedReader = null;
    try {
      // Only the first line of /proc/meminfo is read, which is the MemTotal line.
      fr = new FileReader(memInfoPath);
      localBufferedReader = new BufferedReader(fr, 8);
      firstLine = localBufferedReader.readLine();
      if (firstLine != null) {
        // Takes the text between ':' and the first 'k', so "MemTotal:  3881234 kB" gives 3881234,
        // a size in kB; totalMemory stays -1 if the line is null or reading fails.
        totalMemory = Integer.parseInt(firstLine.substring(firstLine.indexOf(':') + 1, firstLine.indexOf('k')).trim());
      }
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      // Runs on every path, including when opening the file failed and one or both readers are
      // still null.
      ObjectUtils.closeAll(fr, localBufferedReader);
    }
    AppLogger.info("PhoneUtils", "getTotalMemory = " + totalMemory);
    int maxBitmapSize = 720;
    // The thresholds are in kB: 1024*1024*3.1 is about 3,250,586 kB and 2.1 gives about 2,202,010
    // kB. For example, 3881234 kB gives 1080, 2500000 kB gives 960, and -1 from a failed read
    // gives 720.
    if (totalMemory > 1024 * 1024 * 3.1) {
      maxBitmapSize = 1080;
    } else if (totalMemory > 1024 * 1024 * 2.1) {
      maxBitmapSize = 960;
    } else {
      maxBitmapSize = 720;
    }
    AppLogger.info("PhoneUtils", "getMaxBitmapSize:" + maxBitmapSize + ", time:" + (System.currentTimeMillis() - start));
    return maxBitmapSize;
  }

  public final void refreshClipModel(int timelineIndex, int singleClipId, List<MTMediaClip> mediaClips, List<MTMVGroup> group, ScreenSize screenSize) {
    // Any failed check below ends the call quietly, except that the lookups throw in debug mode.
    if (screenSize == null || group == null) {
      return;
    }
    if (!checkDataSize(mediaClips, group)) {
      return;
    }

    MTMediaClip mediaClip = getMediaClipAt(mediaClips, timelineIndex);
    if (mediaClip == null) {
      return;
    }
    MTMVGroup mtmvGroup = getGroupAt(group, timelineIndex);
    if (mtmvGroup == null) {
      return;
    }
    // The clip is looked up by singleClipId, and the same value is then used as the track's index
    // in the group's weak track array.
    MTSingleMediaClip singleClipAt = mediaClip.getClip(singleClipId);
    if (singleClipAt == null) {
      return;
    }
    singleClipAt.refreshClipModel(screenSize, getWeakTrack(mtmvGroup, singleClipId));
  }


  /**
   * 检查时间线是否有效，无效时抛出异常
   *
   * @param mvTimeLine 要检查的 TimeLine
   */
  public final void checkTimeline(MTMVTimeLine mvTimeLine) {
    if (!isTimelineValid(mvTimeLine)) {
      // The message holds either "null" or the native timeline handle and its released flag.
      throw new RuntimeException("invalid timeline, :" + (mvTimeLine == null ? "null" : mvTimeLine.getNativeTimeLine() + "," + mvTimeLine.isNativeReleased()));
    }
  }

  public final boolean isTimelineValid(MTMVTimeLine mvTimeLine) {
    // Validity is decided entirely by MathUtils.isValidTimeline.
    if (!MathUtils.isValidTimeline(mvTimeLine)) {
      return false;
    }
    return true;
  }

  /**
   * 销毁track
   */
  public final void releaseTrack(MTITrack track) {
    // A null track is ignored, so callers may pass the result of a failed lookup.
    if (track != null) {
      track.release();
    }
  }

  /**
   * 检查 clip 列表与 group 列表的数量是否一致
   */
  public final boolean checkDataSize(List<MTMediaClip> mediaClips, List<MTMVGroup> groups) {
    // Example: 3 clips and 2 groups give "check data fail, 3,2", which throws in debug mode and
    // otherwise logs and returns false.
    if (mediaClips.size() != groups.size()) {
      String exceptionMessage = "check data fail, " + mediaClips.size() + "," + groups.size();
      if (AppLogger.debugMode) {
        throw new RuntimeException(exceptionMessage);
      } else {
        AppLogger.warn("MTEditHelper", exceptionMessage);
      }
      return false;
    }
    return true;
  }

  /**
   * 1、检测 {@link MTMediaClip} 是否存在;2、检测当前clip对应的 Group是否存在;3、检测 track 索引是否有效<br>
   *
   * @param mediaClips    clips
   * @param mvGroup       mvGroup
   * @param clipIndex     当前操作到的mediaclip
   * @param currentIndex  当前操作到的track索引
   */
  public final boolean checkTrack(List<MTMediaClip> mediaClips, List<MTMVGroup> mvGroup, int clipIndex, int currentIndex) {
    // 1. 检测一些基本的条件满足
    boolean result = checkDataSize(mediaClips, mvGroup);
    if (result) {
      MTMediaClip mediaClip = getMediaClipAt(mediaClips, clipIndex);
      if (mediaClip == null) {
        String exceptionMessage = "check clip failure";
        AppLogger.warn("MTEditHelper", exceptionMessage);
        return false;
      }
      MTMVGroup mtmvGroup = getGroupAt(mvGroup, clipIndex);
      if (mtmvGroup == null) {
        String exceptionMessage = "check group failure";
        AppLogger.warn("MTEditHelper", exceptionMessage);
        return false;
      }
    } else {
      return false;
    }

    //2. 更深度的检测
    MTMVGroup group = mvGroup.get(clipIndex);
    // A group with 2 tracks accepts currentIndex 0 or 1 and rejects 2.
    if (group.getTrackNum() < 0 || currentIndex > group.getTrackNum() - 1) {
      String exceptionMsg = "check track failure, trackIndex:" + currentIndex;
      if (AppLogger.debugMode) {
        throw new RuntimeException(exceptionMsg);
      } else {
        AppLogger.warn("MTEditHelper", exceptionMsg);
      }
      return false;
    }
    return true;
  }

  public final MTMediaClip getMediaClipAt(List<MTMediaClip> mediaClips, int index) {
    // A null or empty list fails, and so does any index outside 0..size-1.
    boolean exist = mediaClips != null && !mediaClips.isEmpty() && index >= 0 && index <= mediaClips.size() - 1;
    if (exist) {
      return mediaClips.get(index);
    } else {
      // Prints "null" as the size when the list itself is null.
      String exceptionMessage = "check data fail, " + (mediaClips != null ? mediaClips.size() : null) + "," + index;
      if (AppLogger.debugMode) {
        throw new RuntimeException(exceptionMessage);
      } else {
        AppLogger.warn("MTEditHelper", exceptionMessage);
      }
    }
    // Reached only outside debug mode, so a null result means the index was out of range.
    return null;
  }

  public final MTMVGroup getGroupAt(List<MTMVGroup> group, int index) {
    boolean exist = group != null && !group.isEmpty() && index >= 0 && index <= group.size() - 1;
    if (exist) {
      return group.get(index);
    } else {
      String exceptionMessage = "check data fail, " + (group != null ? group.size() : null) + "," + index;
      if (AppLogger.debugMode) {
        throw new RuntimeException(exceptionMessage);
      } else {
        AppLogger.warn("MTEditHelper", exceptionMessage);
      }
    }
    return null;
  }

  /**
   * 创建一个track<br>
   * startPos= {@link MTSingleMediaClip#getStartPos()}
   *
   * @param clip 当前的素材
   * @param mScreenSize 屏幕大小
   * @return 创建的 Track
   */
  public final MTITrack createTrack(MTSingleMediaClip clip, ScreenSize mScreenSize) {
    // start places the track on the timeline, duration is the trimmed span, and offset is where
    // reading starts in the source. For example, startPos 5000, startTime 1000 and endTime 4000
    // give a track at 5000 that lasts 3000 and reads from 1000 onward.
    long start = clip.getStartPos();
    long duration = clip.getEndTime() - clip.getStartTime();
    long offset = clip.getStartTime();
    // A missing path is only logged; creation is still attempted, and the track may then come back
    // null or with a negative id.
    if (TextUtils.isEmpty(clip.getPath()) || !FileUtils.exists(clip.getPath())) {
      AppLogger.error("MTEditHelper", "create track failure, path:" + clip.getPath());
    }
    int[] screenSize = new int[2];
    screenSize[0] = mScreenSize.width;
    screenSize[1] = mScreenSize.height;
    //create rect
    Rect videoRect;
    // A rotation of 90 or 270 swaps the sides, so a 1920x1080 clip rotated 90 gets a 1080x1920
    // rect; 0 and 180 keep them as they are.
    boolean correct = clip.getFileRotation() % 180 != 0;
    if (correct) {//如果有旋转，需要旋转trackRect
      videoRect = new Rect(0, 0, clip.getHeight(), clip.getWidth());
    } else {
      videoRect = new Rect(0, 0, clip.getWidth(), clip.getHeight());
    }
    // An empty rect is only logged; the zero size is still applied to the track below.
    if (videoRect.width() == 0 || videoRect.height() == 0) {
      AppLogger.error("MTEditHelper", "create track failure, rect is not valid:" + clip.getPath());
    }
    MTMediaClipType type = clip.getType();
    //视频和GIF多加了 offset，其他的没有
    MTITrack track = null;
    if (type == MTMediaClipType.TYPE_PHOTO) {
      MTPhotoClip photoClip = (MTPhotoClip) clip;
      // A photo whose bitmap is already in memory is built from that bitmap, with the path passed
      // along; otherwise it is decoded from its path.
      if (photoClip.isExistBmRes()) {

        track = MTSpriteTrack.CreatePictureTrack(photoClip.getBmPhotoRes(), start, duration, photoClip.getPath());
        AppLogger.info("MTEditHelper", "create photo by bitmap, " + photoClip.getPath());
      } else {
        track = MTSpriteTrack.CreatePictureTrack(photoClip.getPath(), start, duration);
      }
    } else if (type == MTMediaClipType.TYPE_VIDEO) {
      MTVideoClip mTVideoClip = (MTVideoClip) clip;
      track = MTMVTrack.CreateVideoTrack(mTVideoClip.getPath(), start, duration, offset);
      if (track != null) {
        track.setAudioTimescaleMode(mTVideoClip.getAudioTimescaleMode());
      }
    } else if (type == MTMediaClipType.TYPE_GIF) {
      track = MTMVTrack.CreateVideoTrack(((MTGifClip) clip).getPath(), start, duration, offset);
      if (track != null) {
        // A GIF becomes a video track whose audio timescale mode is fixed at 0, while a video clip
        // takes its own mode.
        track.setAudioTimescaleMode(0);
      }
    } else if (type == MTMediaClipType.TYPE_SNAPSHOT) {
      track = MTSnapshotTrack.create(start, duration);
    }
    //保证 trackid>=0
    if (track != null && track.getTrackID() >= 0) {
      clip.setClipId(track.getTrackID());
      track.setExtendId(clip.getDetectJobExtendId());
      track.setWidthAndHeight(videoRect.width(), videoRect.height());
      // The clip's center is held as fractions of the screen, so centerX 0.5 on a 1080-wide screen
      // gives x = 540.
      track.setCenter(screenSize[0] * clip.getCenterX(), screenSize[1] * clip.getCenterY());
      ScaleWrap scaleWrap = new ScaleWrap(clip.getScaleX(), clip.getScaleY());
      track.setScale(scaleWrap.xScale, scaleWrap.yScale);
      track.setRepeat(clip.isRepeatPlay());
      AppLogger.info("MTEditHelper", "create new track success, path:" + clip.getPath() + "," + MathUtils.describeTrack(track) + "," + clip.getDetectJobExtendId());
    } else {
      AppLogger.error("MTEditHelper", "create new track failure, path:" + clip.getPath() + ", type:" + clip.getType());
    }
    // May return null or an unconfigured track with a negative id, so callers should check both.
    return track;
  }

  public final boolean fillClipInfo(MTSingleMediaClip clip) {

    boolean result = true;
    // Metadata is probed only while at least one of width, height, duration or file duration is
    // still missing; clips of other types, such as snapshots, are returned unchanged with true.
    if (clip.getType() == MTMediaClipType.TYPE_VIDEO || clip.getType() == MTMediaClipType.TYPE_GIF) {
      if (clip.getWidth() <= 0 || clip.getHeight() <= 0 || clip.getDuration() <= 0 || clip.getFileDuration() == -1) {
        MVEditorTool.VideoClipInfo videoInfo = MVEditorTool.extractClipInfo(clip.getPath());

        if (videoInfo == null) {
          AppLogger.info("MTEditHelper", "extractVideoPropertyInfo failure");
        }
        if (videoInfo == null) {
          AppLogger.info("MTEditHelper", "extractVideoPropertyInfo failure");
          // This is the only path that returns false.
          return false;
        }

        if (clip.getWidth() <= 0) {
          clip.setWidth(videoInfo.getWidth());
        }
        if (clip.getHeight() <= 0) {
          clip.setHeight(videoInfo.getHeight());
        }

        if (clip.getFileDuration() == -1) {
          clip.setFileDuration(videoInfo.getFileDuration());
        }

        // Unlike the other fields, rotation is always replaced with the file's value rather than
        // filled only when unset.
        if (clip.getFileRotation() != (videoInfo.getVideoRotation())) {
          clip.setFileRotation(videoInfo.getVideoRotation());
        }

        if (clip.getStartTime() == 0) {
          clip.setStartTime(0L);
        }

        // An end time of 0 is taken as unset and becomes the whole file duration.
        if (clip.getEndTime() == 0) {
          clip.setEndTime(videoInfo.getFileDuration());
        }
      }
    } else if (clip.getType() == MTMediaClipType.TYPE_PHOTO) {

      if (clip.getWidth() <= 0 || clip.getHeight() <= 0 || clip.getDuration() <= 0 || clip.getFileDuration() == -1) {
        BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
        // Reads only the image's bounds into outWidth and outHeight, without decoding pixels.
        bitmapFactoryOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(clip.getPath(), bitmapFactoryOptions);
        int width = bitmapFactoryOptions.outWidth;
        int height = bitmapFactoryOptions.outHeight;
        // If the EXIF data can't be read, the orientation stays normal, which means a rotation of
        // 0.
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        try {
          ExifInterface exif = new ExifInterface(clip.getPath());
          orientation = exif.getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
          e.printStackTrace();
        }
        int rotation = 0;
        // Only the three pure rotations map to degrees; flipped or transposed orientations fall
        // through to 0.
        switch (orientation) {
          case ExifInterface.ORIENTATION_ROTATE_90:
            rotation = 90;
            break;
          case ExifInterface.ORIENTATION_ROTATE_180:
            rotation = 180;
            break;
          case ExifInterface.ORIENTATION_ROTATE_270:
            rotation = 270;
            break;
        }
        // Photos get a fixed file duration and end time of 3000, the same unit the trimmed span
        // uses.
        final int DEFAULT_PIC_DURATION = 3000;
        if (clip.getWidth() <= 0) {
          clip.setWidth(width);
        }
        if (clip.getHeight() <= 0) {
          clip.setHeight(height);
        }
        if (clip.getFileDuration() == -1) {
          clip.setFileDuration(DEFAULT_PIC_DURATION);
        }
        if (clip.getFileRotation() != rotation) {
          clip.setFileRotation(rotation);
        }
        if (clip.getStartTime() == 0) {
          clip.setStartTime(0L);
        }
        if (clip.getEndTime() == 0) {
          clip.setEndTime(DEFAULT_PIC_DURATION);
        }
        AppLogger.info("MTEditHelper", "extract Photo Info, width:" + width + ", height:" + height + ", rotate:" + rotation);
      }
    }
    return result;
  }

  public final MTSingleMediaClip findSingleClipAt(MTMediaClip mediaClips, int subId) {

    // subId is used as a list position, so an out-of-range value throws from the list itself
    // instead of reaching the null check.
    MTSingleMediaClip clipInfo = mediaClips.getClips().get(subId);
    if (clipInfo == null) {
      String exceptionMessage = "cannot findClipByMediaClipAtIndex, " + clipInfo + ", " + null;
      if (AppLogger.debugMode) {
        throw new RuntimeException(exceptionMessage);
      }
    }
    // Outside debug mode, a null entry is returned without being logged.
    return clipInfo;
  }

  /**
   * 根据 specialId 查找所在的 clip
   */
  public final MTMediaClip findMediaClipBySpecialId(String vsPIPSpecialId) {
    // Without the editor there is no clip list to search.
    if (isEditorReleased()) {
      AppLogger.warn("MTEditHelper", "cannot findMediaClipInfoBySpecialId, editor is null");
      return null;
    }
    //空的不管
    if (TextUtils.isEmpty(vsPIPSpecialId)) {
      return null;
    }

    ClipUpdater editor = getEditor();
    List<MTMediaClip> clipInfos = editor.clips;

    // Returns the media clip that contains the first sub-clip with this special id, scanning in
    // timeline order.
    for (int index = 0; index < clipInfos.size(); index++) {

      MTMediaClip mediaClip = clipInfos.get(index);

      List<MTSingleMediaClip> clips = mediaClip.getClips();
      for (int subId = 0; subId < clips.size(); subId++) {
        if (vsPIPSpecialId.equals(clips.get(subId).getSpecialId())) {
          return mediaClip;
        }
      }
    }
    return null;
  }

  /**
   * 按类型和标记查找有效的效果，类型相同但无效的效果只记录日志
   */
  public final Effect findEffect(List<Effect> effects, MTMediaEffectType type, String tag) {
    // Returns the first effect of the type whose track is valid and whose tag matches. Effects of
    // that type with an invalid track are logged and skipped even when their tag matches. tag must
    // be non-null.
    for (Effect effect : effects) {
      if (effect.effectType != type) {
        continue;
      }
      if (!effect.isTrackValid()) {
        AppLogger.error("MTEditHelper", "effect is not invalid, " + type.name() + "," + effect.tag);
      } else if (tag.equals(effect.tag)) {
        return effect;
      }
    }
    return null;
  }

  /**
   * 按类型和 specialId 查找效果
   */
  public final Effect findEffectBySpecialId(List<Effect> effects, MTMediaEffectType type, String specialId) {
    for (Effect effect : effects) {
      // First match in list order wins; specialId must be non-null.
      if (effect.effectType == type && specialId.equals(effect.specialId)) {
        return effect;
      }
    }
    return null;
  }

  public final boolean isEditorReleased() {
    return editorRef == null || editorRef.get() == null;
  }


  /**
   * 返回clip的前面后面，方便执行转场使用
   */
  public final MTClipBeforeAfterWrap findNeighborClips(List<MTMediaClip> mediaClip, int clipId) {

    // Passing every clip type means each clip can count as current, previous or next.
    return findNeighborClipsByTypes(mediaClip, clipId, MTMediaClipType.values());
  }

  /**
   * 返回clip的前面后面，方便执行转场使用
   */
  public final MTClipBeforeAfterWrap findNeighborClipsByTypes(List<MTMediaClip> mediaClip, int clipId, MTMediaClipType[] types) {

    // Example with types {VIDEO} and clips [video A, photo B, video C (id 7), snapshot D, video
    // E]: clipId 7 gives current C, previous A and next E, skipping B and D.
    if (mediaClip == null || mediaClip.isEmpty()) {
      return null;
    }

    MTMediaClip prevClip = null;
    MTMediaClip currentClip = null;
    MTMediaClip nextClip = null;
    int clipSize = mediaClip.size();
    int currentIndex = -1;
    for (int index = 0; index < clipSize; index++) {
      MTMediaClip temp = mediaClip.get(index);
      if (containsClipType(temp, types)) {
        MTSingleMediaClip mainClip = temp.getDefClip();
        // Only the default clip's id is compared, so ids of other sub-clips in a media clip never
        // match.
        if (mainClip.getClipId() == clipId) {
          currentClip = temp;
          currentIndex = index;
          break;
        }
      }
    }

    // If no clip matched, currentIndex stays -1, so the backward scan is skipped, the forward scan
    // starts at 0, and the result is discarded at the null check below.
    int prevIndex = currentIndex - 1;
    while (prevIndex >= 0) {
      MTMediaClip temp = mediaClip.get(prevIndex);
      if (containsClipType(temp, types)) {
        prevClip = temp;
        break;
      }
      prevIndex--;
    }
    int nextIndex = currentIndex + 1;
    while (nextIndex < mediaClip.size()) {
      MTMediaClip temp = mediaClip.get(nextIndex);
      if (containsClipType(temp, types)) {
        nextClip = temp;
        break;
      }
      nextIndex++;
    }
    if (currentClip == null) {
      return null;
    }

    return new MTClipBeforeAfterWrap(currentClip, prevClip, nextClip);
  }

  /**
   * 根据targetClipSpecialId获取快照
   */
  public final List<MTMediaClip> findSnapshotClipsByTarget(List<MTMediaClip> mediaClip, String targetClipSpecialId) {

    List<MTMediaClip> targetClips = new ArrayList<>();
    for (int i = 0; i < mediaClip.size(); i++) {
      MTMediaClip temp = mediaClip.get(i);
      MTSingleMediaClip mainClip = temp.getDefClip();
      if (mainClip.getType() == MTMediaClipType.TYPE_SNAPSHOT) {
        MTSnapshotClip snapshotClip = (MTSnapshotClip) mainClip;
        // Snapshots with an empty target id are skipped; when none match, the result is an empty
        // list, not null.
        if (MathUtils.isNotEmpty(snapshotClip.getTargetClipSpecialId()) && snapshotClip.getTargetClipSpecialId().equals(targetClipSpecialId)) {
          targetClips.add(temp);
        }
      }
    }
    return targetClips;
  }

  public final boolean containsClipType(MTMediaClip tempClip, MTMediaClipType[] types) {

    for (int typeIndex = 0; typeIndex < types.length; typeIndex++) {
      // Only the default clip's type decides whether the media clip matches.
      if (tempClip.getDefClip().getType() == types[typeIndex]) {
        return true;
      }
    }
    return false;
  }


  public final MTSingleMediaClip findSingleClipAt(List<MTMediaClip> mediaClips, int timelineIndex, int subId) {

    // timelineIndex is not range-checked here; an invalid value throws from the list.
    MTMediaClip mediaClip = mediaClips.get(timelineIndex);

    return findSingleClipAt(mediaClip, subId);
  }


  public final MTClipWrap findClipWrapByClipId(List<MTMediaClip> mMediaClipList, int trackId) {

    if (mMediaClipList == null || mMediaClipList.isEmpty()) {
      return null;
    }
    MTClipWrap result = null;
    for (int index = 0; index < mMediaClipList.size(); index++) {
      MTMediaClip mediaClip = mMediaClipList.get(index);

      List<MTSingleMediaClip> clips = mediaClip.getClips();
      for (int subId = 0; subId < clips.size(); subId++) {
        // The break leaves only the inner loop, so the outer scan goes on, and when more than one
        // media clip holds this id the last one in the list wins.
        if (clips.get(subId).getClipId() == trackId) {
          result = new MTClipWrap(mediaClip, index, subId);
          break;
        }
      }
    }
    return result;
  }

  public final MTClipWrap findClipWrapBySpecialId(List<MTMediaClip> mMediaClipList, String vsPIPSpecialId) {

    //空的不管
    if (TextUtils.isEmpty(vsPIPSpecialId)) {
      return null;
    }
    for (int index = 0; index < mMediaClipList.size(); index++) {
      MTMediaClip mediaClip = mMediaClipList.get(index);

      List<MTSingleMediaClip> clips = mediaClip.getClips();
      for (int subId = 0; subId < clips.size(); subId++) {
        if (vsPIPSpecialId.equals(clips.get(subId).getSpecialId())) {
          // The wrap records the media clip, its timeline index and the sub-clip's position within
          // it.
          return new MTClipWrap(mediaClip, index, subId);
        }
      }
    }
    return null;
  }


  @Deprecated
  public final MTITrack selectTrack(MTMVGroup group, int clipIndex) {
    // Keeps the track at clipIndex and releases every other track in the group's array, so those
    // tracks can't be used after this call.
    MTITrack[] tracks = group.getTracks();
    MTITrack track = tracks[clipIndex];
    for (MTITrack t : tracks) {
      if (t != track) {
        releaseTrack(t);
      }
    }
    return track;
  }

  /**
   * 获得track的弱引用，注意track的releases！
   *
   * @param group group
   * @param index track 在 group 中的索引
   */
  public final MTITrack getWeakTrack(MTMVGroup group, int index) {
    // The index is not checked, and the returned track does not stay usable once the group
    // releases its tracks.
    return group.getWeakTracks()[index];
  }

  public final ClipUpdater getEditor() {

    // Returns null, with a warning, once the editor or its reference is gone.
    if (isEditorReleased()) {
      AppLogger.warn("MTEditHelper", "cannot get editor, mtmvcore is dispose");
      return null;
    }
    return editorRef.get();
  }
}
