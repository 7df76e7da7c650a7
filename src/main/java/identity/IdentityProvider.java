/*
 * Contract for supplying an id directly or as an RpcCall, and for resetting it.
 */
package identity;

import tasks.RpcCall;

public interface IdentityProvider {
    RpcCall<String> getIdTask();

    String getId();

    void reset();
}
