/*
 * Reuses the channel-invite response shape unchanged for the talk-invite reply.
 */
package com.ti2.zzaltok.proto.http.rms.json;

public class JSRmsTalkInviteRes extends JSRmsChannelInviteRes {
}
