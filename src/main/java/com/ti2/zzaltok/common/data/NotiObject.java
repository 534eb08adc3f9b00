/*
 * Carries one notification, such as a chat message, invite or push, to the code that displays it.
 * The public fields map to JSON keys through Gson's @SerializedName, so the object can be
 * deserialized directly. The four set overloads fill it instead from other sources: push extras in
 * an Android Bundle, a received SCF message with or without room details, a room-invite response,
 * or a locally raised chat-room event. Every overload except the Bundle one always looks up
 * displayName through ContactsManager from the sender; the Bundle overload does so only when a
 * sender key was present. Where the source has no id or time, a UUIDUtil id and the current clock
 * are used.
 */
package com.ti2.zzaltok.common.data;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.UUIDUtil;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsRoomDetailValue;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsRoomShowInviteRes;
import com.ti2.zzaltok.proto.session.scf.SCF;
import com.ti2.zzaltok.proto.session.scf.json.JSScfDataRcv;

import java.util.List;

public class NotiObject {
	/**
	 * Read-state values 0 and 1; the class itself does not store or compare them.
	 */
	public static final int NOT_READ = 0;
	public static final int READ = 1;

	@SerializedName("msgtype")
	public String msgType;
	@SerializedName("sid")
	public long sid;
	@SerializedName("room_no")
	public String roomNo;
	@SerializedName("room_text")
	public String roomText;
	@SerializedName("sender")
	public JSUser sender;
	@SerializedName("time_millis")
	public long timestamp;
	@SerializedName("message_id")
	public String messageId;
	@SerializedName("display_name")
	public String displayName;
	@SerializedName("chat_text")
	public String chatText;
	@SerializedName("remains")
	public int remains;
	@SerializedName("confirm")
	public int confirm;


	/**
	 * Defaults to 1, so a Gson payload without room_type, or a Bundle without that key, leaves the
	 * room type at 1.
	 */
	@SerializedName("room_type")
	public int roomType = 1;
	@SerializedName("ktalk_id")
	public String ktalkId;
	@SerializedName("noti-type")
	public int ktalkNotiType;
	@SerializedName("number-of-members")
	public int numberOfMembers;
	@SerializedName("title")
	public String title;
	@SerializedName("text")
	public String text;
	@SerializedName("image")
	public List<String> imageUrl;


	@SerializedName("landing-type")
	public String landingType; // 외부 브라우져 또는 앱 내 브라우져 결정
		/* null 일 경우에는 push 만 수신하고 랜딩하지 않습니다.
		 * viaKBrowser 인 경우에는 click-url 로 KBrowser 를 실행합니다.
		 * outerKBrowser 인 경우에는 click-url 로 지정한 주소로 외부 브라우져를 실행합니다.
		 * tel 인 경우에는 click-url 로 지정한 번호로 전화를 겁니다. */
	@SerializedName("landing-menu")
	public String landingMenu; //랜딩으로 이동하는 팁
		/* null 일 경우에는 메뉴를 표시하지 않습니다.
		 * https 인 경우에는 url 을 calll 해서 받은 url 을 https 로 보호합니다.
		 * 그 외 menu-{index}-{text}|{action} 형식으로 정의할 수 있으며
		 * 예시는 아래와 같습니다.
		 * menu-n1-입장하기|join
		 * menu-n1-참여하기|sms://{번호}|"  여기서 action은 click-url로 전달됨. */
	@SerializedName("click-url")
	public String landingUrl; // 실제 랜딩되는 주소

	/*메시지의 상태 알림에서는 값이 없을 수 도 있음.*/
	@SerializedName("parent_sid")
	public long parentSid;

	/*긴급메시지 유형*/
	@SerializedName("urgent_call")
	public String urgentCall;


	@SerializedName("noti_message") //푸시메시지에서 사용한다. msgType, number_of_member 값이 없음.
	public String notiMessage;

	/**
	 * Translates an SCF content type into the msgType string by delegating to SCF.ctype2MType;
	 * both SCF-based set overloads go through it.
	 */
	private String C2M(String contentType) {
		return SCF.ctype2MType(contentType);
	}
	public String getChatText() {
		return chatText;
	}
	public int getConfirm() {
		return confirm;
	}
	public String getDisplayName() {
		return displayName;
	}
	/**
	 * Returns the first image URL, or null when the list is null or empty, so callers never index
	 * an empty list.
	 */
	public String getImageUrl() {
		return (imageUrl!=null && imageUrl.size()>0)?imageUrl.get(0):null;
	}
	/**
	 * Returns the stored list itself, so changes made through it also change this object.
	 */
	public List<String> getImageUrlList() {
		return imageUrl;
	}
	public String getKtalkId() {
		return ktalkId;
	}
	public int getKtalkNotiType() {
		return ktalkNotiType;
	}
	public String getLandingMenu() {
		return landingMenu;
	}
	public String getLandingType() {
		return landingType;
	}
	public String getLandingUrl() {
		return landingUrl;
	}
	public String getMessageId() {
		return messageId;
	}
	public String getMsgType() {
		return msgType;
	}
	public String getNotiMessage() {
		return notiMessage;
	}
	public int getNumberOfMembers() {
		return numberOfMembers;
	}
	public long getParentSid() {
		return parentSid;
	}
	public int getRemains() {
		return remains;
	}
	public String getRoomNo() {
		return roomNo;
	}
	public String getRoomText() {
		return roomText;
	}
	public int getRoomType() {
		return roomType;
	}
	public JSUser getSender() {
		return sender;
	}
	public long getSid() {
		return sid;
	}
	public String getText() {
		return text;
	}
	public long getTimestamp() {
		return timestamp;
	}
	public String getTitle() {
		return title;
	}
	public String getUrgentCall() {
		return urgentCall;
	}
	/**
	 * Fills the object from push extras one key at a time; keys it does not know are ignored and
	 * fields whose key is absent keep their current values. A non-numeric value under sid,
	 * send_time, confirm, remains, noti-type, room_type or parent_sid throws NumberFormatException
	 * out of this method, leaving earlier assignments in place.
	 */
	public void set(Context context, Bundle bundle) {
		for (String key : bundle.keySet()) {
			// Every value is converted with toString, so numeric extras can arrive either as
			// numbers or as strings and still parse below.
			String val = bundle.get(key).toString();

			if (key.equals("msgtype")) {
				this.msgType = val;
			} else if (key.equals("sid")) {
				this.sid = Long.parseLong(val);
			} else if (key.equals("room_no")) {
				this.roomNo = val;
			} else if (key.equals("room_text")) {
				this.roomText = val;
			} else if (key.equals("sender")) {
				// The sender arrives as a JSON string and is parsed into a JSUser; displayName is
				// derived from it after the loop.
				this.sender = JSUtil.json2Object(val, JSUser.class);
			} else if (key.equals("send_time")) {
				this.timestamp = Long.parseLong(val);
			} else if (key.equals("message_id")) {
				this.messageId = val;
			} else if (key.equals("confirm")) {
				this.confirm = Integer.parseInt(val);
			} else if (key.equals("chat_text")) {
				this.chatText = val;
			} else if (key.equals("remains")) {
				this.remains = Integer.parseInt(val);
			} else if (key.equals("ktalk_id")) {
				this.ktalkId = val;
			} else if (key.equals("noti-type")) {
				this.ktalkNotiType = Integer.parseInt(val);
			} else if (key.equals("room_type")) {
				this.roomType = Integer.parseInt(val);
			} else if (key.equals("title")) {
				this.title = val;
			} else if (key.equals("text")) {
				this.text = val;
			} else if (key.equals("image")) {
				// The image list arrives as a JSON array string and is parsed into a list of
				// strings.
				this.imageUrl = JSUtil.jsonList2Object(val, String[].class);
			} else if (key.equals("landing-type")) {
				this.landingType = val;
			} else if (key.equals("landing-menu")) {
				this.landingMenu = val;
			} else if (key.equals("click-url")) {
				this.landingUrl = val;
			} else if (key.equals("parent_sid")) {
				this.parentSid = Long.parseLong(val);
			} else if (key.equals("urgentCall")) {
				this.urgentCall = val;
			} else if (key.equals("notiMessage")) {
				this.notiMessage = val;
			}
		}

		// Defaults are applied only after the whole loop, because Bundle key order is not fixed: a
		// missing or zero timestamp becomes the current time and a missing messageId gets a fresh
		// UUIDUtil id.
		if (this.timestamp == 0) {
			this.timestamp = System.currentTimeMillis();
		}
		if (this.messageId == null) {
			this.messageId = UUIDUtil.next(0);
		}
		// Resolved last so the name always matches whichever sender the loop stored; when no
		// sender key was present, displayName keeps its previous value.
		if (this.sender != null) {
			this.displayName = ContactsManager.getInstance(context).getContactName(this.sender);
		}
	}
	public void setChatText(String chatText) {
		this.chatText = chatText;
	}
	public void setConfirm(int confirm) {
		this.confirm = confirm;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public void setImageUrl(List<String> imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setKtalkId(String ktalkId) {
		this.ktalkId = ktalkId;
	}
	public void setKtalkNotiType(int ktalkNotiType) {
		this.ktalkNotiType = ktalkNotiType;
	}
	public void setLandingMenu(String landingMenu) {
		this.landingMenu = landingMenu;
	}
	public void setLandingType(String landingType) {
		this.landingType = landingType;
	}
	public void setLandingUrl(String landingUrl) {
		this.landingUrl = landingUrl;
	}
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}
	public void setNotiMessage(String notiMessage) {
		this.notiMessage = notiMessage;
	}
	public void setNumberOfMembers(int numberOfMembers) {
		this.numberOfMembers = numberOfMembers;
	}
	public void setParentSid(long parentSid) {
		this.parentSid = parentSid;
	}
	public void setRemains(int remains) {
		this.remains = remains;
	}
	public void setRoomNo(String roomNo) {
		this.roomNo = roomNo;
	}
	public void setRoomText(String roomText) {
		this.roomText = roomText;
	}
	public void setRoomType(int roomType) {
		this.roomType = roomType;
	}
	public void setSender(JSUser sender) {
		this.sender = sender;
	}
	public void setSid(long sid) {
		this.sid = sid;
	}
	public void setText(String text) {
		this.text = text;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUrgentCall(String urgentCall) {
		this.urgentCall = urgentCall;
	}
	@Override
	public String toString() {
		return "NotiObject{" +
				"msgType='" + msgType + '\'' +
				", sid=" + sid +
				", roomNo='" + roomNo + '\'' +
				", roomText='" + roomText + '\'' +
				", sender=" + sender +
				", timestamp=" + timestamp +
				", messageId='" + messageId + '\'' +
				", displayName='" + displayName + '\'' +
				", chatText='" + chatText + '\'' +
				", remains=" + remains +
				", confirm=" + confirm +
				", roomType=" + roomType +
				", ktalkId='" + ktalkId + '\'' +
				", ktalkNotiType=" + ktalkNotiType +
				", numberOfMembers=" + numberOfMembers +
				", title='" + title + '\'' +
				", text='" + text + '\'' +
				", imageUrl=" + imageUrl +
				", landingType='" + landingType + '\'' +
				", landingMenu='" + landingMenu + '\'' +
				", landingUrl='" + landingUrl + '\'' +
				", parentSid=" + parentSid +
				", urgentCall='" + urgentCall + '\'' +
				", notiMessage='" + notiMessage + '\'' +
				'}';
	}

	/**
	 * Builds a notification from a received SCF message, taking room identity from the optional
	 * room details and everything else from the message.
	 */
	public void set(Context context, JSScfDataRcv rcv, JSRmsRoomDetailValue room) {
		try {
			// With no room details the room number and text become null and the type falls back to
			// 1.
			this.roomNo = (room!=null)?room.getRoomNo():null;
			this.roomText = (room!=null)?room.getText():null;
			this.roomType = (room!=null)?room.getRoomType():1;
			this.msgType = C2M(rcv.getContentType());
			this.sid = rcv.getSid();
			this.sender = rcv.getFrom();
			this.messageId = rcv.getMessageId();
			this.displayName = ContactsManager.getInstance(context).getContactName(this.sender);
			this.timestamp = rcv.getTimeMillis();
			this.chatText = rcv.getText();
			this.remains = rcv.getRemains();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Same mapping as the overload above, but for a message with no room: room number and text are
	 * cleared and roomType is set to the fixed code 31.
	 */
	public void set(Context context, JSScfDataRcv rcv) {
		try {
			this.roomNo = null;
			this.roomText = null;
			this.roomType = 31;
			this.msgType = C2M(rcv.getContentType());
			this.sid = rcv.getSid();
			this.sender = rcv.getFrom();
			this.messageId = rcv.getMessageId();
			this.displayName = ContactsManager.getInstance(context).getContactName(this.sender);
			this.timestamp = rcv.getTimeMillis();
			this.chatText = rcv.getText();
			this.remains = rcv.getRemains();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Builds an invite notification from a room-invite response. msgType is always "invite",
	 * roomType is 1, there is no chat text and remains is 0.
	 */
	public void set(Context context, JSRmsRoomShowInviteRes res) {
		try {
			this.roomNo = res.getRoomNo();
			this.roomText = res.getText();
			this.roomType = 1;
			this.msgType = "invite";
			this.sid = res.getSid();
			this.sender = res.getFrom();
			// The id and timestamp are generated here rather than taken from the response, so each
			// call produces a distinct messageId and the time of this call.
			this.messageId = UUIDUtil.next(0);
			this.displayName = ContactsManager.getInstance(context).getContactName(this.sender);
			this.timestamp = System.currentTimeMillis();
			this.chatText = null;
			this.remains = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Builds a notification for a local chat-room event. The caller supplies msgType and the
	 * sender, the room supplies sid, number, title and type, and id and time are generated here.
	 */
	public void set(Context context, String msgType, ChatRoomObject room, JSUser sender) {
		try {
			this.msgType = msgType;
			// A null room throws here and is caught below, leaving only msgType updated.
			this.sid = room.getSid();
			this.roomNo = room.getNumber();
			this.roomText = room.getTitle();
			this.roomType = room.getRoomType();

			this.sender = sender;
			this.messageId = UUIDUtil.next(0);
			this.displayName = ContactsManager.getInstance(context).getContactName(this.sender);
			this.timestamp = System.currentTimeMillis();
			this.chatText = null;
			this.remains = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
