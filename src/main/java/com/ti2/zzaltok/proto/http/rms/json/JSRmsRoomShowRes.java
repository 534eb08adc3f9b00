package com.ti2.zzaltok.proto.http.rms.json;

/**
 * Reply to room/show: the room detail itself.
 */
public class JSRmsRoomShowRes extends JSRmsRoomDetailValue {
}
