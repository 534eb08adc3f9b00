/*
 * Keeps one SCF socket link to a server open and exchanges framed messages over it. A worker
 * thread running run() waits on the FMQueue, reopens the link within the retry limits kept by
 * BindManager, sends pings and queued data, and expires data that got no answer. A separate INTask
 * thread blocks on reads and hands each incoming message to checkIncoming. Both threads share the
 * session status, the FMQueue and the socket streams, and close() is synchronized so either thread
 * can tear the link down. An exact alarm is rescheduled for each long wait, and partial wake locks
 * keep the CPU awake while a loop pass or an incoming message is handled.
 */
package com.ti2.zzaltok.proto.session.scf;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.NetworkUtil;
import com.ti2.mvp.proto.define.EReason;
import com.ti2.mvp.proto.model.json.JSServerConnection;
import com.ti2.mvp.proto.model.session.BlockingSocket;
import com.ti2.mvp.proto.model.session.FlowedMessage;
import com.ti2.mvp.proto.model.session.MESSAGE;
import com.ti2.mvp.proto.model.session.SESSION;
import com.ti2.mvp.proto.model.session.SessionManager;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.proto.session.scf.json.JSScfData;
import com.ti2.zzaltok.proto.session.scf.message.SCF_BIND_REQ;
import com.ti2.zzaltok.proto.session.scf.message.SCF_DATA_REQ;
import com.ti2.zzaltok.proto.session.scf.message.SCF_DATA_RES;
import com.ti2.zzaltok.proto.session.scf.message.SCF_HEADER;
import com.ti2.zzaltok.proto.session.scf.message.SCF_MESSAGE;
import com.ti2.zzaltok.proto.session.scf.message.SCF_PING_REQ;
import com.ti2.zzaltok.proto.session.scf.message.SCF_PING_RES;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.NetworkInterface;
import java.util.concurrent.atomic.AtomicInteger;

public class SCFSocketIO implements Runnable
{	
	// Constants...
	public static final String TAG = SCFSocketIO.class.getSimpleName();

	/**
	 * Milliseconds. Used as the socket open timeout, as the limit for a bind to finish while
	 * status is 1 or 3, and as the spacing between retries once more than HALF_BIND_TRIES attempts
	 * have been made.
	 */
	public static final int BIND_EXPIRE_TIMEO	= 15 * 1000;
	/**
	 * A ping still unanswered this long after it was sent makes the status-5 branch of run close
	 * the link.
	 */
	public static final int PING_EXPIRE_TIMEO	= 10 * 1000;
	/**
	 * Added to the queue time to give each data message its expiry. It also passes to FMQueue, and
	 * bounds how long the link may go without a read once messages have expired.
	 */
	public static final int DATA_EXPIRE_TIMEO	=  9 * 1000;

	public static final int WAIT_LONG_TIMEO		= 10 * 60 * 1000;
	/**
	 * Long wait that getLongTimeo returns whenever status is not 5.
	 */
	public static final int WAIT_EBOUND_TIMEO	=  3 * 60 * 1000;
	public static final int WAIT_PING_TIMEO		= 1 * 1000;
	public static final int WAIT_BIND_TIMEO		= 1 * 1000;
	
	public static final int PING_SHORT_TIMEO	= 30 * 1000;

	public static final int WAIT_DATA_TIMEO		= 1 * 1000;

	/**
	 * After more than 5 attempts, checkLostTimeOver spaces reopen attempts by BIND_EXPIRE_TIMEO
	 * instead of WAIT_BIND_TIMEO.
	 */
	public static final int HALF_BIND_TRIES		= 5;
	/**
	 * Once the attempt count passes 10, run stops reopening until BindManager.init resets the
	 * count.
	 */
	public static final int MAX_BIND_TRIES		= 10;
	
	/**
	 * Request code shared by setKeepAliveTimeo and releaseKeepAliveTimeo, so the cancel matches
	 * the PendingIntent that was scheduled.
	 */
	public static final int PING_REQCODE = 6010;
	
	private Context mContext = null;
	
	private BlockingSocket mSocket = null;

	private ScfSession mSession = null;
	private SESSION.Listener mListener = null;
	
	private InputStream mIN = null;
	private OutputStream mOUT = null;
	
	/**
	 * Framing buffers, one per direction. The inbound one also records the last read time that run
	 * checks after messages expire.
	 */
	private FMBuffer mINBuffer;
	private FMBuffer mOTBuffer;

	/**
	 * Holds pending and sending messages, the ping state, and the wait/wakeup pair that paces the
	 * run loop.
	 */
	private FMQueue mFMQ = null;
	
	private boolean mRunning = true;
	
	private BindManager mBindManager = null;
	
	/**
	 * The current reader thread. read() compares against it so that only the live reader closes
	 * the link.
	 */
	private INTask mINTask = null;

	/**
	 * Set by resetPoller and acted on by the next run pass; close() clears it.
	 */
	private boolean closeFlag = false;

	private PowerManager.WakeLock mMainLock = null;
	private PowerManager.WakeLock mTaskLock = null;

	private static final AtomicInteger sPayloadId = new AtomicInteger(0);

	/**
	 * Process-wide counter, so ids start at 1 and go up across all instances.
	 */
	public static synchronized int nextPayloadId()
	{
		return sPayloadId.incrementAndGet();
	}

	public SCFSocketIO(Context context, ScfSession session, SESSION.Listener listener)
	{
		PowerManager pManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
		// Only the application context is kept; it is later used for settings, alarms and network
		// checks.
		mContext = context.getApplicationContext();
		mSession = session;
		mListener = listener;
		mBindManager = new BindManager();

		mINBuffer = new FMBuffer(24);
		mOTBuffer = new FMBuffer(24);
		mFMQ = new FMQueue(DATA_EXPIRE_TIMEO);
		
		mMainLock = pManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG+"/Main");
		mTaskLock = pManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG+"/Task");
	}
	
	/**
	 * 패킷 보내기
	 */
	private int write(SCF_MESSAGE message) throws IOException
	{			
		try
		{
			// Any write failure closes the link before rethrowing. Callers in run then fall into
			// its general catch, and the closed status drives a reopen.
			return mOTBuffer.write(mOUT, message);
		}
		catch(Exception e)
		{
			close("write");
			throw e;
		}
	}
	
	/**
	 * 패킷 읽기
	 */
	private SCF_MESSAGE read() throws Exception
	{
		try
		{
			// A read failure on the current INTask closes the link before the exception goes on to INTask.
			return mINBuffer.read(mIN);
		}
		catch(Exception e)
		{
			// Holds the same monitor as close, so the reader check and the close happen as one
			// step. A reader that close already detached (mINTask now null) fails its read without
			// closing the link a second time.
			synchronized(this)
			{
				if (Thread.currentThread() == mINTask)
				{
					close("read");
				}
			}
			throw e;
		}
	}
	
	/**
	 * 접속 끊기
	 */
	private synchronized void close(String f)
	{
		Log.d(TAG, "close() - f: "+f+", status: "+SessionManager.valueOf(mSession.getStatus()));
		
		try
		{
			stopINTask();
			
			if (mSocket != null)
			{
				mSocket.close();
				mSocket = null;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		updateStatus(0, "close()");

		releaseKeepAliveTimeo("close");

		closeFlag = false;
	}

	/**
	 * 접속 시도
	 */
	private void open(int timeout)
	{
		// The attempt is counted before anything else, so failed opens also count toward
		// MAX_BIND_TRIES.
		mBindManager.update("open");

		Log.d(TAG, "open() - status: "+SessionManager.valueOf(mSession.getStatus()));
		
		try
		{
			// Clears ping state left from the previous link, so the new link does not start with
			// an outstanding ping.
			mFMQ.setPingReqFlag(false);
			mFMQ.setPingReqTime(0);

			updateStatus(1, "open()");

			mINBuffer.init();
			mOTBuffer.init();

			// Prefers the TLS server entry and falls back to the TCP one only when no TLS entry
			// exists.
			JSServerConnection connection = PTTSettings.getInstance(mContext).getServerConnection("SCF", "tls");
			if (connection == null)
			{
				connection = PTTSettings.getInstance(mContext).getServerConnection("SCF", "tcp");
			}

			Log.d(TAG, "connection: "+connection);

			mSocket = new SCFSocket(mContext, connection);

			mSocket.open(timeout);

			updateStatus(2, "open()");

			String lastLocalAddress = PTTSettings.getInstance(mContext).getLastLocalAddress();
			String currLocalAddress = mSocket.getLocalAddress().getHostAddress();

			// The local address and interface name are saved only when they differ from the stored
			// address. The interface name is saved only if one is found for that address.
			if (lastLocalAddress == null || lastLocalAddress.equals(currLocalAddress) == false)
			{
				NetworkInterface nif = NetworkUtil.getNetworkInterfaceByAddr(currLocalAddress);
				if (nif != null)
				{
					PTTSettings.getInstance(mContext).setLastLocalInterface(nif.getName());
				}

				PTTSettings.getInstance(mContext).setLastLocalAddress(currLocalAddress);
			}

			// The streams must be set before the reader starts, because INTask reads mIN at once.
			mIN = mSocket.getInputStream();
			mOUT = mSocket.getOutputStream();
			
			// Start INTask ...
			startINTask();
			
			// Do Bind Request...
			bindReq();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			
			// Any failure while connecting or binding ends in close, so status returns to 0 and
			// run retries later.
			close("open");
		}

		// Runs on success and on failure alike. After a failed open, close has just cancelled the
		// alarm, and this schedules it again.
		setKeepAliveTimeo("open()");
	}
	
	/**
	 * 바인드 요청
	 */
	private void bindReq() throws IOException
	{
		// Sends the bind request and sets status 3 first. The BIND_RES comes back on INTask, and
		// run closes the link if status is still 1 or 3 after BIND_EXPIRE_TIMEO.
		Log.i(TAG, "["+SessionManager.valueOf(mSession.getStatus())+"] bindReq()... ");

		Log.d(TAG, "localId: "+PTTSettings.getInstance(mContext).getLocalId());
		Log.d(TAG, "localE164: "+PTTSettings.getInstance(mContext).getLocalE164());
		Log.d(TAG, "appType: ZZALTOK");
		// Only whether an auth key exists is logged, never its value.
		Log.d(TAG, "authKey: "+(PTTSettings.getInstance(mContext).getAuthKey() != null ? "***" : "null"));
		Log.d(TAG, "regionCode: "+PTTSettings.getInstance(mContext).getRegionCode());

		updateStatus(3, "bindReq");

		write(new SCF_BIND_REQ(PTTSettings.getInstance(mContext).getLocalId()
				, PTTSettings.getInstance(mContext).getLocalE164()
				, "ZZALTOK"
				, PTTSettings.getInstance(mContext).getAuthKey()
				, PTTSettings.getInstance(mContext).getRegionCode()
				, 2
				, 0));
		
	}

	public void startINTask()
	{
		// Always builds a new thread. Stopping an earlier reader is left to stopINTask, which
		// close calls.
		mINTask = new INTask();
		mINTask.begin();
	}

	public void stopINTask()
	{
		if (mINTask != null)
		{
			mINTask.end();
			mINTask = null;
		}
	}

	/**
	 * Reader thread. It calls checkIncoming until that fails or end() clears running; running is
	 * only rechecked between reads. On failure it flags a problem and wakes the run loop, which
	 * then closes the link.
	 */
	public class INTask extends Thread
	{
    	private boolean running = false;
    	private boolean problem = false;
    	
    	public void begin()
    	{
    		running = true;
    		start();
    	}
    	
    	public void end()
    	{
    		running = false;
    	}
    	
    	/**
    	 * Wakes the FMQueue with keepGoing so run reacts now instead of waiting out its period.
    	 * Errors raised here are ignored.
    	 */
    	public void handleProblem(Exception e)
    	{
			try
			{
				e.printStackTrace();

				problem = true;

				fmQueueOf(SCFSocketIO.this).setKeepGoing(true, "handleProblem"); fmQueueOf(SCFSocketIO.this).wakeup("INTask/handleProblem");
			}
			catch(Exception ex)
			{
			}
    	}
    	
    	public boolean hasProblem()
    	{
    		return problem;
    	}
    	
        @Override
        public void run()
        {
            Log.d(TAG, "INTask START.....");
            
            while(running)
        	{
            	try
            	{
            		// A false result is turned into an exception, so that every failure goes
            		// through handleProblem.
            		if (checkIncomingOf(SCFSocketIO.this) == false)
					{
	            		throw new Exception("read error!!");
					}
            	}
            	catch(Exception e)
            	{
            		handleProblem(e);
            		break;
            	}
        	}
            
            Log.d(TAG, "INTask STOP.....");
            
            running = false;
        }
    }

	public static FMQueue fmQueueOf(SCFSocketIO socketIO)
	{
		return socketIO.mFMQ;
	}

	/**
	 * A null read counts as success with nothing to handle. The task wake lock is held only while
	 * a message is handled, and the finally releases it even when read threw before it was taken.
	 * Any exception, raised here or in a handler, returns false, and the reader then stops.
	 */
	private boolean checkIncoming()
	{
		boolean result = false;
		
		try
		{
			SCF_MESSAGE message = read();
			if (message == null)
			{
				return true;
			}

			taskLockAcquire(0, "checkIncoming");

			Log.v(TAG, "["+SCF_HEADER.umcToString(message.getHeader().getCommandId())+"] checkIncoming()... ");
			
			int resultCode = message.getHeader().getResult();

			switch(message.getHeader().getCommandId())
			{
				case 2: // PING_REQ
				{
					// A server ping is answered at once with result 0.
					SCF_PING_RES pingRes = new SCF_PING_RES(0);
					write(pingRes);
					break;
				}

				case 16386: // PING_RES
				{
					// The outstanding ping time is cleared before the result check. Because of
					// this, even a failed response stops run's ping timeout, and the failure
					// itself ends the link through the reader.
					mFMQ.setPingReqTime(0);
					mFMQ.setKeepGoing(true, "checkIncoming/PING_RES"); mFMQ.wakeup("checkIncoming/PING_RES");

					if (resultCode != 0)
					{
						Log.e(TAG, "PING FAILED - RES("+EReason.valueOf(resultCode)+")");
						throw new Exception("pingRes failed!!");
					}
					break;
				}
					
				case 16385: // BIND_RES
				{
					// Results 0, 7 and 17 count as a successful bind; any other result makes the
					// reader fail.
					if (resultCode != 0 && resultCode != 7 && resultCode != 17)
					{
						Log.e(TAG, "BIND FAILED - RES("+EReason.valueOf(resultCode)+")");
						
						throw new Exception("bindRes failed!!");
					}

					Log.i(TAG, "BIND SUCCESS.");
					
					// Status stays 4 while messages already in flight are written again, and
					// becomes 5 only afterward. The retry count is reset.
					updateStatus(4, "checkIncoming/BIND_RES");
					
					mBindManager.init("checkIncoming");

					for(FlowedMessage flowed : mFMQ.toSendingArray())
					{
						// A resent DATA_REQ gets a fresh payload id on both the flowed entry and
						// the frame header, so the DATA_RES that answers the new frame is still
						// found by getSending. For example, an entry sent as id 12 and resent as
						// id 40 is matched when a response for 40 arrives.
						if (flowed.getMessage() instanceof SCF_DATA_REQ)
						{
							SCF_DATA_REQ dataReq = ((SCF_DATA_REQ)flowed.getMessage());
							int newPayloadId = nextPayloadId();

							flowed.setPayloadId(newPayloadId);

							dataReq.getHeader().setPayloadId(newPayloadId);
						}

						Log.e(TAG, "BOUND --> send again: "+flowed.getPayloadId()+", "+flowed.getMessageId());

						write(((SCF_MESSAGE)flowed.getMessage()));
					}

					updateStatus(5, "checkIncoming/BIND_RES");

					// Wakes run so that pending messages go out now that status is 5.
					mFMQ.setKeepGoing(true, "checkIncoming/UMC_BIND_RES");
					mFMQ.wakeup("checkIncoming/BIND_RES");
					break;
				}

				case 16394: // DATA_RES
				{
					SCF_DATA_RES dataRes = (SCF_DATA_RES)message;
					
					// Result 15 ends the link. Result 36 is only logged and is still passed to the
					// listener below.
					if (resultCode == 15)
					{
						Log.e(TAG, "PATH ERROR - RES("+EReason.valueOf(resultCode)+")");
						throw new Exception("dataRes failed!!");
					}

					if (resultCode == 36)
					{
						Log.e(TAG, "DUPLICATED!! - RES("+EReason.valueOf(resultCode)+")");
					}

					// Responses are matched by payload id, and ids with no entry are ignored. An
					// exception thrown by a listener is caught so it cannot close the link.
					FlowedMessage flowed = mFMQ.getSending(message.getPayloadId());
					if (flowed != null)
					{
						try
						{
							flowed.onResponse(resultCode, dataRes.getDataString(), dataRes.getIncomTime());
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}

					if (mFMQ.size() > 0)
					{
						mFMQ.setKeepGoing(true, "checkIncoming/DATA_RES"); mFMQ.wakeup("checkIncoming/DATA_RES");
					}
					break;
				}

				case 10: // DATA_REQ
				{
					// While not logged in, incoming data is dropped without an acknowledgement.
					// Otherwise it is acknowledged with its own header before the listener sees
					// it.
					if (PTTSettings.getInstance(mContext).isLoggedIn() == false)
					{
						Log.w(TAG, "checkIncoming() - MainPower Off!!");
						break;
					}

					write(new SCF_DATA_RES(message.getHeader(), 0));

					mListener.onReceive(message);
					break;
				}

				default:
					
					// Unknown command ids are logged and still count as handled, so the reader
					// keeps going.
					Log.e(TAG, "NOT IMPLEMENTED ["+message.getHeader().umcToString()+"]");

					break;
			}

			result = true;
		}
		catch(Exception e)
		{
			Log.e(TAG, "checkIncoming()", e);
		}
		finally
		{
			taskLockRelease("checkIncoming");
		}
		
		return result;
	}

	public static boolean checkIncomingOf(SCFSocketIO socketIO)
	{
		return socketIO.checkIncoming();
	}

	private void pingReq() throws IOException
	{
		// If the write throws, the ping times are left unset. On success, pingReqTime marks a ping
		// as outstanding and lastPingReqTime starts the next keep-alive interval.
		Log.i(TAG, "["+SessionManager.valueOf(mSession.getStatus())+"] pingReq()... ");
		
		write(new SCF_PING_REQ());
		
		mFMQ.setPingReqFlag(false);
		mFMQ.setPingReqTime(System.currentTimeMillis());
		
		mFMQ.setLastPingReqTime(System.currentTimeMillis());
	}
	
	/**
	 * Returns WAIT_EBOUND_TIMEO (3 minutes) when status is not 5, and the configured keep-alive
	 * timeout when it is.
	 */
	private long getLongTimeo()
	{
		if (getStatus() != 5)
		{
			return WAIT_EBOUND_TIMEO;
		}

		return PTTSettings.getInstance(mContext).getKeepAliveTimeout();
	}

	/**
	 * 예외와 그 원인들의 스택 트레이스를 문자열로 반환
	 */
	private String getStackTrace(Throwable e)
	{
		// Prints each throwable in the cause chain in turn into one string, and returns an empty
		// string if printing fails.
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);

		String trace = "";

		try
		{
			while (e != null)
			{
				e.printStackTrace(printWriter);
				e = e.getCause();
			}

			trace = writer.toString();
		}
		catch(Exception ex)
		{
			trace = "";
		}
		finally
		{
			try
			{
				printWriter.close();
			}
			catch(Exception ex)
			{
			}
		}

		return trace != null ? trace : "";
	}
	
	/**
	 * Checks are made in order and the first that applies wins. Queued messages give 1 s; too many
	 * bind tries gives the long wait; any status other than 5 gives 1 s; an outstanding ping gives
	 * 1 s; otherwise the long wait. Example: status 0 after 11 tries and an empty queue gives 3
	 * minutes.
	 */
	private long getWaitPeriod()
	{
		if (mFMQ.size() > 0)
		{
			Log.v(TAG, "getWaitPeriod(1) FMQ.size --> "+mFMQ.size()+", period: "+WAIT_DATA_TIMEO);
			
			return WAIT_DATA_TIMEO;
		}
		
		if (mBindManager.checkCountOver("getWaitPeriod"))
		{
			Log.v(TAG, "getWaitPeriod(2) OpenTries > MAX_OPEN_TRIES, period: "+getLongTimeo());
			
			return getLongTimeo();
		}

		if (mSession.getStatus() != 5)
		{
			Log.v(TAG, "getWaitPeriod(3) !status --> "+SessionManager.valueOf(mSession.getStatus())+", period: "+WAIT_BIND_TIMEO);
			
			return WAIT_BIND_TIMEO;
		}
		
		if (mFMQ.getPingReqTime() != 0)
		{
			Log.v(TAG, "getWaitPeriod(4) ping --> true, period: "+WAIT_PING_TIMEO);
			
			return WAIT_PING_TIMEO;
		}

		Log.v(TAG, "getWaitPeriod(5) - period: "+getLongTimeo());
		
		return getLongTimeo();
	}
		
	@Override
	public void run()
	{
		Log.d(TAG, "SCFSocketIO START.....");
		
		// On first start the link is opened right away instead of waiting one period.
		if (mSession.getStatus() == -1 || mSession.getStatus() == 0)
		{
			open(BIND_EXPIRE_TIMEO);
		}

		long waitPeriod = getWaitPeriod();

		while(mRunning)
		{
			try
			{	
				mFMQ.waitWakeup(waitPeriod, "run");

				// Checked after every wait, because end() wakes the queue to let the loop exit
				// early.
				if(mRunning == false)
					break;

				// The main lock stays held across the 1 s waits. It is released only in the
				// finally, when the next wait is a long one.
				mainLockAcquire(0, "run");

				long current = System.currentTimeMillis();

				Log.d(TAG, "run() - status: "+SessionManager.valueOf(mSession.getStatus())+", current: "+current+", pingReqFlag: "+mFMQ.isPingReq()+", pingReqTime: "+mFMQ.getPingReqTime()+", lastPingReqTime: "+mFMQ.getLastPingReqTime());

				if (closeFlag == true)
				{
					close("run() - closeFlag");
				}

				if (mINTask != null && mINTask.hasProblem() == true)
				{
					close("run.hasProblem()");
				}

				int cnt = 0;
				
				FlowedMessage flowed = null;
				// Each expired message gets result 5002. If any expired and nothing has been read
				// for more than DATA_EXPIRE_TIMEO, the link is closed. For example, with one
				// expiry and the last read 12 s ago the link closes; with the last read 3 s ago it
				// stays open.
				while((flowed = mFMQ.getExpired(current)) != null)
				{
					flowed.onResponse(5002);
					cnt++;
				}

				if (cnt > 0)
				{
					if (current - mINBuffer.getReadTime() > DATA_EXPIRE_TIMEO)
					{
						close("run.expired() - count: "+cnt);
					}
				}

				switch(mSession.getStatus())
				{
					case 1:
					case 3:
					{
						// While connecting or waiting for a bind, the link is closed once 15 s
						// have passed since the last attempt.
						if (mBindManager.checkBindTimeOver("run") == false)
						{
							break;
						}

						close("run");
						
						break;
					}

					case 0:
					case -1:
					{
						// Reopens only while the attempt count is at or under the maximum and
						// enough time has passed since the last try.
						if (mBindManager.checkCountOver("run") == true)
						{
							break;
						}

						if (mBindManager.checkLostTimeOver("run") == false)
						{
							break;
						}

						open(BIND_EXPIRE_TIMEO);
						break;
					}
					
					case 5:
					{
						long keepAliveTimeout = PTTSettings.getInstance(mContext).getKeepAliveTimeout();

						long lastPingReqTime = mFMQ.getLastPingReqTime();
						long pingReqTime = mFMQ.getPingReqTime();
						boolean pingReqFlag = mFMQ.isPingReq();

						// Sends a ping only when none is outstanding, and only if one was
						// requested by checkPoller or the keep-alive timeout has passed since the
						// last ping.
						if (pingReqTime == 0 && (pingReqFlag == true || current - lastPingReqTime >= keepAliveTimeout))
						{
							pingReq();
						}
						
						// pingReqTime was read before any ping was sent in this pass, so a ping
						// sent just now is not checked until the next pass.
						if (pingReqTime != 0 && current - pingReqTime > PING_EXPIRE_TIMEO)
						{
							close("run");
							break;
						}
						
						FlowedMessage message = null;
						// Writes every message that checkPending hands back for this moment.
						while((message = mFMQ.checkPending(current)) != null)
						{
							write(((SCF_MESSAGE)message.getMessage()));
						}
						break;
					}

					default:
						break;
				}

			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				long keepAliveTimeout = PTTSettings.getInstance(mContext).getKeepAliveTimeout();

				waitPeriod = getWaitPeriod();

				// A long wait means the loop may sleep for minutes. The alarm is then rescheduled
				// and the CPU lock released.
				if (waitPeriod == keepAliveTimeout || waitPeriod == WAIT_EBOUND_TIMEO)
				{
					setKeepAliveTimeo("run");

					mainLockRelease("run");
				}
			}
		}
		
		Log.d(TAG, "SCFSocketIO STOP.....");

		// Queued messages are written only if status is still 5, and the queue is cleared either
		// way before the final close.
		flushPending();
		close("run");
		
		mRunning = false;

		mainLockRelease("run");
	}
	
	public void begin()
	{
		// Each call starts a new thread that runs this loop.
		mRunning = true;
		(new Thread(this)).start();
	}
	
	public void end()
	{
		mRunning = false;
		// Wakes the loop so it sees mRunning false without waiting out its period.
		mFMQ.wakeup("SCFSocketIO/end");
	}
	
	public void checkPoller()
	{
		// Asks for a ping on the next pass and resets the retry count so that reopening can
		// resume.
		mFMQ.setPingReqFlag(true);
		
		mBindManager.init("checkPoller");
		
		mFMQ.wakeup("SCFSocketIO/checkPoller");
	}
	public void resetPoller()
	{
		// Asks the next pass to close the link. After init, the count is 0 and the last try is at
		// least 2 s old, so checkLostTimeOver (more than 1 s) passes and the link is reopened on
		// the following pass.
		closeFlag = true;
		
		mBindManager.init("checkPoller");
		
		mFMQ.wakeup("SCFSocketIO/resetPoller");
	}
	
	
	public FMQueue getFMQueue()
	{
		return mFMQ;
	}

	/**
	 * Builds a DATA_REQ with a new payload id that expires DATA_EXPIRE_TIMEO after queuing, then
	 * puts it in the pending queue. It returns false if the device is offline, in which case the
	 * listener gets result 100001 and nothing is queued, or if building the message throws.
	 */
	public boolean sendMessage(boolean group, long toId, long sid, int fid, int action, int storeFlag, String tag, String data, int priority, MESSAGE.Listener listener)
	{
		Log.i(TAG, "["+SessionManager.valueOf(mSession.getStatus())+"] sendMessage()... ");

		try
		{
			long now = System.currentTimeMillis();

			int payloadId = nextPayloadId();

			JSScfData scfData = new JSScfData();

			scfData.setStime(now);
			scfData.setEtime(now);
			scfData.setMessageId(tag);
			scfData.getDataHead().setFrom(PTTSettings.getInstance(mContext).getLocalId());
			scfData.getDataHead().setTo(toId);
			scfData.getDataHead().setSid(sid);
			scfData.getDataHead().setFid(fid);
			scfData.getDataHead().setAction(action);
			scfData.getDataHead().setCommFlag(0);

			if (group == false)
			{
				scfData.getDataHead().setGroupFlag(0);
			}
			else
			{
				scfData.getDataHead().setGroupFlag(1);
			}

			// A negative storeFlag picks the default: 3 for fid 100000, and 0 for any other fid.
			if (storeFlag >= 0)
			{
				scfData.getDataHead().setStoreFlag(storeFlag);
			}
			else
			{
				if (fid == 100000)
				{
					scfData.getDataHead().setStoreFlag(3);
				}
				else
				{
					scfData.getDataHead().setStoreFlag(0);
				}
			}

			scfData.getDataHead().setIncomTime(now);
			scfData.getDataHead().setPid(null);
			scfData.getDataHead().setCid(null);
			scfData.setDataBody(data);

			Log.d(TAG, "data: "+scfData.toString());

			SCF_DATA_REQ scfDataReq = new SCF_DATA_REQ(payloadId
					, scfData.getDataHead().getTo()
					, scfData.getDataHead().getSid()
					, scfData.getDataHead().getFid()
					, scfData.getDataHead().getAction()
					, scfData.getDataHead().getCommFlag()
					, scfData.getDataHead().getGroupFlag()
					, scfData.getDataHead().getStoreFlag()
					, scfData.getMtime()
					, ""
					, ""
					, scfData.getDataBody().getBytes("UTF-8"));

			long pendingTime = System.currentTimeMillis();

			FlowedMessage flowed = new FlowedMessage(payloadId, tag, scfDataReq, listener, pendingTime+DATA_EXPIRE_TIMEO);

			flowed.setPendingTime(pendingTime);
			flowed.setPriority(priority);

			if (NetworkUtil.isConnected(mContext) == false)
			{
				if (listener != null)
				{
					flowed.setResult(100001);
					listener.onResponse(flowed);
				}
				return false;
			}

			mFMQ.putPending(flowed);

			// Resets the retry count so that a link which has stopped retrying is reopened to
			// carry this message.
			mBindManager.init("sendMessage");

			if (mListener != null)
			{
				mListener.onSend(scfDataReq);
			}

			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();

			return false;
		}
	}

	private void flushPending()
	{
		try
		{
			for(FlowedMessage flowed : mFMQ.toPendingArray())
			{
				if(mSession.getStatus() == 5)
				{
					write(((SCF_MESSAGE)flowed.getMessage()));
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		mFMQ.clear();
	}

	/**
	 * Tracks the number of open attempts and the time of the last one. open() adds to the count,
	 * and a bind success, a send or a poller call resets it.
	 */
	public class BindManager
	{		
		private long bindTryTime;
		private int bindTryCount;
		
		public BindManager()
		{
			init("BindManager");
		}
		
		public boolean checkBinding(String f)
		{
			boolean result = false;
			
			if (bindTryCount != 0)
			{
				result = true;
			}
			
			Log.d(TAG, "["+f+"] BindManager/checkBinding! - status: "+SessionManager.valueOf(sessionOf(SCFSocketIO.this).getStatus())+", bindTryTime: "+bindTryTime+", bindTryCount: "+bindTryCount+", result: "+result);
			
			return result;
		}
		
		public boolean checkCountOver(String f)
		{
			boolean result = (bindTryCount > MAX_BIND_TRIES) ? true : false;

			Log.d(TAG, "BindManager/checkOverCount! - f: "+f+", status: "+SessionManager.valueOf(sessionOf(SCFSocketIO.this).getStatus())+", bindTryTime: "+bindTryTime+", bindTryCount: "+bindTryCount+", return: "+result);
			
			return result;
		}

		public boolean checkCountOverForNetControl(String f)
		{
			// Same test as checkCountOver, with a limit ten times higher (more than 100).
			boolean result = (bindTryCount > MAX_BIND_TRIES*10) ? true : false;

			Log.d(TAG, "BindManager/checkOverCountForNetControl! - f: "+f+", status: "+SessionManager.valueOf(sessionOf(SCFSocketIO.this).getStatus())+", bindTryTime: "+bindTryTime+", bindTryCount: "+bindTryCount+", return: "+result);
			
			return result;
		}

		public boolean checkLostTimeOver(String f)
		{
			long current = System.currentTimeMillis();
			
			long distance = (current - bindTryTime);
			
			// Example: with 3 tries and the last one 1.5 s ago the result is true; with 6 tries it
			// stays false until more than 15 s have passed.
			boolean result = (bindTryCount > HALF_BIND_TRIES) ? (distance > BIND_EXPIRE_TIMEO) : (distance > WAIT_BIND_TIMEO);

			Log.d(TAG, "BindManager/checkLostTimeOver! - f: "+f+", status: "+SessionManager.valueOf(sessionOf(SCFSocketIO.this).getStatus())+", bindTryTime: "+bindTryTime+", bindTryCount: "+bindTryCount+", distance: "+distance+", return: "+result);
			
			return result;
		}

		public boolean checkLostTimeOverForNetControl(String f)
		{
			long current = System.currentTimeMillis();
			
			long distance = (current - bindTryTime);
			
			// Same as checkLostTimeOver, but the longer spacing starts only after more than 50
			// tries.
			boolean result = (bindTryCount > HALF_BIND_TRIES*10) ? (distance > BIND_EXPIRE_TIMEO) : (distance > WAIT_BIND_TIMEO);

			Log.d(TAG, "BindManager/checkLostTimeOverForNetControl! - f: "+f+", status: "+SessionManager.valueOf(sessionOf(SCFSocketIO.this).getStatus())+", bindTryTime: "+bindTryTime+", bindTryCount: "+bindTryCount+", distance: "+distance+", return: "+result);
			
			return result;
		}

		public boolean checkBindTimeOver(String f)
		{
			long current = System.currentTimeMillis();
			
			long distance = (current - bindTryTime);
			
			boolean result = (distance > BIND_EXPIRE_TIMEO);

			Log.d(TAG, "BindManager/checkBindTimeOver! - f: "+f+", status: "+SessionManager.valueOf(sessionOf(SCFSocketIO.this).getStatus())+", bindTryTime: "+bindTryTime+", bindTryCount: "+bindTryCount+", distance: "+distance+", return: "+result);
			
			return result;
		}

		public int update(String f)
		{
			bindTryCount++;
			
			bindTryTime = System.currentTimeMillis();
			
			Log.d(TAG, "["+f+"] BindManager/update! - status: "+SessionManager.valueOf(sessionOf(SCFSocketIO.this).getStatus())+", bindTryTime: "+bindTryTime+", bindTryCount: "+bindTryCount);

			return bindTryCount;
		}

		public void init(String f)
		{
			Log.d(TAG, "["+f+"] BindManager/init!! - status: "+SessionManager.valueOf(sessionOf(SCFSocketIO.this).getStatus())+", bindTryTime: "+bindTryTime+", bindTryCount: "+bindTryCount);
			
			bindTryCount = 0;

			long current = System.currentTimeMillis();
			// Moves an older try time forward to 2 s ago and leaves a newer one as it is. The next
			// lost-time check (more than 1 s) then passes at once, while the 15 s bind timeout has
			// about 13 s left.
			if (current - bindTryTime > 2000)
			{
				bindTryTime = current - 2000;
			}
		}
	}

	public static ScfSession sessionOf(SCFSocketIO socketIO)
	{
		return socketIO.mSession;
	}
	
	public int getStatus()
	{
		return mSession.getStatus();
	}

	public long getStatusChangedTime()
	{
		return mSession.getStatusChangedTime();
	}

	private void updateStatus(int status, String f)
	{
		Log.d(TAG, "updateStatus() - f: "+f+", status: "+SessionManager.valueOf(mSession.getStatus())+" --> "+SessionManager.valueOf(status));

		// Listeners are told only about real changes; setting the same status twice does nothing.
		if (mSession.getStatus() == status)
		{
			return;
		}

		mSession.setStatus(status);

		mListener.onStatusChanged(mSession);
	}

	@SuppressLint("WrongConstant")
	private void setKeepAliveTimeo(String f)
	{
		long current = System.currentTimeMillis();
		// The alarm fires after getLongTimeo: 3 minutes when status is not 5, and the keep-alive
		// timeout when it is.
		long next = current + getLongTimeo();

		Log.e(TAG, "setKeepAliveTimeo() - f: "+f+", next: "+DateUtil.toFormatString(next, "HH:mm:ss"));

		Intent intent = new Intent("com.ti2.zzaltok.action.ALARM_SCF_PING");
		intent.setPackage("com.ti2.whowho.zzaltok");

		PendingIntent pIntent = null;
		// From Android 12 on, a PendingIntent must state its mutability. With the same request
		// code and intent, FLAG_UPDATE_CURRENT reuses one PendingIntent, so scheduling again
		// replaces the earlier alarm.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
		{
			pIntent = PendingIntent.getBroadcast(mContext, PING_REQCODE, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
		}
		else
		{
			pIntent = PendingIntent.getBroadcast(mContext, PING_REQCODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}

		setExact(next, pIntent);
	}

	private void setExact(long next, PendingIntent pIntent)
	{
		AlarmManager alarmManager = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
		// An RTC_WAKEUP alarm that may fire even in doze idle.
		alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next, pIntent);
	}

	@SuppressLint("WrongConstant")
	private void releaseKeepAliveTimeo(String f)
	{
		Log.e(TAG, "releaseKeepAliveTimeo() - f: "+f);

		AlarmManager alarmManager = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);

		Intent intent = new Intent("com.ti2.zzaltok.action.ALARM_SCF_PING");
		intent.setPackage("com.ti2.whowho.zzaltok");

		// Rebuilds the same PendingIntent so that cancel matches the alarm set by
		// setKeepAliveTimeo.
		PendingIntent pIntent = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
		{
			pIntent = PendingIntent.getBroadcast(mContext, PING_REQCODE, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
		}
		else
		{
			pIntent = PendingIntent.getBroadcast(mContext, PING_REQCODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}

		alarmManager.cancel(pIntent);
	}

	public void mainLockAcquire(long timeout, String f)
	{
		try
		{
			Log.v(TAG, "mainLockAcquire("+timeout+") - f: "+f+", mMainLock: "+mMainLock);

			synchronized(mMainLock)
			{
				// Acquires only when the lock is not held, so one release always frees it. A
				// timeout of 0 means no timeout.
				if(mMainLock.isHeld() == false)
				{
					if(timeout != 0)
					{
						mMainLock.acquire(timeout);
					}
					else
					{
						mMainLock.acquire();
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public void mainLockRelease(String f)
	{
		try
		{
			Log.v(TAG, "mainLockRelease() - f: "+f+", mMainLock: "+mMainLock);

			synchronized(mMainLock)
			{
				// Holding the lock's monitor makes this check and release one step with respect to
				// acquire.
				if(mMainLock.isHeld() == true)
				{
					mMainLock.release();
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public void taskLockAcquire(long timeout, String f)
	{
		try
		{
			Log.v(TAG, "taskLockAcquire("+timeout+") - f: "+f+", mTaskLock: "+mTaskLock);

			synchronized(mTaskLock)
			{
				// Held while an incoming message is handled. As with the main lock, it is acquired
				// at most once at a time.
				if(mTaskLock.isHeld() == false)
				{
					if(timeout != 0)
					{
						mTaskLock.acquire(timeout);
					}
					else
					{
						mTaskLock.acquire();
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public void taskLockRelease(String f)
	{
		try
		{
			Log.v(TAG, "taskLockRelease() - f: "+f+", mTaskLock: "+mTaskLock);

			synchronized(mTaskLock)
			{
				// Called from checkIncoming's finally even when the lock was never taken, and the
				// isHeld check makes that harmless.
				if(mTaskLock.isHeld() == true)
				{
					mTaskLock.release();
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
