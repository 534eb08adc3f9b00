/*
 * Runs one nonblocking TCP session on its own thread, with each poll pass expiring and flushing
 * queued flowed messages, driving the session status through connect and bind, and reading
 * length-framed messages. One selector waits only for the channel's connect completion, and the
 * other waits for channel data plus a pipe source so that wakeup can cut a blocked select short.
 * Subclasses supply the framing sizes, length decoding, encode and decode, and the ping, bind,
 * outgoing and incoming protocol steps. startPoller sets running and starts the thread; stopPoller
 * clears it and wakes the selectors so run leaves its loop and calls destroy.
 */
package com.ti2.mvp.proto.model.session;

import android.content.Context;
import android.os.PowerManager;

import com.ti2.mvp.proto.ApiGlobals;
import com.ti2.mvp.proto.ApiSettings;
import com.ti2.mvp.proto.common.HexUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.NetworkUtil;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.nio.ByteBuffer;
import java.nio.channels.Pipe;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class SessionPoller implements Runnable {
	
	public static final String LOG_TAG = SessionPoller.class.getSimpleName();
	/**
	 * Shared by every poller, so payload ids are unique across sessions; the first id handed out
	 * is 1.
	 */
	private static final AtomicInteger sPayloadId = new AtomicInteger();
    
	private InetSocketAddress mRemoteAddr = null;
	
	//Context and Session of Worker
	public Context 							mContext = null;
	public SESSION							mSession = null;
	private volatile boolean				running = false;
	/**
	 * Set by resetPoller from any thread and consumed only by the poll thread, so the channel is
	 * replaced on the thread that owns it.
	 */
	private volatile boolean				mResetPending = false;
	private long							mMsgLifetime = 0;
	//Channel and Buffer
	public SocketChannel					mChannel = null;
	/**
	 * Sized for one largest frame, header plus body; it keeps a partly read frame between read
	 * calls.
	 */
	public ByteBuffer						mRecvBuffer = null;
	//Selector and Pipe
	public Selector							mSelectorRead = null;
	public Selector							mSelectorConn = null;
	public Pipe								mPipe = null;
	/**
	 * Registered for reading on mSelectorRead next to the channel, so a select on that selector
	 * has a second key besides the socket.
	 */
	public Pipe.SourceChannel				mPipeChannel = null;
	//API Modules
	public SessionManager 					mSessionManager = null;
	public ApiSettings 						mSettings = null;
	public FlowedMessageManager				mMessageManager = null;
	//Sync Objects
	private PowerManager.WakeLock 			mWakeLock = null;
	
	public SessionPoller(
		Context context, 
		SESSION session, 
		SESSION.Listener sessionListener, 
		long msgLifetime, 
		long sesTimeout) throws IOException{
		
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		mContext = context;
		mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, LOG_TAG);
		mSettings = ApiGlobals.getInstance().getSettings();
		
		mSession = session;
		mSessionManager = new SessionManager(session, sessionListener, sesTimeout);
		mMsgLifetime = msgLifetime;
		mMessageManager = new FlowedMessageManager(this, msgLifetime);
		// The buffer size depends on the subclass's MAX_HEAD_SZ and MAX_DATA_SZ, so those must be
		// usable before the subclass constructor has run.
		mRecvBuffer = ByteBuffer.allocate(MAX_HEAD_SZ() + MAX_DATA_SZ());
		mSelectorRead = Selector.open();
		mSelectorConn = Selector.open();
		mPipe = Pipe.open();
		mPipeChannel = mPipe.source();
		mPipeChannel.configureBlocking(false);
		mPipeChannel.register(mSelectorRead, SelectionKey.OP_READ);
		
	}
	
	private String getLocalAddress(){
		
		if(mChannel != null && mChannel.socket() != null && mChannel.socket().getLocalSocketAddress() != null)
			return mChannel.socket().getLocalSocketAddress().toString();
		
		return null;
	}
	
    public synchronized static int nextPayloadId() {
        return sPayloadId.incrementAndGet();
    }
    
    /**
     * Returns true once the buffer position reaches n, so repeated calls accumulate a frame across
     * partial reads; for example, with n = 8 and 5 bytes already held, one read can supply the
     * last 3.
     */
    private boolean readN(ByteBuffer buffer, int n, long timeout) throws Exception{
		if(buffer.position() >= n) return true;
		if(!isReadable(timeout)) return false;
		
    	// Limiting to n keeps the read from pulling bytes of the next frame into this one.
    	buffer.limit(n);
    	
    	int recv = mChannel.read(buffer);
    	// End of stream is thrown so that read catches it and closes the session.
    	if(recv == -1){
			throw new Exception("readN() returns -1");
    	}
		
    	mSessionManager.setRecvTime(System.currentTimeMillis());
    	
		if(buffer.position() >= n) return true;
		
		return false;
    }
    
    /**
     * Acquires only when the lock is not held, so calls can repeat without stacking; the timeout
     * releases it by itself if releaseLock is never called.
     */
    public synchronized void acquireLock(long timeout, String tag){
    	
        if (!mWakeLock.isHeld())
        {
        	try
        	{
				Log.v(LOG_TAG, "[" + tag + "] acquireLock(" + 
						timeout + ") - mWakeLock: " + mWakeLock);
				mWakeLock.acquire(timeout);
        	}
        	catch(Exception e){e.printStackTrace();}
        }
    }
    
    public void close(){
    	
		Log.i(LOG_TAG, "[" + mSessionManager.valueOf() + "] close()... ");
		
		//Session Close
		try{
			if(mChannel != null){
				mChannel.close();
				mChannel = null;
			}
		}catch(Exception e){e.printStackTrace();}
		
		// Status 0 marks the session closed; poll's case 0 reopens it after the connect timeout.
		// Selectors and the pipe are kept so open can reuse them.
		mSessionManager.update(0, System.currentTimeMillis());
		
    }
    
    public synchronized void destroy(){
    	
    	close();
    	
    	//Messages Remove
    	try{
    		if(mMessageManager != null){
    			// Dropping the manager discards any queued messages; startPoller builds a new one.
    			mMessageManager = null;
    		}
    	}catch(Exception e){e.printStackTrace();}
    	
    	//Selectors Close
    	try{
	    	if(mSelectorRead != null){
	    		mSelectorRead.close();
	    		mSelectorRead = null;
	    	}
	    	if(mSelectorConn != null){
	    		mSelectorConn.close();
	    		mSelectorConn = null;
	    	}
    		if(mPipeChannel != null){
    			mPipeChannel.close();
    			mPipeChannel = null;
    		}
    		if(mPipe != null){
    			// Both pipe ends are closed; open recreates the pipe if a closed poller is opened
    			// again.
    			mPipe.sink().close();
    			mPipe = null;
    		}
    	}catch(Exception e){e.printStackTrace();}
    	
    }
    
    public Context getContext() {
    
		return mContext;
	}

	public String getLastLocalAddress(){
    	
    	return mSettings.getLastLocalAddress();
    }
    
    public SESSION getSession() {
    	
		return mSession;
	}

	public boolean isConnected(long timeout) throws IOException {
    	
    	int count = mSelectorConn.select(timeout);
		Log.d(LOG_TAG, "[" + mSessionManager.valueOf() + "] isConnected... (" + 
					count + ") Local: " + getLocalAddress());
		
    	Iterator<SelectionKey> it = mSelectorConn.selectedKeys().iterator();
    	while(it.hasNext()){
	    	SelectionKey key = it.next();
	    	// finishConnect completes the pending nonblocking connect that open started; only a
	    	// completed connect returns true.
	    	if(key.isValid() && key.isConnectable() && mChannel.finishConnect()){
		    	return true;
	    	}
	    	it.remove();
    	}
    	
    	return false;
    }
    
    public boolean isReadable(long timeout) throws IOException{
    	
    	// A wakeup or the timeout also ends this select, in which case no key is readable and
    	// false comes back.
    	mSelectorRead.select(timeout);
    	
    	boolean readable = false;
		
    	Iterator<SelectionKey> it = mSelectorRead.selectedKeys().iterator();
    	while(it.hasNext()){
	    	SelectionKey key = it.next();
	    	if(key.isValid() && key.isReadable()){
	    		readable = true;
	    	}
	    	// Removing each selected key is needed because the selector never clears the selected
	    	// set itself, and a stale key would report readiness that is gone.
	    	it.remove();
    	}
    	
    	return readable;
    }

	public abstract int decodeLength(ByteBuffer head);
    public abstract MESSAGE decode(ByteBuffer body);
    
    public abstract ByteBuffer encode(MESSAGE beaMessage);

	public synchronized void open(long now){
		
		Log.i(LOG_TAG, "[" + mSessionManager.valueOf() + "] open()... ");
		
		// Opening is refused unless the session manager reports the session lost, which keeps a
		// live channel from being replaced.
		if(!mSessionManager.isLost()){
			Log.w(LOG_TAG, "open() failed. Invalid status(" + mSessionManager.valueOf() + ")");
			return;
		}
		
		try{
			//Get Timer
			mSessionManager.updatePeriod(now);
			mSessionManager.update(1, now);
			//Gen Pipe
			if(mSelectorRead == null)
				mSelectorRead = Selector.open();
			if(mSelectorConn == null)
				mSelectorConn = Selector.open();
			if(mPipe == null){
				mPipe = Pipe.open();
				mPipeChannel = mPipe.source();
				mPipeChannel.configureBlocking(false);
				mPipeChannel.register(mSelectorRead, SelectionKey.OP_READ);
			}
			//Open Socket
			if(mRemoteAddr == null)
				mRemoteAddr = new InetSocketAddress(
						mSession.getHost(), mSession.getPort());
			
		    mChannel = SocketChannel.open();
		    mChannel.configureBlocking(false);
		    mChannel.register(mSelectorConn, SelectionKey.OP_CONNECT);
		    mChannel.register(mSelectorRead, SelectionKey.OP_READ);
			// The connect is nonblocking; poll's case 1 later finishes it through isConnected or
			// closes on timeout.
			mChannel.connect(mRemoteAddr);
			mChannel.socket().setKeepAlive(true);
			// Linger 0 makes close drop unsent data and reset the connection at once.
			mChannel.socket().setSoLinger(true, 0);
	        mChannel.socket().setReceiveBufferSize(65535);
	        mChannel.socket().setSendBufferSize(65535);
	        mRecvBuffer.clear();
			Log.d(LOG_TAG, "open() LCS CONNECT.... local: " + 
					getLocalAddress() + ", remote: " + mRemoteAddr.toString());
			
			// Both times are reset so the ping and receive-loss checks count from the new
			// connection, not the old one.
			mSessionManager.setSendTime(now);
			mSessionManager.setRecvTime(now);
			
		}catch(Exception e){
			e.printStackTrace();
			close();
		}
	}

	public boolean poll(long now, long timeout){
		
		try{
			
			// A reset requested by another thread is applied here, before any timer or socket work
			// on the old channel.
			if(mResetPending){
				mResetPending = false;
				close();
				open(now);
			}
			
			//check timers
			if(mSessionManager.checkPing(now))
				pingReq(now);
			while(true){
				FlowedMessage message = mMessageManager.getExpired(now);
				if(message == null) break;
				// Expired messages are completed with code 5002 rather than sent.
				message.onResponse(5002);
			}
			// Pending messages are written only once the session is established; until then they
			// stay queued.
			while(mSessionManager.isEstablished()){
				FlowedMessage message = mMessageManager.checkPending(now);
				if(message == null) break;
				write(message.getMessage());
			}
			
			//check data
			checkOutgoing(now);
			//check sockets
			int session = mSessionManager.getStatus();
			// Status 0 is set by close, 1 by open and 2 once connected; the switch has no case for
			// 2.
			switch(session){
			case 0:
				if(mSessionManager.isConnectTimeo(now)) open(now);
				else isReadable(timeout);
				break;
			case 1:
				if(mSessionManager.isConnectTimeo(now)){
					Log.e(LOG_TAG, "connect timeout!");
					close();
				}else if(isConnected(timeout)){
					
					try{
						String oldAddr = mSettings.getLastLocalAddress();
						String newAddr = mChannel.socket().getLocalAddress().getHostAddress();
						// On a new local address, the interface name and address are saved in
						// settings and the session manager is told before binding.
						if(oldAddr == null || !oldAddr.equals(newAddr)){
							NetworkInterface iface = NetworkUtil.getNetworkInterfaceByAddr(newAddr);
							if(iface != null) mSettings.setLastLocalInterface(iface.getName());
							mSettings.setLastLocalAddress(newAddr);
							mSessionManager.onAddressChanged(newAddr);
						}
					}catch(Exception e){e.printStackTrace();}
					
					mSessionManager.update(2, now);
					bindReq(now);
				}
				break;
			case 3:
				if(mSessionManager.isBindTimeo(now)){
					Log.e(LOG_TAG, "bind timeout!");
					close();
				}
				break;
			}
			
			//check incoming messages
			if(mSessionManager.isEstablished()){
				if(mSessionManager.checkLost(now)){
					Log.e(LOG_TAG, "recv timeout!");
					close();
				}else if(isReadable(timeout))
					checkIncoming(now, timeout);
			}


		}catch(Exception e){
			e.printStackTrace();
			close();
		}
		
		// Failures close the session instead of stopping the thread, so run keeps looping until
		// stopPoller.
		return true;
	}
	
	public MESSAGE read(long timeout){
		
		try{
			
			MESSAGE message = null;
			ByteBuffer recvBuffer = mRecvBuffer;
			int len = 0;
	
			// A null return here leaves the partial frame in the buffer, so the next call
			// continues it.
			if(!readN(mRecvBuffer, MAX_HEAD_SZ(), timeout))
				return null;
			
			len = decodeLength(recvBuffer);
			// A length of 0 or less means a header-only frame. For example, with a 4-byte header
			// and a decoded length of 10, bytes are read until position 14, and decode sees
			// positions 0 to 14.
			if(len > 0){
				if(len > MAX_DATA_SZ())
					throw new Exception("read() - INVALID LENGTH(" + len + ")");
				if(!readN(mRecvBuffer, MAX_HEAD_SZ() + len, timeout))
					return null;
			}
				
			recvBuffer.position(0);
			recvBuffer.limit(MAX_HEAD_SZ() + len);
			
			message = decode(recvBuffer);
			
			if(message == null)
				Log.e(LOG_TAG, "INVALID DATA\n" + HexUtil.toString(recvBuffer));
			
			// Clearing only after a whole frame is decoded readies the buffer for the next frame's
			// header.
			recvBuffer.clear();
			
			return message;
			
		} catch (Exception e) {
			Log.e(LOG_TAG, "read()", e);
			close();
		}
		
		return null;
	}
    
    /**
     * Releases only a held lock, so it is harmless after the lock's timeout has already released
     * it.
     */
    public synchronized void releaseLock(String tag){
    	
        if (mWakeLock.isHeld())
        {
        	try
        	{
				Log.v(LOG_TAG, "[" + tag + "] releaseLock() - mWakeLock: " + mWakeLock);
				mWakeLock.release();
        	}
        	catch(Exception e){e.printStackTrace();}
        }
    }

	public synchronized void resetPoller(long now) {
		
		Log.i(LOG_TAG, "[" + mSessionManager.valueOf() + "] resetPoller()... ");
		
		// The poll thread replaces the channel on its next pass; the wakeup makes a select()
		// blocked in it return first.
		mResetPending = true;
		wakeup();
	}

	@Override
	public void run() {
		
		Log.e(LOG_TAG, "SessionPoller STARTED....");
		
		while(running){
			// Each pass blocks for at most about 1000 ms in select, which bounds how late a timer
			// check or a stop can be noticed.
			poll(System.currentTimeMillis(), 1000);
		}
		// destroy runs on this thread after the loop, so the selectors are not closed while a poll
		// pass is using them.
		destroy();
		
		Log.e(LOG_TAG, "SessionPoller STOPPED....");
	}

	public synchronized void startPoller(){
		
		Log.i(LOG_TAG, "[" + mSessionManager.valueOf() + "] startPoller()... ");
		// destroy nulls the message manager, so a poller restarted after stopping needs a new one.
		if(mMessageManager == null)
			mMessageManager = new FlowedMessageManager(this, mMsgLifetime);
		running = true;
		new Thread(this).start();
		
	}
	
	public synchronized void stopPoller(){
		
		Log.i(LOG_TAG, "[" + mSessionManager.valueOf() + "] stopPoller()... ");
		running = false;
		wakeup();
		
	}

	/**
	 * Makes a select blocked in isReadable or isConnected return at once; either selector may
	 * already be null after destroy.
	 */
	public void wakeup(){
		
		try{
			if(mSelectorRead != null)
				mSelectorRead.wakeup();
			if(mSelectorConn != null)
				mSelectorConn.wakeup();
    	}catch(Exception e){e.printStackTrace();}
		
	}
	
	public int write(MESSAGE message){
		
		try{
			ByteBuffer buffer = encode(message);
			
			// The limit is taken as the byte count, so encode must return a buffer positioned at
			// 0.
			int len = buffer.limit();
			int res = mChannel.write(buffer);
			// A nonblocking write sends fewer bytes when the socket send buffer is full; that is
			// treated as failure and the session is closed.
			if(res != len){
				Log.e(LOG_TAG, "write blocked (" + res + "/" + len + ") - " + buffer.toString());
				close();
				return -1;
			}
			else mSessionManager.setSendTime(System.currentTimeMillis());
			
			return len;
		}catch(Exception e){e.printStackTrace();close();}
		
		return -1;
	}
	
	public abstract int MAX_HEAD_SZ();
	public abstract int MAX_DATA_SZ();
	public abstract void pingReq(long now);
	public abstract void bindReq(long now);
	public abstract void checkOutgoing(long now);
	public abstract void checkIncoming(long now, long timeout);
	
}
