/*
 * Connects to a push-to-talk device over a classic Bluetooth RFCOMM socket and turns the text it
 * sends into press and release callbacks. connectBT stores the device, and start launches a
 * ConnectThread, first stopping any earlier one. The thread cancels discovery and connects,
 * falling back to a reflective channel-1 socket if the service-record connect fails and it was not
 * canceled. It then publishes the socket and streams in shared fields, calls helloBT and blocks in
 * readLoop. run always ends in cancel, which closes everything and reports DISCONNECTED, and
 * subclasses can override readLoop to parse another wire format from mSPPInput.
 */
package com.ti2.zzaltok.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.UUID;

public class PTTPeripheralSpp extends PTTPeripheral
{
	/**
	 * readLoop matches these as substrings of each chunk it reads, so surrounding text and line
	 * endings do not matter.
	 */
	public static final String STR_PRESS = "PTT=P";
	public static final String STR_RELEASE = "PTT=R";

	/**
	 * All three UUIDs hold the same value; createSocket connects with MY_UUID.
	 */
	public static final UUID MY_UUID_SECURE = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	public static final UUID MY_UUID_INSECURE = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	public static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	/**
	 * Size of one read in readLoop; text split across two reads is checked as two separate
	 * strings.
	 */
	public static final int BUFFER_MAX = 1024;

	private ConnectThread mConnectThread;
	/**
	 * Shared between the running ConnectThread and cancel: run sets it only after its canceled
	 * check, and cancel closes it and sets it back to null.
	 */
	public BluetoothSocket mSPPSocket;
	private BluetoothDevice mBD;
	public InputStream mSPPInput;
	public OutputStream mSPPOutput;

	public PTTPeripheralSpp(Context context, JSPeripheralDevice target)
	{
		super(context, target);
		mConnectThread = null;
	}

    /**
     * Reads two bytes at order as a big-endian short. The shift sign-extends the high byte, but
     * the cast keeps only the low 16 bits, so {0x01, 0x02} gives 258 and {0xFF, 0x10} gives -240.
     */
    public short byteToShort(byte[] bytes, int order){
        return (short)(bytes[order]<<8|bytes[order+1]&0xFF);
    }

   /**
    * Inverse of byteToShort, high byte first, so 258 becomes {0x01, 0x02}.
    */
   public byte[] shortToByte(short s){
        byte[] buf = new byte[2];
        buf[0] = (byte)((s >> 8) & 0xFF);
        buf[1] = (byte)(s & 0xFF);
        return buf;
    }

	/**
	 * Only stops the connect thread; the streams and socket are closed in ConnectThread.cancel.
	 */
	@Override
	public void closeBT(String a_caller)
	{
		__LOG__(PTTPeripheralSpp.class.getSimpleName(), a_caller + "/closeBT()");
    	stop("closeBT");
	}

	/**
	 * mBD must be set before start, because the new thread reads it through getBluetoothDevice.
	 * Always returns true, since the connect runs on the thread and its outcome is reported only
	 * through updateState.
	 */
	@Override
	public boolean connectBT(BluetoothDevice bd, String a_caller)
	{
		__LOG__(PTTPeripheralSpp.class.getSimpleName(), a_caller + "/connectBT()");
		mBD = bd;
		return start("PTTClassic.connectBT");
	}

	/**
	 * Never returns normally; it ends only when a read or the decoding below throws, which run()
	 * catches before calling cancel.
	 */
	public void readLoop() throws IOException {
		__LOG__(PTTPeripheralSpp.class.getSimpleName(), "/readLoop()");

		int bytes;
		byte[] buffer = new byte[BUFFER_MAX];
		String strBuffer;

		while (true) {
			bytes = mSPPInput.read(buffer);
			// bytes is -1 at end of stream, and this constructor then throws, ending the loop just
			// as a closed socket does.
			strBuffer = new String(buffer, 0, bytes);
			__LOG__(PTTPeripheralSpp.class.getSimpleName(), "/readLoop() - bytes2String : " + strBuffer);

			// Without a listener the data is only logged. Press is tested first, so a chunk that
			// holds both strings reports only the press.
			if (mListener != null) {
				if (strBuffer.contains(STR_PRESS)) {
					mListener.onPress(mDevice);
				} else if (strBuffer.contains(STR_RELEASE)) {
					mListener.onRelease(mDevice);
				}
			}
		}
	}

	/**
	 * Any running thread is replaced through stop, so mConnectThread refers to at most one current
	 * thread.
	 */
	public boolean start(String a_caller)
	{
		__LOG__(PTTPeripheralSpp.class.getSimpleName(), a_caller + "/start()");
		if(mConnectThread != null)
		{
			stop(a_caller);
		}
		mConnectThread = new ConnectThread();
		mConnectThread.start();
		return true;
	}

	/**
	 * cancel runs while mConnectThread still points at the thread, so its teardown goes ahead; the
	 * field is cleared afterwards.
	 */
	public void stop(String a_caller)
	{
		__LOG__(PTTPeripheralSpp.class.getSimpleName(), a_caller + "/stop()");
		if(mConnectThread != null)
		{
			mConnectThread.cancel("stop");
			mConnectThread = null;
		}
	}

	public class ConnectThread extends Thread
	{
		/**
		 * Set by cancel and read by createSocket and run, so that a socket whose connect finished
		 * after cancellation is dropped.
		 */
		public boolean canceled;

		private ConnectThread()
		{
			canceled = false;
		}

		/**
		 * Called from stop() and from run()'s finally, so it can run twice. On the second pass the
		 * null checks skip the closes, while updateState(4) runs each time unless a newer thread
		 * has taken over, in which case the shared socket and streams are left alone. Closing the
		 * socket aborts a read blocked in readLoop, which ends run().
		 */
		public void cancel(String a_caller)
		{
			__LOG__(PTTPeripheralSpp.class.getSimpleName(), a_caller + "/cancel()");
			// Set before the ownership check, so even a superseded thread sees it and discards any
			// socket it is still connecting.
			canceled = true;
			if(mConnectThread != null && mConnectThread != this)
			{
				return;
			}

			try
			{
				// Runs before the streams close; its exceptions are ignored so the closes below
				// still happen.
				byeBT();
			}
			catch( Exception e)
			{
			}

			if(mSPPInput != null)
			{
				try
				{
					mSPPInput.close();
				}
				catch(Exception epis)
				{
				}
				mSPPInput = null;
			}

			if(mSPPOutput != null)
			{
				try
				{
					mSPPOutput.close();
				}
				catch(Exception eos)
				{
				}
				mSPPOutput = null;
			}

			if(mSPPSocket != null)
			{
				try
				{
					mSPPSocket.close();
				}
				catch(Exception eps)
				{
				}
				mSPPSocket = null;
			}

			updateState(PTTPeripheral.State.DISCONNECTED, "SPP.ConnectThread.cancel");
		}

		/**
		 * Returns a connected socket or null. CONNECTING is reported once the socket exists and
		 * CONNECTED once the blocking connect returns; on failure the unconnected socket is
		 * closed.
		 */
		public BluetoothSocket createSocket()
		{
			BluetoothSocket socket = null;
			try
			{
				//sUUID_SPP = 00001101-0000-1000-8000-00805f9b34fb
				socket = getBluetoothDevice(PTTPeripheralSpp.this).createRfcommSocketToServiceRecord(MY_UUID);
				updateState(PTTPeripheral.State.CONNECTING, "SPP.ConnectThread.createSocket");
				socket.connect();
				updateState(PTTPeripheral.State.CONNECTED, "SPP.ConnectThread.createSocket");
				return socket;
			}
			catch(Exception e)
			{
				e.printStackTrace();
				if(socket != null)
				{
					try
					{
						socket.close();
					}
					catch(Exception ess)
					{
					}
				}

				// A canceled thread skips the second attempt and returns null, which run turns
				// into an exception.
				if(canceled == false)
				{
					return fallbackSocket();
				}
			}

			return null;
		}

		/**
		 * Second attempt through the hidden createRfcommSocket(int) found by reflection; any
		 * exception closes the partial socket and returns null.
		 */
		public BluetoothSocket fallbackSocket()
		{
			BluetoothSocket socket = null;
			__LOG__(PTTPeripheralSpp.class.getSimpleName(), "/fallbackSocket() - connect again!");

			try
			{
				// connect on RFCOMM channel 1 through the hidden createRfcommSocket(int)
				Method m;
				m = getBluetoothDevice(PTTPeripheralSpp.this).getClass().getMethod("createRfcommSocket", new Class[] { int.class});
				socket = (BluetoothSocket)m.invoke(getBluetoothDevice(PTTPeripheralSpp.this), 1);
				if (socket != null)
				{
					socket.connect();
				}
				updateState(PTTPeripheral.State.CONNECTED, "SPP.ConnectThread.fallbackSocket");
			}
			catch(Exception e)
			{
				e.printStackTrace();
				if(socket != null)
				{
					try
					{
						socket.close();
					}
					catch(Exception ess2)
					{
					}
				}

				socket = null;
			}
			return socket;
		}

		/**
		 * A failed connect, a cancellation or the exception that ends readLoop all land in the
		 * catch, and finally always tears down through cancel.
		 */
		@Override
		public void run()
		{
			__LOG__(PTTPeripheralSpp.class.getSimpleName(), "/run() - STARTED!");

			try
			{
				// Discovery is cancelled first because an ongoing scan slows RFCOMM connects.
				boolean res = mAdapter.cancelDiscovery();
				__LOG__(PTTPeripheralSpp.class.getSimpleName(), "/run() - cancelDiscovery() - result: " + res);

				BluetoothSocket socket = createSocket();
				if(socket == null)
				{
					throw new Exception("SPP.ConnectThread.createSocket() failed!");
				}

				// cancel() may have run during the blocking connect. The socket is then closed here
				// before it is shared or any stream is opened.
				if(canceled)
				{
					try
					{
						socket.close();
					}
					catch(Exception ecs)
					{
					}
					throw new Exception("SPP.ConnectThread is canceled!");
				}
				// Published only after the canceled check, so cancel never sees a socket that
				// connected after cancellation.
				mSPPSocket = socket;

				mSPPInput = mSPPSocket.getInputStream();
				mSPPOutput = mSPPSocket.getOutputStream();

				// helloBT runs once both streams are set; readLoop then blocks on mSPPInput until
				// the link drops or cancel closes the socket.
				helloBT();
				readLoop();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				cancel("ConnectThread.run()");
			}

			__LOG__(PTTPeripheralSpp.class.getSimpleName(), "/run() - STOPPED!");
		}
	}

    /**
     * Static accessor the inner thread uses for mBD, which is null until connectBT has run.
     */
    public static BluetoothDevice getBluetoothDevice(PTTPeripheralSpp a_object)
    {
    	return a_object.mBD;
    }
}
