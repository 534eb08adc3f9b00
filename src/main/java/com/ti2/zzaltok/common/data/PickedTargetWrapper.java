/*
 * Wraps one picked contact, chat room or group as a single selection entry, with a string key
 * built from its kind and numeric id so that entries of different kinds can share one collection
 * without their ids clashing. Each constructor sets exactly one of the three object references and
 * leaves the other two null. An optional companion key, built the same way, can link the entry to
 * another target after construction.
 */
package com.ti2.zzaltok.common.data;

public class PickedTargetWrapper {
    public static final int TYPE_CONTACT = 0;
    public static final int TYPE_ROOM = 1;
    public static final int TYPE_GROUP = 2;

    public int type;
    public long id;
    public String key;
    public int companionType;
    public long companionId;
    public String companionKey;

    public ContactObject contact;
    public ChatRoomWrapper roomWrapper;
    public GroupObject group;

    /**
     * Joins kind and id with an underscore: a room with id 42 gives "1_42", while a contact with
     * the same id gives "0_42", so the keys stay distinct.
     */
    public static final String createKey(final int type, final long id) {
        return type + "_" + id;
    }

    public PickedTargetWrapper(final ContactObject contact) {
        this.type = TYPE_CONTACT;
        this.id = contact.getIuid();
        this.key = createKey(this.type, this.id);
        this.contact = contact;
        this.roomWrapper = null;
        this.group = null;
    }

    /**
     * Until this is called, companionKey is null and companionType and companionId are 0, and
     * toString prints them that way.
     */
    public void setCompanionKey(final int companionType, final long companionId) {
        this.companionType = companionType;
        this.companionId = companionId;
        this.companionKey = createKey(this.companionType, this.companionId);
    }

    public PickedTargetWrapper(final ChatRoomWrapper roomWrapper) {
        this.type = TYPE_ROOM;
        this.id = roomWrapper.room.getSid();
        this.key = createKey(this.type, this.id);
        this.contact = null;
        this.roomWrapper = roomWrapper;
        this.group = null;
    }

    public PickedTargetWrapper(final GroupObject group) {
        this.type = TYPE_GROUP;
        this.id = group.getgId();
        this.key = createKey(this.type, this.id);
        this.contact = null;
        this.roomWrapper = null;
        this.group = group;
    }

    @Override
    public String toString() {
        return "PickedTargetWrapper{" +
                "type=" + type +
                ", id=" + id +
                ", key='" + key + '\'' +
                ", companionType=" + companionType +
                ", companionId=" + companionId +
                ", companionKey='" + companionKey + '\'' +
                '}';
    }
}
