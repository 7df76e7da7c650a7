/*
 * Runs one video-reversal job for the timeline editor. It first makes sure the shared
 * ReverseHelper has a cache-file path and has loaded the records saved there. It then either
 * reuses a pairing already in reverseMap or cuts a new reversed file with a video editor parked in
 * editor.videoEditor. reverseMap, durations, reverseInfos and infoPath live on the editor context,
 * so every run sees what earlier runs recorded. editor.videoEditor acts as a busy marker: a second
 * new reversal while one is running throws. After a new reversal the whole record list is written
 * back to the JSON file before the path is posted.
 */
package app.editor.feature;

import android.content.Context;
import android.text.TextUtils;


import com.google.gson.JsonObject;
import com.renvozo.library.mtmediakit.model.MTReverseVideoInfo;
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip;
import com.renvozo.library.mtmediakit.utils.MVEditorTool;
import com.renvozo.library.mtmediakit.utils.ObjectUtils;
import com.renvozo.media.tools.editor.MTMVMediaParam;
import com.renvozo.media.tools.editor.MTMVVideoEditor;
import com.renvozo.media.tools.editor.VideoEditorFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.Consumer;

import app.drm.FrameworkDrmFactory;
import app.editor.ReverseHelper;
import events.EventBus;
import app.log.AppLogger;
import app.garsario.player.GarsaRioPlayer;
import app.serialize.ClassTagRegistry;
import app.serialize.ClipJsonListType;
import app.serialize.FileUtils;
import app.task.NamedRunnable;

/**
 * Reverses oriPath into targetPath on a worker, or reuses a reversal already recorded in the track
 * manager, then posts the resulting path with the callback through EventBus. Every early return
 * (a failure or an abort) posts an empty path.
 */
public final class ReverseRunnable extends NamedRunnable {
    /**
     * Source video; it may be either an original or a reversed file already paired in reverseMap.
     */
    public final String oriPath;
    public final Context context;
    /**
     * Output file for a new reversal; it is also the path stored and returned when the cut
     * succeeds.
     */
    public final String targetPath;
    /**
     * Its file duration is recorded as the original's duration, and is used as the reversed
     * duration when the output cannot be probed.
     */
    public final MTSingleMediaClip clip;
    /**
     * Receives the reversed path, or an empty string on failure; it is always invoked through
     * EventBus.post, never directly from this worker.
     */
    public final Consumer<String> callback;
    /**
     * Supplies the player, the editor context holding the ReverseHelper, and the videoEditor slot
     * used as the busy marker.
     */
    public final TimelineEditor editor;

    public ReverseRunnable(final TimelineEditor editor, final String oriPath, final Context context, final String targetPath, final MTSingleMediaClip clip, final Consumer<String> callback) {
        super("ReverseRunnable");
        this.editor = editor;
        this.oriPath = oriPath;
        this.context = context;
        this.targetPath = targetPath;
        this.clip = clip;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        final GarsaRioPlayer player = editor.player;
        // When the player is null or disposed, execute ends here without posting the callback at
        // all.
        if (player != null && !player.isDisposed()) {
            // Cleared only on the new-reversal path, when open fails, the cut fails or the cut is
            // aborted.
            boolean reverseResult = true;
            // Work continues only when exists() reports true for oriPath. Otherwise the
            // original is logged as not existing and a display task is posted.
            if (!FileUtils.exists(oriPath)) {
                AppLogger.e("MTMediaEditor", new StringBuilder("cannot reverse, original path is not exist, oriPath:").append(oriPath).toString());
                // Each failure return asks the player to redisplay before posting the empty path.
                this.editor.player.postDisplayTask();
                EventBus.post(() -> callback.accept(""));
                return;
            }
            // This helper's maps and list are shared with later runs, so what is loaded or added
            // here stays for the rest of the session.
            final ReverseHelper reverseHelper = editor.editorContext.reverseHelper;
            final Context context = this.context;
            // Once infoPath has been set by an earlier run, path building is skipped and only the
            // load step below is attempted.
            final boolean empty = TextUtils.isEmpty(reverseHelper.infoPath);
            // loading the saved reverse infos is skipped when no cache file path can be built
            loadReverseInfos:
            {
                if (empty) {
                    final StringBuilder sb = new StringBuilder();
                    // Example: an external files dir of /x/files gives
                    // /x/files/GarsaRioDir/cache/. File.getPath drops the trailing separator, so
                    // infoPath becomes /x/files/GarsaRioDir/cache/reverse_info.json.
                    if (FileUtils.EXTERNAL_STORAGE_AVAILABLE) {
                        final File externalFilesDir = context.getExternalFilesDir((String)null);
                        if (externalFilesDir != null) {
                            sb.append(externalFilesDir.getAbsolutePath());
                            sb.append(File.separator);
                        }
                    }
                    // With no usable external files dir, the base falls back to
                    // /data/data/<package>/files/. For example, package pkg gives
                    // /data/data/pkg/files/ before the cache subfolders are appended.
                    if (!TextUtils.isEmpty((CharSequence)sb)) {
                        FileUtils.createDirectory(sb.toString());
                    }
                    else {
                        sb.append(File.separator + "data" + File.separator + "data");
                        sb.append(File.separator);
                        sb.append(context.getPackageName());
                        sb.append(File.separator);
                        sb.append("files");
                        sb.append(File.separator);
                    }
                    sb.append("GarsaRioDir" + File.separator + "cache" + File.separator);
                    final String string = sb.toString();
                    FileUtils.createDirectory(string);
                    AppLogger.d("FileUtils", "getGarsaRioDataFile:" + string);
                    final File garsaRioDataFile = new File(string);
                    if (TextUtils.isEmpty((CharSequence)garsaRioDataFile.getPath())) {
                        break loadReverseInfos;
                    }
                    // Stored on the helper, so later runs skip the path building above and reuse
                    // this file.
                    reverseHelper.infoPath = garsaRioDataFile.getPath() + File.separator + "reverse_info.json";
                }
                // Saved records are read only while the in-memory list is null or empty and the
                // file exists, so a later run does not add them a second time.
                if ((reverseHelper.reverseInfos == null || reverseHelper.reverseInfos.isEmpty()) && FileUtils.exists(reverseHelper.infoPath)) {
                    final StringBuilder readFileContent = new StringBuilder();
                    final File file2 = new File(reverseHelper.infoPath);
                    // A directory at infoPath leaves the content empty, and parsing is then
                    // skipped.
                    if (!file2.isDirectory()) {
                        FileInputStream inputStream = null;
                        InputStreamReader inputStreamReader = null;
                        BufferedReader bufferedReader = null;
                        try {
                            inputStream = new FileInputStream(file2);
                            inputStreamReader = new InputStreamReader(inputStream, Charset.forName("UTF-8"));
                            bufferedReader = new BufferedReader(inputStreamReader);
                            // Lines are re-joined with newline characters; the JSON parse below
                            // does not depend on the original line breaks.
                            while (true) {
                                final String line = bufferedReader.readLine();
                                if (line == null) {
                                    break;
                                }
                                readFileContent.append(line);
                                readFileContent.append("\n");
                            }
                        }
                        catch (FileNotFoundException ex2) {
                            AppLogger.d("FileUtils", "readFileContent failure, the File doesn't not exist.");
                        }
                        catch (IOException ex) {
                            AppLogger.d("FileUtils", "readFileContent IOException:" + ex.getMessage());
                        }
                        finally {
                            ObjectUtils.closeAll(inputStream, inputStreamReader, bufferedReader);
                        }
                    }
                    final String infoJson = readFileContent.toString();
                    final ArrayList<MTReverseVideoInfo> parseList = new ArrayList<>();
                    if (!TextUtils.isEmpty(infoJson)) {
                        try {
                            // Parsing runs in two steps. The text is first read as a list of
                            // generic JSON objects, then each object is converted to
                            // MTReverseVideoInfo with the same Gson instance. Entries converted
                            // before an exception stay in parseList.
                            final Type type = new ClipJsonListType().getType();
                            final ArrayList<JsonObject> jsonObjects = ClassTagRegistry.gson.fromJson(infoJson, type);
                            for (final JsonObject jsonObject : jsonObjects) {
                                parseList.add(ClassTagRegistry.gson.fromJson(jsonObject, MTReverseVideoInfo.class));
                            }
                        }
                        catch (Exception ex3) {
                            AppLogger.e("GsonUtils", "Gson parseList exception, e:" + ex3);
                        }
                    }
                    if (!parseList.isEmpty()) {
                        for (final MTReverseVideoInfo reverseInfo : parseList) {
                            // An entry is kept only if exists() accepts its reversed path, both
                            // paths are non-empty and both durations are positive. Durations are
                            // keyed by both the original and the reversed path.
                            if (FileUtils.exists(reverseInfo.getReversePath()) && !TextUtils.isEmpty((CharSequence)reverseInfo.getOriPath()) && !TextUtils.isEmpty((CharSequence)reverseInfo.getReversePath()) && reverseInfo.getDuration() > 0L && reverseInfo.getReverseDuration() > 0L) {
                                reverseHelper.reverseMap.put(reverseInfo.getOriPath(), reverseInfo.getReversePath());
                                reverseHelper.durations.put(reverseInfo.getOriPath(), reverseInfo.getDuration());
                                reverseHelper.durations.put(reverseInfo.getReversePath(), reverseInfo.getReverseDuration());
                                // Only entries that pass the check above reach the in-memory list,
                                // so the next save writes back the filtered set.
                                reverseHelper.reverseInfos.add(reverseInfo);
                            }
                        }
                        AppLogger.d("MTReverseHelper", new StringBuilder("loadAllReverseInfos:").append(parseList.toString()).toString());
                    }
                }
            }
            final StringBuilder reversePath = new StringBuilder();
            boolean b;
            // A hit on either side counts. Reversing a file that is itself a recorded reversal
            // returns its original without cutting anything.
            if (reverseHelper.reverseMap.containsKey(oriPath) || reverseHelper.reverseMap.containsValue(oriPath)) {
                b = true;
            }
            else {
                b = false;
            }
            if (b) {
                final String sourcePath = this.oriPath;
                if (!TextUtils.isEmpty(sourcePath)) {
                    String absName;
                    // Lookup runs in both directions. For example, with {a.mp4 -> a_rev.mp4},
                    // oriPath a.mp4 yields a_rev.mp4 and oriPath a_rev.mp4 yields a.mp4. On a
                    // value match, the loop keeps the key of the last matching entry it visits.
                    if (reverseHelper.reverseMap.containsKey(sourcePath)) {
                        absName = reverseHelper.reverseMap.get(sourcePath);
                    }
                    else {
                        if (!reverseHelper.reverseMap.containsValue(sourcePath)) {
                            throw new RuntimeException(FrameworkDrmFactory.concat("cannot find reverse video, video:", sourcePath));
                        }
                        absName = null;
                        if (reverseHelper.reverseMap.containsValue(sourcePath)) {
                            for (final Map.Entry<String, String> entry : reverseHelper.reverseMap.entrySet()) {
                                if (entry.getValue().equals(sourcePath)) {
                                    absName = entry.getKey();
                                }
                            }
                        }
                    }
                    // A reused path is posted as stored, with no further existence check in this
                    // branch.
                    reversePath.append(absName);
                    AppLogger.d("MTMediaEditor", "exist reverse video, not action reverse process, path:" + absName);
                }
                else {
                    throw new RuntimeException(FrameworkDrmFactory.concat("cannot find reverse video, video is empty str:", sourcePath));
                }
            }
            else {
                final TimelineEditor editor = this.editor;
                // A non-null videoEditor means another new reversal is still running. The
                // exception leaves execute without posting the callback.
                if (editor.videoEditor != null) {
                    throw new RuntimeException("cannot allow reverse video, reverse now");
                }
                final MTMVVideoEditor videoEditor = VideoEditorFactory.obtainVideoEditor(this.context);
                // If opening fails, the editor is closed and released here and never stored in
                // editor.videoEditor.
                if (!videoEditor.open(this.oriPath)) {
                    AppLogger.w("MTMediaEditor", "reverse failure, open media failure, path:" + this.oriPath);
                    videoEditor.close();
                    videoEditor.release();
                    reverseResult = false;
                }
                else {
                    // The editor is parked on the shared TimelineEditor before cutting, so a
                    // concurrent run sees the busy marker at the check above.
                    videoEditor.setListener(editor.player);
                    editor.videoEditor = videoEditor;
                    final MTMVMediaParam param = new MTMVMediaParam();
                    // The reverse interval spans the whole source, from 0 to the editor's reported
                    // video duration.
                    param.setReverseInterval(0.0F, (float) editor.videoEditor.getVideoDuration());
                    final int showWidth = editor.videoEditor.getShowWidth();
                    final float pixels = editor.videoEditor.getShowHeight() * showWidth;
                    // output bitrate: a quarter bit per pixel and frame
                    param.setVideoOutputBitrate((long) (editor.videoEditor.getAverFrameRate() * pixels * 0.25F));
                    param.setOutputfile(this.targetPath);
                    final boolean cutVideo = editor.videoEditor.cutVideo(param);
                    // The result and the abort flag are both read before the editor is closed and
                    // released below.
                    final boolean aborted = editor.videoEditor.isAborted();
                    final MTMVVideoEditor current = editor.videoEditor;
                    // Releasing and nulling the slot happens before the result is judged, so a
                    // later run may start a new reversal whether this cut succeeded or not.
                    if (current != null) {
                        current.close();
                        editor.videoEditor.release();
                        editor.videoEditor = null;
                        AppLogger.d("MTMediaEditor", "release MtmvVideoEditor");
                    }
                    AppLogger.i("MTMediaEditor", "reverse result:" + cutVideo + "," + aborted);
                    // An aborted cut counts as a failure even when cutVideo reported true.
                    if (!cutVideo || aborted) {
                        reverseResult = false;
                    }
                }
                if (!reverseResult) {
                    // Leftover output at targetPath is deleted; whether the deletion worked is
                    // only logged.
                    final boolean deleteFile = FileUtils.deleteFile(this.targetPath);
                    AppLogger.w("MTMediaEditor", new StringBuilder("reverse video fail, path:").append(this.oriPath).append(", ").append(this.targetPath).append(", ").append(deleteFile).toString());
                    this.editor.player.postDisplayTask();
                    EventBus.post(() -> callback.accept(""));
                    return;
                }
                // Even after a successful cut, the output must pass exists() before it is
                // recorded.
                if (!FileUtils.exists(this.targetPath)) {
                    AppLogger.e("MTMediaEditor", new StringBuilder("cannot reverse, reverse video is not exist, targetPath:").append(this.targetPath).toString());
                    this.editor.player.postDisplayTask();
                    EventBus.post(() -> callback.accept(""));
                    return;
                }
                // The reversed duration is probed from the new file. If probing returns null, the
                // clip's own file duration is used instead.
                final MVEditorTool.VideoClipInfo extractClipInfo = MVEditorTool.extractClipInfo(this.targetPath);
                if (extractClipInfo == null) {
                    AppLogger.d("MTEditHelper", "extractVideoPropertyInfo failure");
                }
                long getFileDuration;
                if (extractClipInfo != null) {
                    getFileDuration = extractClipInfo.getFileDuration();
                }
                else {
                    getFileDuration = clip.getFileDuration();
                }
                final long reverseDuration = getFileDuration;
                final String sourcePath = this.oriPath;
                final String outputPath = this.targetPath;
                final long fileDuration = clip.getFileDuration();
                // The pairing and both durations are recorded in memory before the file write. A
                // failed write still leaves this session able to reuse the reversal.
                reverseHelper.reverseMap.put(sourcePath, outputPath);
                reverseHelper.putDuration(sourcePath, fileDuration);
                reverseHelper.putDuration(outputPath, reverseDuration);
                reverseHelper.reverseInfos.add(new MTReverseVideoInfo(sourcePath, outputPath, fileDuration, reverseDuration));
                // The file is replaced rather than appended to: it is deleted, and then the whole
                // current list is written as a single JSON array followed by CRLF.
                FileUtils.deleteFile(reverseHelper.infoPath);
                final String json = ClassTagRegistry.gson.toJson(reverseHelper.reverseInfos);
                final String infoPath = reverseHelper.infoPath;
                final String infoLine = json + "\r\n";
                RandomAccessFile randomAccessFile = null;
                try {
                    final File infoFile = new File(infoPath);
                    if (infoFile.exists() && infoFile.exists()) {
                        infoFile.delete();
                    }
                    FileUtils.createFile(infoPath);
                    // The mode "rwd" makes each write of file content go straight to storage. The
                    // seek places the write after any bytes the newly created file already holds.
                    randomAccessFile = new RandomAccessFile(infoFile, "rwd");
                    randomAccessFile.seek(infoFile.length());
                    randomAccessFile.write(infoLine.getBytes());
                }
                catch (Exception ex4) {
                    // Write errors are only logged, and the callback still receives targetPath.
                    AppLogger.d("FileUtils", "writeStrToFile Exception:" + ex4.getMessage());
                }
                finally {
                    ObjectUtils.closeQuietly(randomAccessFile);
                }
                AppLogger.d("MTReverseHelper", "saveReverseVideo, oriVideo:" + sourcePath + ", reverseVideo:" + outputPath + ", videoDuration:" + fileDuration);
                // A new reversal always reports targetPath, not a path looked up in the map.
                reversePath.append(this.targetPath);
            }
            final Consumer<String> callback = this.callback;
            // The reversed path is handed on only through this posted event, on the main thread.
            EventBus.post(() -> callback.accept(reversePath.toString()));
        }
    }
}
