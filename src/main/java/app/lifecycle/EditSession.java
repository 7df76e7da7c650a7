package app.lifecycle;

import com.renvozo.mtmvcore.backend.android.ResultListener;

/**
 * Marks the Activity or Fragment that hosts an editing session.
 */
public interface EditSession {
    void setMtmvBackend(ResultListener<?> backend);
}
