/*
 * Adapts a ConnectionListener to BaseClient.ConnectionCallbacks by passing each connection result
 * straight to its onConnectionResult.
 */
package app.gms.connection;

import app.gms.api.ConnectionListener;
import app.gms.common.ConnectionResult;

public final class ForwardingCallback implements BaseClient.ConnectionCallbacks {

    public final ConnectionListener listener;

    public ForwardingCallback(ConnectionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onResult(ConnectionResult result) {
        this.listener.onConnectionResult(result);
    }
}
