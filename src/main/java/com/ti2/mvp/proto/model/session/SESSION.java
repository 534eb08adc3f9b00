/*
 * Contract for a session to a host and port, with an id and a settable integer status, plus
 * callbacks for address, message and status events.
 */
package com.ti2.mvp.proto.model.session;

public interface SESSION {
    public interface Listener {
        void onAddressChanged(String address);
        void onReceive(MESSAGE message);
        void onSend(MESSAGE message);
        void onStatusChanged(SESSION session);
    }

    public String getHost();
    public String getId();
    public int getPort();
    public int getStatus();

    public void setStatus(int status);
}
