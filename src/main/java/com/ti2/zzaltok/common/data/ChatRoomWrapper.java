/*
 * Pairs a room with the chat message shown as its last message, so both travel together through
 * room lists. toDebug joins the room's toDebug with the message's, and writes "null" when no
 * message is set.
 */
package com.ti2.zzaltok.common.data;

import android.content.Context;

/**
 * RoomObject와 각 RoomObject의 마지막으로 보여지는 메세지를 관리하기 위해서 ChatRoomObject, ChatDataObject 정보를 관리한다.
 */
public class ChatRoomWrapper {
    public ChatRoomObject room;
    public ChatDataObject lastMessage;

    public ChatRoomWrapper(ChatRoomObject roomObject, ChatDataObject chatDataObject) {
        room = roomObject;
        lastMessage = chatDataObject;
    }

    public String toDebug(Context context) {
        StringBuffer sb = new StringBuffer();
        if (room != null) {
            sb.append("room:" + room.toDebug());
        }
        if (lastMessage != null) {
            sb.append(", lastMessage: " + lastMessage.toDebug(context));
        } else {
            sb.append(", lastMessage: null");
        }

        return sb.toString();
    }
}
