/*
 * Drives a Bluetooth LE push-to-talk accessory through one GATT service: commands are written to
 * RX_CHAR_UUID and button events arrive as notifications on TX_CHAR_UUID. connectBT opens the GATT
 * link with a callback, and on connect it discovers services. When discovery succeeds,
 * enableTXNotification turns on TX notifications by writing the CCCD and writes CMD_START_PTT 2
 * seconds later. Notifications then pass through checkNotification, which calls onPress or
 * onRelease. closeBT writes CMD_STOP_PTT, disconnects and closes the client, and reports
 * DISCONNECTED. The callbacks share mGatt with these methods, and the read, write and notification
 * helpers return early when it is null.
 */
package com.ti2.zzaltok.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.ti2.mvp.proto.common.HexUtil;
import com.ti2.mvp.proto.common.Log;

import java.nio.ByteOrder;
import java.util.UUID;

@SuppressWarnings("WeakerAccess")
public class PTTSoundFitBle extends PTTPeripheral
{
	/******************************************
	 * constants
	 * **************************************** */
	private static final int SETTINGS_PACKET_SIZE = 9;
	private static final ByteOrder BYTE_ORDER = ByteOrder.LITTLE_ENDIAN;

	/**
	 * value to be written to start the PTT protocol
	 */
	public static final byte[] CMD_START_PTT = { 0x7F, (byte) 0xFE, 0x07, (byte) 0xA0 };
	/**
	 * value to be written to stop the PTT protocol
	 */
	public static final byte[] CMD_STOP_PTT = { 0x7F, (byte) 0xFE, 0x07, (byte) 0xA1 };
	/**
	 * value arrived when PPT button was pressed
	 */
	public static final byte[] CMD_PTT_PRESSED = { 0x7F, (byte) 0xFE, 0x07, (byte) 0xA2 };
	/**
	 * value arrived when PPT button was released
	 */
	public static final byte[] CMD_PTT_RELEASED = { 0x7F, (byte) 0xFE, 0x07, (byte) 0xA3 };

	/** TX Power service uuid */
	public static final UUID TX_POWER_UUID = UUID.fromString("00001804-0000-1000-8000-00805f9b34fb");
	/** TX Power Level uuid */
	public static final UUID TX_POWER_LEVEL_UUID = UUID.fromString("00002a07-0000-1000-8000-00805f9b34fb");
	/** Client Characteristic Configuration uuid */
	public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	/**Firmware revision uuid */
	public static final UUID FIRMWARE_REVISON_UUID = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");
	/**Device Information Service */
	public static final UUID DIS_UUID = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
	/**
	 * Service holding both characteristics used here: RX_CHAR_UUID is written with commands, and
	 * TX_CHAR_UUID sends notifications back.
	 */
	public static final UUID RX_SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
	public static final UUID RX_CHAR_UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
	public static final UUID TX_CHAR_UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");

	/******************************************
	 * members
	 * **************************************** */
	private BluetoothGatt mGatt;

	/******************************************
	 * constructors
	 * **************************************** */
	public PTTSoundFitBle(Context context, JSPeripheralDevice device)
	{
		super(context, device);
		// Null means no GATT client; connectBT creates one and closeBT releases it.
		mGatt = null;
	}

	/******************************************
	 * other methods
	 * **************************************** */

	//called from callback handler
	private void checkNotification(BluetoothGattCharacteristic characteristic)
	{
		// Exceptions are caught and printed so none propagate out of onCharacteristicChanged.
		try
		{
			final byte[] data = characteristic.getValue();
			UUID uuid = characteristic.getUuid();

			String hexString = HexUtil.toString(data);
			__LOG__(null, "checkNotification() - uuid: " + uuid + ", hex: " + hexString);

			// Values shorter than four bytes are ignored. Bytes 2 and 3 alone decide the match, so
			// any value with 0x07, 0xA2 there counts as a press whatever bytes 0-1 or any trailing
			// bytes hold.
			if (data != null && data.length >= 4)
			{
				// only the last two command bytes are compared
				if (CMD_PTT_PRESSED[2] == data[2] && CMD_PTT_PRESSED[3] == data[3])
				{
					__LOG__(null, "checkNotification() - CMD_PTT_PRESSED(" + hexString + ")");
					if (mListener != null)
					{
						mListener.onPress(mDevice);
					}
				}
				else if (CMD_PTT_RELEASED[2] == data[2] && CMD_PTT_RELEASED[3] == data[3])
				{
					__LOG__(null, "checkNotification() - CMD_PTT_RELEASED(" + hexString + ")");
					if (mListener != null)
					{
						mListener.onRelease(mDevice);
					}
				}
				else
				{
					__LOG__(null, "checkNotification() - CMD_PTT_UNDEFINED(" + hexString + ")");
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * With no GATT client it returns at once and reports no state change.
	 */
	@Override
	public void closeBT(String a_callerTag)
	{
		__LOG__(a_callerTag, "closeBT()");

		if (mGatt == null)
		{
			__LOG__(a_callerTag, "closeBT() - !mGatt");
			return;
		}
		if (mGatt != null)
		{
			// The stop command is only issued here; disconnect follows without waiting for
			// onCharacteristicWrite.
			writeRXCharacteristic(CMD_STOP_PTT);
			mGatt.disconnect();
			mGatt.close();
			// Cleared so the next connectBT takes the connectGatt path and builds a new client
			// with a new callback.
			mGatt = null;
		}

		// DISCONNECTED is reported here directly rather than left to onConnectionStateChange.
		updateState(State.DISCONNECTED, "closeBT");
	}

	/**
	 * Returns true once a connect request is issued, not when the link is up; CONNECTED comes
	 * later from onConnectionStateChange. Any exception, such as a null bd on the new-client path,
	 * returns false.
	 */
	@Override
	public boolean connectBT(BluetoothDevice bd, final String tag)
	{
		__LOG__(tag, "connectBT()");
		try
		{
			// With an existing client bd is not used: mGatt.connect() reconnects to the device
			// that client was created for.
			if (mGatt != null)
			{
				__LOG__(tag, "connectBT() - trying to use an existing mGatt");
				if (mGatt.connect())
				{
					updateState(State.CONNECTING, tag + "/connectBT/Existing");
					return true;
				}
				else
				{
					updateState(State.DISCONNECTED, tag + "/connectBT/Existing");
					return false;
				}
			}
			else
			{
				// autoConnect false makes a direct connection attempt now rather than waiting for
				// the device to come into range.
				mGatt = bd.connectGatt(mContext, false, new BluetoothGattCallback()
				{
					@Override
					public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
					{
						__LOG__(tag, "onCharacteristicChanged() - characteristic: " + characteristic);
						// Every notification is handed to checkNotification, which decides between
						// press, release and unknown.
						PTTSoundFitBle.this.checkNotification(characteristic);
					}

					@Override
					public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
					{
						__LOG__(tag, "onCharacteristicRead() - characteristic: " + characteristic + ", status: " + status);
						if (status == BluetoothGatt.GATT_SUCCESS)
						{
							PTTSoundFitBle.this.displayCharacteristic(characteristic);
						}
					}

					@Override
					public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
					{
						__LOG__(tag, "onCharacteristicWrite() - characteristic: " + characteristic + ", status: " + status);
						if (status == BluetoothGatt.GATT_SUCCESS)
						{
							__LOG__(tag, "onCharacteristicWrite() - success");
						}
						else
						{
							__LOG__(tag, "onCharacteristicWrite() - failed");
						}
					}

					/**
					 * @param gatt
					 * 		The Gatt the state changed on
					 * @param status
					 * 		Status of the connect or disconnect operation.
					 * 		#GATT_SUCCESS if the operation succeeds.
					 * @param newState
					 * 		Returns the new connection state. Can be one of
					 * 		#STATE_DISCONNECTED or #STATE_CONNECTED
					 */
					@Override
					public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState)
					{
						__LOG__(tag, "connectBT/onConnectionStateChange() - status: " + status + ", newState: " + newState);
						if (newState == BluetoothProfile.STATE_CONNECTED)
						{
							__LOG__(tag, "onConnectionStateChange() - Connected to GATT server.");
							updateState(State.CONNECTED, "onConnectionStateChange");

							try
							{
								// Characteristics can be looked up only after discovery, so it
								// runs on every connect; a throw is printed and the state stays
								// CONNECTED.
								mGatt.discoverServices();
							}
							catch (Exception ess)
							{
								ess.printStackTrace();
							}
						}
						else if (newState == BluetoothProfile.STATE_DISCONNECTED)
						{
							__LOG__(tag, "connectBT/onConnectionStateChange() - Disconnected from GATT server.");
							// mGatt stays set after a remote disconnect, so the next connectBT
							// reuses it through mGatt.connect().
							updateState(State.DISCONNECTED, "onConnectionStateChange");
						}
					}

					/**
					 * @param gatt
					 * 		Gatt client invoked #BluetoothGatt.discoverServices
					 * @param status
					 * 		#GATT_SUCCESS if the remote device has been explored successfully.
					 */
					@Override
					public void onServicesDiscovered(BluetoothGatt gatt, int status)
					{
						__LOG__(tag, "connectBT/onServicesDiscovered() - status: " + status);
						if (status == BluetoothGatt.GATT_SUCCESS)
						{
							// Notification setup waits for discovery because getService returns
							// null until discovery has finished.
							enableTXNotification();
						}
						else
						{
							__LOG__(tag, "connectBT/onServicesDiscovered() - failed");
						}
					}
				});

				// Reported after connectGatt returns; the CONNECTED or DISCONNECTED update comes
				// later from the callback.
				updateState(State.CONNECTING, tag + "/connectBT");
				return true;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return false;
	}

	//called from callback handler
	public void displayCharacteristic(BluetoothGattCharacteristic characteristic)
	{
		// Returns early once closeBT has cleared mGatt; otherwise it only logs the value read.
		if (mGatt == null)
		{
			__LOG__(null, "displayCharacteristic() - !mGatt");
			return;
		}

		final byte[] data = characteristic.getValue();
		UUID uuid = characteristic.getUuid();

		String hexString = HexUtil.toString(data);
		__LOG__(null, "displayCharacteristic() - uuid: " + uuid + ", hex: " + hexString);
	}

	//called from callback handler
	public boolean enableTXNotification()
	{
		try
		{
			if (mGatt == null)
			{
				__LOG__(null, "enableTXNotification() - !mGatt");
				return false;
			}

			// Both lookups depend on discovered services; a missing service or characteristic
			// returns false without enabling anything.
			BluetoothGattService RxService = mGatt.getService(RX_SERVICE_UUID);
			if (RxService == null)
			{
				__LOG__(null, "enableTXNotification() - getService(RX_SERVICE_UUID) failed!");
				return false;
			}

			BluetoothGattCharacteristic TxChar = RxService.getCharacteristic(TX_CHAR_UUID);
			if (TxChar == null)
			{
				__LOG__(null, "enableTXNotification() - getCharacteristic(TX_CHAR_UUID) failed!");
				return false;
			}

			// Both steps are needed: enabling here lets Android deliver notifications to
			// onCharacteristicChanged, and the CCCD write below tells the device to send them.
			if (!mGatt.setCharacteristicNotification(TxChar, true))
			{
				Log.e(TAG, "enableTXNotification() - setCharacteristicNotification(txChar, true) failed!");
				return false;
			}

			BluetoothGattDescriptor descriptor = TxChar.getDescriptor(CCCD);
			if (descriptor == null)
			{
				Log.e(TAG, "enableTXNotification() - getDescriptor(CCCD) failed!");
				return false;
			}

			descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);

			if (!mGatt.writeDescriptor(descriptor))
			{
				Log.e(TAG, "enableTXNotification() - setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) failed!");
				return false;
			}

			// start the PTT protocol 2 seconds after the CCCD write
			mHandler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					// Android's GATT client handles one operation at a time, so a write issued
					// while the descriptor write is pending could be refused, and the delay leaves
					// time for it to finish. If closeBT ran in the meantime, the null mGatt makes
					// this write return false.
					writeRXCharacteristic(CMD_START_PTT);
				}
			}, 2000);

			// True means the descriptor write was issued and the start command scheduled; whether
			// either succeeded is not checked here.
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * The value arrives later in onCharacteristicRead, which logs it through
	 * displayCharacteristic.
	 */
	public void readCharacteristic(BluetoothGattCharacteristic characteristic)
	{
		if (mGatt == null)
		{
			__LOG__(null, "readCharacteristic() - !mGatt");
			return;
		}

		mGatt.readCharacteristic(characteristic);
	}

	/**
	 * Changes local delivery only; unlike enableTXNotification it writes no CCCD.
	 */
	public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled)
	{
		if (mGatt == null)
		{
			__LOG__(null, "setCharacteristicNotification() - !mGatt");
			return;
		}

		mGatt.setCharacteristicNotification(characteristic, enabled);
	}

	/**
	 * Looks up the service and characteristic on every call, so it returns false before discovery
	 * has finished or after closeBT.
	 */
	public boolean writeRXCharacteristic(byte[] value)
	{
		__LOG__(null, "writeRXCharacteristic() - value: " + HexUtil.toString(value));

		try
		{
			if (mGatt == null)
			{
				__LOG__(null, "writeRXCharacteristic() - !mGatt");
				return false;
			}

			BluetoothGattService RxService = mGatt.getService(RX_SERVICE_UUID);
			if (RxService == null)
			{
				__LOG__(null, "writeRXCharacteristic() - getService(RX_SERVICE_UUID) failed!");
				return false;
			}

			BluetoothGattCharacteristic RxChar = RxService.getCharacteristic(RX_CHAR_UUID);
			if (RxChar == null)
			{
				__LOG__(null, "writeRXCharacteristic() - getCharacteristic(RX_CHAR_UUID) failed!");
				return false;
			}

			RxChar.setValue(value);
			boolean status = mGatt.writeCharacteristic(RxChar);
			__LOG__(null, "writeRXCharacteristic() - writeCharacteristic(RX_CHAR_UUID) - result: " + status);
			// True means the characteristic was found and a write attempted; writeCharacteristic's
			// own result is only logged, and the outcome arrives in onCharacteristicWrite.
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return false;
	}
}
