package app.editor;

import com.renvozo.library.mtmediakit.model.MTReverseVideoInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The reversed videos known to the editor: each original path with its reversed path and the
 * durations of both, saved to infoPath as JSON.
 */
public final class ReverseHelper {
    public String infoPath;
    public final ArrayList<MTReverseVideoInfo> reverseInfos = new ArrayList<>();
    public final HashMap<String, String> reverseMap = new HashMap<>();
    public final HashMap<String, Long> durations = new HashMap<>();

    public void putDuration(String path, long duration) {
        durations.put(path, duration);
    }
}
