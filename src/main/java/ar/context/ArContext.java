package ar.context;

import android.content.Context;

/**
 * The context that the AR editor reads its configs and assets through.
 */
public final class ArContext {
    public final Context context;

    public ArContext(Context context) {
        this.context = context;
    }
}
