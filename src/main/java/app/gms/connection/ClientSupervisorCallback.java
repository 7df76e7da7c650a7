/*
 * Handles the supervisor handler's messages under the lock on the shared connections map. Message
 * 0 releases a connection once it has no clients, unbinding it if bound and removing it from the
 * map. Message 1 treats a connection still waiting in state 3 as timed out and forces its
 * disconnect callback. Any other message returns false so the handler does not claim it.
 */
package app.gms.connection;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Objects;

import app.helper.TextLinkHelper;

public final class ClientSupervisorCallback implements Handler.Callback {

    public final ClientSupervisor supervisor;

    public ClientSupervisorCallback(ClientSupervisor supervisor) {
        this.supervisor = supervisor;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message msg) {
        int requestState = msg.what;
        if (requestState != 0) {
            if (requestState != 1) {
                return false;
            }
            // Message 1: the service did not answer the bind request in time
            synchronized (this.supervisor.connections) {
                ClientKey clientKey = (ClientKey) msg.obj;
                ClientConnectionState requestInfo = this.supervisor.connections.get(clientKey);
                // A missing entry or any other state means the connection already moved on, so no
                // disconnect is forced.
                if (requestInfo != null && requestInfo.state == 3) {
                    String obj = String.valueOf(clientKey);
                    StringBuilder sb = new StringBuilder(obj.length() + 47);
                    sb.append("Timeout waiting for ServiceConnection callback ");
                    sb.append(obj);
                    Log.e("GmsClientSupervisor", sb.toString(), new Exception());
                    ComponentName componentName = requestInfo.componentName;
                    if (componentName == null) {
                        Objects.requireNonNull(clientKey);
                        componentName = null;
                    }
                    // With no recorded component name, the disconnect gets a ComponentName built
                    // from the key's package and the class name "unknown".
                    if (componentName == null) {
                        String packageStr = clientKey.packageName;
                        TextLinkHelper.checkNotEmpty(packageStr);
                        componentName = new ComponentName(packageStr, "unknown");
                    }
                    requestInfo.onServiceDisconnected(componentName);
                }
            }
            return true;
        }
        // Message 0: release a connection that no client uses any more
        synchronized (this.supervisor.connections) {
            ClientKey clientKey = (ClientKey) msg.obj;
            ClientConnectionState connection = this.supervisor.connections.get(clientKey);
            // A connection that gained clients again since the message was posted is kept.
            if (connection != null && connection.clients.isEmpty()) {
                if (connection.bound) {
                    // The pending timeout message for this key is removed before unbinding, so it
                    // cannot fire for a released connection.
                    connection.supervisor.handler.removeMessages(1, connection.key);
                    ClientSupervisor source = connection.supervisor;
                    source.connectionTracker.unbindService(source.context, connection);
                    connection.bound = false;
                    connection.state = 2;
                }
                // The entry leaves the map whether or not it was bound.
                this.supervisor.connections.remove(clientKey);
            }
        }
        return true;
    }
}
