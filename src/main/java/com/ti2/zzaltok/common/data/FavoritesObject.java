/*
 * One favorite entry: a type code, an id, a creation time, and whichever member, room or channel
 * it points at. The type checks compare favType with the fixed codes 0 to 3. getName picks a
 * display name from whichever target is set.
 */
package com.ti2.zzaltok.common.data;

public class FavoritesObject
{
    /**
     * Channels are held as ChatRoomObject too; getName reads their title rather than their name.
     */
    private ChatRoomObject channel;
    private long createTime;
    private long favId;
    private int favType;
    private ContactObject member;
    private ChatRoomObject room;

    public FavoritesObject() { }

    public ChatRoomObject getChannel() {
        return channel;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getFavId() {
        return favId;
    }

    public int getFavType() {
        return favType;
    }

    public ContactObject getMember() {
        return member;
    }

    /**
     * Checks member, then room, then channel, so the member wins when more than one target is set.
     * With none set it returns an empty string, not null. It does not consult favType.
     */
    public String getName() {
        String name = "";
        if (null != member) {
            name =  member.getUserName();
        }
        else if (null != room) {
            name = room.getName();
        }
        else if (null != channel) {
            name = channel.getTitle();
        }
        return name;
    }

    public ChatRoomObject getRoom() {
        return room;
    }

    public boolean isTypeChannel() {
        return favType == 3;
    }

    public boolean isTypeContact() {
        return favType == 1;
    }

    public boolean isTypeDepart() {
        return favType == 0;
    }

    public boolean isTypeRoom() {
        return favType == 2;
    }

    /**
     * Codes 0 and 1 both count as a user favorite; 2 and 3 do not.
     */
    public boolean isUser() {
        return isTypeDepart() || isTypeContact();
    }

    public void setChannel(ChatRoomObject channel) {
        this.channel = channel;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFavId(long favId) {
        this.favId = favId;
    }

    public void setFavType(int favType) {
        this.favType = favType;
    }

    public void setMember(ContactObject member) {
        this.member = member;
    }

    public void setRoom(ChatRoomObject room) {
        this.room = room;
    }

    @Override
    public String toString() {
        return "FavoritesObject{" +
               "favType=" + favType +
               ", favId=" + favId +
               ", createTime=" + createTime +
               ", member=" + member +
               ", room=" + room +
               ", channel=" + channel +
               '}';
    }

    /**
     * Targets stay null and createTime stays 0 until their setters run.
     */
    public FavoritesObject(int favType, long favId) {
        this.favType = favType;
        this.favId = favId;
    }
}
