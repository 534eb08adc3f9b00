/*
 * Receives audio buffers pushed from a Ti2MeComponent input node and hands each one to an optional
 * listener, also writing it to a dump file while one is open. The constructor registers six direct
 * buffers with the component. The component then asks for a buffer index through OnInBufferRequest
 * and reports the filled buffer with its index and size through OnInBufferPush. Component state
 * changes are relayed to start() and stop(), which only notify the listener. init() and uninit()
 * open and close the dump file, and release() drops the component.
 */
package com.talrivia.ptt;

import com.talrivia.ti2me.core.Ti2Log;
import com.talrivia.ti2me.core.Ti2MeComponent;
import com.talrivia.ti2me.core.Ti2MeFormat;

import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class AudioExternSink {
	private final static String TAG = "AudioExternSink";
	
	/**
	 * 3840/2 gives 1920 bytes, and each of the BUFFER_COUNT buffers is allocated at this size in
	 * the constructor.
	 */
	private int BUFFER_SIZE = 3840/2;
	private final static int BUFFER_COUNT = 6;
	
	private Ti2MeComponent mComponent = null;
	
	private long mBaseTs = 0;
	private long mLastTs = 0;
	private long mFrameGapMs = 20;
	private int mBufIndex;
    
	private ByteBuffer mBuffers[];
	private DataOutputStream m_OutFile = null; 	// PCM dump file, opened by init()
	
	private AudioExternListener mListener;

	private Ti2MeComponent.ComponentListener mCompListener = new Ti2MeComponent.ComponentListener() {
		
		@Override
		public int OnStateChange(Ti2MeComponent comp, int state) {
			Ti2Log.i(TAG, "OnStateChanged "+state);
			// STATE_STOPPING maps to stop() and STATE_STARTED maps to start(); any other state is
			// only logged.
			switch(state){
			case Ti2MeComponent.STATE_STOPPING:
				stop();
				break;
			case Ti2MeComponent.STATE_STARTED:
				start();
				break;
			}
			return 0;
		}
		
		@Override
		public void OnOutBufferRelease(Ti2MeComponent comp, int outNode, int index) {
			Ti2Log.i(TAG, "OnOutBufferReleased "+index);
			
		}
		
		@Override
		public int OnInErrorPush(Ti2MeComponent mComp, int inNode, int error) {
			Ti2Log.i(TAG, "OnInErrorPush "+error);
			return 0;
		}
		
		@Override
		public int OnInBufferRequest(Ti2MeComponent comp, int inNode, int count) {
			// Hands out indices round-robin (0, 1, … 5, then 0 again) into the array registered in
			// the constructor.
			return mBufIndex++%BUFFER_COUNT;
		}
		
		@Override
		public int OnInBufferPush(Ti2MeComponent comp, int inNode, int index, int track, int size, long timestampMs, Ti2MeFormat info) {
			// The index selects the registered buffer that the component filled, and size is
			// passed on unchanged.
			OnExternSink(mBuffers[index], size);
			return 0;
		}
		
		@Override
		public int OnConfigure(Ti2MeComponent comp, Ti2MeFormat cmd) {
			Ti2Log.i(TAG, "OnConfigure sz");
			return 0;
		}
		
		@Override
		public int OnCommand(Ti2MeComponent comp, Ti2MeFormat cmd) {
			return 0;
		}
	};
	
	public AudioExternSink() {
		mComponent = new Ti2MeComponent(TAG, mCompListener);
		mComponent.setInNodes(1);
		mBuffers = new ByteBuffer[BUFFER_COUNT];
		for(int i = 0; i< BUFFER_COUNT; i++){
			mBuffers[i] = ByteBuffer.allocateDirect(BUFFER_SIZE);
		}
		// Buffers go to input node 0, the single node set above, before the component can request
		// or push any.
		mComponent.registInBuffers(mBuffers, 0);
		mBufIndex = 0;
	}

	/**
	 * Synchronized with start() and stop(), so listener calls from these three methods never
	 * interleave; the listener sees each buffer before the file write.
	 */
	public synchronized void OnExternSink(ByteBuffer buf, int size){

		if(mListener!=null){
			mListener.OnExternSink(buf, size);
		}
		
		try { 
			// Without a prior successful init(), only the listener receives the data.
			if (m_OutFile != null) 
				m_OutFile.write(buf.array(), 0, size); 
		} 
		catch (IOException e) { 
			e.printStackTrace(); 
		} 
	}

	public void setListener(AudioExternListener listener){
		mListener = listener;
	}
	
	public void init(){
		try { 
			m_OutFile = new DataOutputStream(new FileOutputStream("/mnt/sdcard/8kmlaw.pcm")); 
			Ti2Log.d(TAG, "init(): "+m_OutFile); 
		} 
		catch (FileNotFoundException e) { 
			e.printStackTrace(); 
		} 
	}

	public void uninit(){
		if (m_OutFile != null) { 
			try { m_OutFile.close(); } catch (IOException e) {e.printStackTrace();} 
		} 
	}
	
	public void release(){
		mComponent.release();
		mComponent = null;
	}
	
	public synchronized int start(){
		Ti2Log.d(TAG, "start()");
		if(mListener!=null){
			mListener.onStart();
		}
		return 0;
	}
	
	public synchronized int stop(){
		Ti2Log.d(TAG, "stop");
		if(mListener!=null){
			mListener.onStop();
		}
		return 0;
	}
	
	public interface AudioExternListener{
		public void onStart();
		public void onStop();
		public void OnExternSink(ByteBuffer buf, int size);
	}
}
