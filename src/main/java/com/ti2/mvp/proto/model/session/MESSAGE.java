package com.ti2.mvp.proto.model.session;

/**
 * A session message. Its payload id pairs a request with its response.
 */
public interface MESSAGE {

    /**
     * Told once per queued message: with the result of its response, or with the local reason
     * that ended it (expiry, no network).
     */
    public interface Listener {
        void onResponse(FlowedMessage message);
    }

    public int getPayloadId();
}
