package com.ti2.zzaltok.proto.session.scf.json;

/**
 * Ack of a room/channel/leave or release request: the common SCF response fields only.
 */
public class JSScfChannelLeaveRes extends JSScfResponse {
}
