/*
 * Holds the host, port, session id, flags and status of one SCF session, and builds outgoing
 * JSScfData messages from the arguments it is given rather than from these fields. Sessions are
 * identified by host and port, and setStatus stamps the time of each status change.
 */
package com.ti2.zzaltok.proto.session.scf;

import android.content.Context;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.UUIDUtil;
import com.ti2.mvp.proto.model.session.SESSION;
import com.ti2.mvp.proto.model.session.SessionManager;
import com.ti2.zzaltok.PTTApp;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.proto.session.scf.json.JSScfData;

public class ScfSession implements SESSION {
	public static final String LOG_TAG = ScfSession.class.getSimpleName();
	
	private String host;
	private int port;
    private long sid;
	private int commFlag = 0;
	private boolean group = false;
	/**
	 * Stays -1 until setStatus is first called; statusChangedTime stays 0 until then.
	 */
	private int status = -1;
    private long statusChangedTime;

	@Override
	public String getId() {
		// Host and port joined by an underscore, e.g. host "srv" and port 5000 give "srv_5000".
		return host + "_" + port;
	}

	public JSScfData buildMessage(Context context, long to, int commFlag, boolean isSCFGroup, long sId, int fId, int actionCode, String bodyData) {

		try {
			
			long curTime = System.currentTimeMillis();
			// The cast narrows the local id to an int, keeping its low 32 bits, before it seeds
			// the message id.
			String messageId = UUIDUtil.next((int) (PTTSettings.getInstance(PTTApp.getContext()).getLocalId() & ~0x0));
			
			JSScfData scfData = new JSScfData();
			// Start and end times are the same creation time, which is also the header's incoming
			// time.
			scfData.setStime(curTime);
			scfData.setEtime(curTime);
			scfData.setMessageId(messageId);
			
			//(localId, to, sid. fid, actionCode)
			scfData.getDataHead().setFrom(PTTSettings.getInstance(PTTApp.getContext()).getLocalId());
			scfData.getDataHead().setTo(to);
			scfData.getDataHead().setSid(sId);
			scfData.getDataHead().setFid(fId);
			scfData.getDataHead().setAction(actionCode);
			// Uses the commFlag argument, not this session's commFlag field.
			scfData.getDataHead().setCommFlag(commFlag);
			scfData.getDataHead().setGroupFlag(isSCFGroup ? 1 : 0);
			scfData.getDataHead().setStoreFlag(0);

			scfData.getDataHead().setIncomTime(curTime);
			scfData.getDataHead().setPid(null);
			scfData.getDataHead().setCid(null);
			
			scfData.setDataBody(bodyData);
	        Log.d(LOG_TAG, "data: " + scfData.toString());
			return scfData;
	        
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Reached only when building failed; the caller gets null instead of an exception.
		return null;
	}
	
	@Override
	public String getHost() {
		return host;
	}

	@Override
	public int getPort() {
		return port;
	}

	public long getSid() {
		return sid;
	}
	
	public int getCommFlag() {
		return commFlag;
	}
	
	public boolean isGroup() {
		return group;
	}
	
	@Override
	public int getStatus() {
		return status;
	}
	public long getStatusChangedTime() {
		return statusChangedTime;
	}
	public void setCommFlag(int commFlag) {
		this.commFlag = commFlag;
	}
	public void setGroup(boolean group) {
		this.group = group;
	}
	public void setHost(String host) {
		this.host = host;
	}
	public void setPort(int port) {
		this.port = port;
	}
	public void setSid(long sid) {
		this.sid = sid;
	}
	@Override
	public void setStatus(int status) {
		this.status = status;
		this.statusChangedTime = System.currentTimeMillis();
	}	

	@Override
	public String toString() {
		return "FcsSession [host=" + host + ", port=" + port + ", sid=" + sid + ", commFlag=" + commFlag 
				+ ", group=" + group + ", status=" + SessionManager.valueOf(status) + "]";
	}


}
