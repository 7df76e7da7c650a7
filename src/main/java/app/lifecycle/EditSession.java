package app.lifecycle;

import com.renvozo.mtmvcore.backend.android.ResultListener;

/**
 * Marks the Activity or Fragment that hosts an editing session; it is handed the player's backend,
 * which follows its resume, pause and destroy.
 */
public interface EditSession {
    void setMtmvBackend(ResultListener<?> backend);
}
