/*
 * Declares the events an editor reports to its listener: lifecycle steps from start to release,
 * track updates with the track's timeline and clip positions, timeline changes, effect updates,
 * and data changes that carry the player.
 */
package app.editor;

import app.garsario.player.GarsaRioPlayer;
import app.pip.BaseEffect;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.media.mtmvcore.MTMVTimeLine;

/**
 * 编辑器事件回调
 */
public interface EditorCallback {

  void onStart();

  void onPause();

  void onResume();

  void onStop();

  void onRelease();

  /**
   * 更新完track后的回调
   */
  void onTrackUpdate(MTITrack track, int actionType, int trackIndexInTimeLine, int subIndexInClip);

  /**
   * 时间线变化后的回调
   */
  void onTimelineChanged(MTMVTimeLine timeLine);

  boolean onEffectUpdate(String specifyJson, int index, Long id, BaseEffect effect, int time);


  /**
   * update datas
   *
   * @param iPlayer
   */
  void onDataChanged(GarsaRioPlayer iPlayer);
}
