package identity;

import rpc.RpcCall;

/**
 * Supplies an id asynchronously through getIdTask or directly through getId.
 */
public interface IdentityProvider {
    RpcCall<String> getIdTask();

    String getId();

    void reset();
}
