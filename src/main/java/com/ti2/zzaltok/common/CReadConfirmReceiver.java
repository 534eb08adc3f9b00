package com.ti2.zzaltok.common;

import android.content.Context;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.common.data.ChatDataMemberObject;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.data.MemberObject;
import com.ti2.zzaltok.database.TBL_CHAT_DATA;
import com.ti2.zzaltok.database.TBL_CHAT_DATA_MEMBER;
import com.ti2.zzaltok.database.TBL_CHAT_DATA_READER;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Lowers the unread counts of messages as room members read them. A message, invite, leave or
 * read confirm (900) from a member means that member has read the room up to its time (for 900,
 * up to its range end). Per member the time already counted is kept in the reader table, so
 * each message is counted at most once per reader, and messages from before the member joined
 * are never counted. Each reader of each message counted is written to the member table as a
 * reader, where the unread list reads it. Work runs in arrival order on one worker thread.
 */
public class CReadConfirmReceiver {
	private static final String TAG = "CReadConfirmReceiver";

	private final Context mContext;
	private final TBL_CHAT_DATA mTblChatData;
	private final TBL_CHAT_DATA_READER mTblReader;
	private final ExecutorService mWorker = Executors.newSingleThreadExecutor();
	/** Reader rows by sid, then iuid. */
	private final HashMap<Long, HashMap<Long, ChatDataMemberObject>> mRooms = new HashMap<>();

	public CReadConfirmReceiver(Context context) {
		mContext = context;
		mTblChatData = DatabaseManager.getInstance(context).getTblChatData();
		mTblReader = DatabaseManager.getInstance(context).getTblCDataReader();
	}

	/** (Re)loads the reader rows of a room from the table. */
	public void getReadConfirmRoom(final long sid) {
		mWorker.execute(new Runnable() {
			@Override
			public void run() {
				loadRoom(sid);
			}
		});
	}

	/**
	 * Starts counting reads of a member from the time it joined; earlier messages were never
	 * waiting for it. A member already known keeps its row.
	 */
	public void addReadConfirmRoomMember(final MemberObject member, final long incomingTime, final boolean showUnread, final String who) {
		Log.d(TAG, "addReadConfirmRoomMember() - f: " + who + ", sid: " + member.getSid() + ", iuid: " + member.getIuid()
				+ ", time: " + incomingTime + ", showUnread: " + showUnread);
		mWorker.execute(new Runnable() {
			@Override
			public void run() {
				HashMap<Long, ChatDataMemberObject> room = getRoom(member.getSid());
				if (room.get(member.getIuid()) != null) {
					return;
				}
				ChatDataMemberObject reader = new ChatDataMemberObject();
				reader.setSid(member.getSid());
				reader.setIuid(member.getIuid());
				reader.setOriginTime(incomingTime);
				reader.setRangeFrom(incomingTime);
				reader.setRangeTo(incomingTime);
				mTblReader.insert(reader);
				room.put(member.getIuid(), reader);
			}
		});
	}

	public void putIncomingReadConfirm(final ChatDataObject incoming, final String who) {
		mWorker.execute(new Runnable() {
			@Override
			public void run() {
				try {
					procReadConfirm(incoming, who);
				} catch (Exception e) {
					Log.e(TAG, "putIncomingReadConfirm() - f: " + who + ", " + e);
				}
			}
		});
	}

	private void procReadConfirm(ChatDataObject incoming, String who) {
		long sid = incoming.getSid();
		long iuid = incoming.getSender();
		long end = (incoming.getMimeType() == 900) ? incoming.getOrgRangeTo() : incoming.getIncomingTime();

		HashMap<Long, ChatDataMemberObject> room = getRoom(sid);
		ChatDataMemberObject reader = room.get(iuid);
		long start = (reader != null) ? reader.getRangeTo() : 0;
		if (end <= start) {
			return;
		}

		List<String> ids = new ArrayList<>();
		List<ChatDataObject> read = new ArrayList<>();
		for (ChatDataObject data : mTblChatData.getUnhandledReadConfirm(sid, start, end, Integer.MAX_VALUE)) {
			if (data.getSender() != iuid && data.getUnread() > 0) {
				ids.add(data.getMessageId());
				read.add(data);
				DatabaseManager.getInstance(mContext).getTblChatDataMember().insert(data.getMessageId(),
						TBL_CHAT_DATA_MEMBER.DATA_TYPE_READER, sid, incoming.getFrom(), data.getIncomingTime(), incoming.getIncomingTime());
			}
		}
		Log.d(TAG, "procReadConfirm() - f: " + who + ", sid: " + sid + ", reader: " + iuid + ", " + start + "~" + end + ", count: " + ids.size());

		if (!ids.isEmpty()) {
			mTblChatData.updateUnreadCount(ids);
			CRoomHelper helper = CRoomManager.getInstance(mContext).getHelper(sid, TAG);
			if (helper != null) {
				for (ChatDataObject data : read) {
					helper.procReadConfirm(data.getMessageId(), data.getUnread() - 1, who);
				}
			}
		}

		if (reader == null) {
			reader = new ChatDataMemberObject();
			reader.setSid(sid);
			reader.setIuid(iuid);
			reader.setOriginTime(start);
			room.put(iuid, reader);
		}
		reader.setRangeFrom(start);
		reader.setRangeTo(end);
		mTblReader.insert(reader);
	}

	private HashMap<Long, ChatDataMemberObject> getRoom(long sid) {
		HashMap<Long, ChatDataMemberObject> room = mRooms.get(sid);
		return (room != null) ? room : loadRoom(sid);
	}

	private HashMap<Long, ChatDataMemberObject> loadRoom(long sid) {
		HashMap<Long, ChatDataMemberObject> room = new HashMap<>();
		for (ChatDataMemberObject reader : mTblReader.get(sid)) {
			room.put(reader.getIuid(), reader);
		}
		mRooms.put(sid, room);
		return room;
	}
}
