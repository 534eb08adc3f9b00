/*
 * Bluetooth Low Energy implementation of the push-to-talk peripheral. connectBT either reconnects
 * the held GATT client or opens a new one with a callback that drives the rest. When the
 * connection comes up, the state becomes CONNECTED and service discovery starts. On successful
 * discovery, startButtonService enables notifications on the button-state characteristic and, one
 * second later, writes a settings packet. Each later notification is logged by
 * displayCharacteristic and decoded by checkNotification into onPress or onRelease on the
 * listener. mGatt is the shared client handle: every GATT helper here returns early when it is
 * null, and closeBT disconnects, closes and clears it so the next connectBT builds a fresh one.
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

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

public class PTTPeripheralBle extends PTTPeripheral {
    /**
     * Raw first value of the state characteristic: 0 means released and 1 means pressed;
     * checkNotification only logs any other value.
     */
    public static final int BUTTON_RELEASED = 0;
    public static final int BUTTON_PRESSED = 1;
    private static final ByteOrder BYTE_ORDER = ByteOrder.LITTLE_ENDIAN;
    /**
     * Layout: 1 byte of brightness, then four 2-byte little-endian shorts, for 1 + 4*2 = 9 bytes.
     */
    private static final int SETTINGS_PACKET_SIZE = 9; // 1 byte + 4 shorts

    public static final UUID UUID_SERVICE_BUTTON = UUID.fromString("2320AE58-8394-4652-95F7-0A872AC0958F");
    public static final UUID UUID_SERVICE_BUTTON_CHARATERISTIC_STATE = UUID.fromString("A0547DEC-3B67-4D22-980D-48B700801DC5");
    public static final UUID UUID_SERVICE_BUTTON_CHARATERISTIC_SETTINGS = UUID.fromString("481DE929-8D4C-4D9E-A574-772A73E63977");
    public static final UUID UUID_SERVICE_BUTTON_CHARATERISTIC_CONFIG = UUID.fromString("43587B6F-E912-4AAD-9F5B-30A32EAC1918");
    /**
     * The 0x2902-based UUID is the standard Client Characteristic Configuration Descriptor, which
     * startButtonService writes to turn notifications on; the other 16-bit-style UUIDs here use
     * the standard Bluetooth base UUID.
     */
    public static final UUID UUID_SERVICE_NOTIFICATION_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_SERVICE_HID = UUID.fromString("00001812-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_SERVICE_BATTERY = UUID.fromString("0000180F-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_SERVICE_BATTERY_CHARATERISTIC_BATTERY_LEVEL = UUID.fromString("00002A19-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_SERVICE_DEVICE_INFORMATION = UUID.fromString("0000180A-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_SERVICE_DEVICE_INFORMATION_CHARATERISTIC_MANUFACTURER_NAME = UUID.fromString("00002A29-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_SERVICE_DEVICE_INFORMATION_CHARATERISTIC_SOFTWARE_REVISION = UUID.fromString("00002A28-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_SERVICE_DEVICE_INFORMATION_CHARATERISTIC_MODEL_NUMBER = UUID.fromString("00002A24-0000-1000-8000-00805f9b34fb");

    /**
     * Non-null from a successful connectGatt until closeBT; connectBT reuses it instead of opening
     * another client.
     */
    private BluetoothGatt mGatt = null;

    public PTTPeripheralBle(Context context, JSPeripheralDevice device) {
        super(context, device);
    }

    /**
     * Chooses the read width from the lowest bit of the characteristic's property flags: UINT16
     * when it is set, otherwise UINT8, always read at offset 0. For example, a one-byte value 0x01
     * read as UINT8 gives 1 and calls onPress. A read failure or any other exception is printed
     * and ignored.
     */
    private void checkNotification(BluetoothGattCharacteristic characteristic) {
        try {
            final int SHIFT = 0;
            int flag = characteristic.getProperties();
            int format = -1;
            if ((flag & 0x01) != 0) {
                format = BluetoothGattCharacteristic.FORMAT_UINT16;
            } else {
                format = BluetoothGattCharacteristic.FORMAT_UINT8;
            }

            final int value = characteristic.getIntValue(format, SHIFT);
            switch (value) {
                case BUTTON_RELEASED:
                    __LOG__(null, "checkNotification() - BUTTON_RELEASED(" + value + ")");
                    if (mListener != null) {
                        mListener.onRelease(mDevice);
                    }
                    break;
                case BUTTON_PRESSED:
                    __LOG__(null, "checkNotification() - BUTTON_PRESSED(" + value + ")");
                    if (mListener != null) {
                        mListener.onPress(mDevice);
                    }
                    break;

                default:
                    __LOG__(null, "checkNotification() - BUTTON_UNDEFINED(" + value + ")");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Packs the five settings into 9 bytes. For example, (3, 500, 0, 0, 0) gives 03 F4 01 00 00 00
     * 00 00 00, since 500 is 0x01F4 written low byte first. Values are narrowed, not checked:
     * brightness keeps only its low 8 bits, and an ms value of 70000 becomes 4464 (70000 - 65536).
     */
    public static byte[] getSettingsByteArray(int brightness, int msBlink, int msHold, int msOff, int msSleep) {
        byte[] ret = null;
        try {
            ByteBuffer bb = ByteBuffer.allocate(SETTINGS_PACKET_SIZE);
            bb.order(BYTE_ORDER);

            bb.put((byte) brightness);
            bb.putShort((short) msBlink);
            bb.putShort((short) msHold);
            bb.putShort((short) msOff);
            bb.putShort((short) msSleep);

            ret = bb.array();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Runs only after service discovery succeeds. It needs the button service plus both the state
     * and settings characteristics, otherwise it returns false. Notifications are enabled both
     * locally through setCharacteristicNotification and on the device through the descriptor
     * write; without the descriptor write the device would not send button changes.
     */
    private boolean startButtonService() {
        __LOG__(null, "startButtonService()");

        boolean ret = false;
        try {
            if (mGatt == null) {
                __LOG__(null, "startButtonService() - !mGatt");
                return false;
            }

            BluetoothGattService service = mGatt.getService(UUID_SERVICE_BUTTON);
            if (service == null) {
                __LOG__(null, "startButtonService() - getService() failed.");
                return false;
            }

            // Get state characteristic
            BluetoothGattCharacteristic chState = service.getCharacteristic(UUID_SERVICE_BUTTON_CHARATERISTIC_STATE);
            BluetoothGattCharacteristic chSettings = service.getCharacteristic(UUID_SERVICE_BUTTON_CHARATERISTIC_SETTINGS);
            service.getCharacteristic(UUID_SERVICE_BUTTON_CHARATERISTIC_CONFIG);
            if (chState == null || chSettings == null) {
                __LOG__(null, "startButtonService() - chState: " + chState + ", chSettings: " + chSettings);
                return false;
            }

            // Enable notifications
            if (!mGatt.setCharacteristicNotification(chState, true)) {
                __LOG__(null, "startButtonService() - setCharacteristicNotification() failed.");
                return false;
            }

            BluetoothGattDescriptor descState = chState.getDescriptor(UUID_SERVICE_NOTIFICATION_DESCRIPTOR);
            if (descState == null) {
                __LOG__(null, "startButtonService() - getDescriptor() failed.");
                return false;
            }

            descState.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            if (!mGatt.writeDescriptor(descState)) {
                __LOG__(null, "startButtonService() - writeDescriptor() failed");
                return false;
            }

            // Reset settings
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    writeSettings(3, 0, 0, 0, 0);
                }
            }, 1000L);

            ret = true;
            __LOG__(null, "startButtonService() - success");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Looks the settings characteristic up again through getCharacteristicSettings. The boolean
     * only says whether the write was queued; the outcome is logged later in
     * onCharacteristicWrite.
     */
    private void writeSettings(int brightness, int msBlink, int msHold, int msOff, int msSleep) {
        try {
            if (mGatt == null) {
                __LOG__(null, "writeSettings() - !mGatt");
                return;
            }

            byte[] settings = getSettingsByteArray(brightness, msBlink, msHold, msOff, msSleep);
            if (settings != null) {
                BluetoothGattCharacteristic characteristic = getCharacteristicSettings();
                if (characteristic != null) {
                    characteristic.setValue(settings);

                    boolean result = mGatt.writeCharacteristic(characteristic);
                    String message = "writeSettings() - result: " + result + ", " + HexUtil.toString(settings);
                    __LOG__(null, message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean connectBT(BluetoothDevice device, final String source) {
        __LOG__(source, "connectBT()");
        boolean ret = false;

        try {
            // A held client is reused through connect(). Its result sets CONNECTING or
            // DISCONNECTED right away, while the device argument is ignored on this path.
            if (mGatt != null) {
                __LOG__(source, "connectBT() - trying to use an existing mGatt");
                if (mGatt.connect()) {
                    updateState(State.CONNECTING, source + "/connectBT/Existing");
                    ret = true;
                } else {
                    updateState(State.DISCONNECTED, source + "/connectBT/Existing");
                    ret = false;
                }
            } else {
                // We want to directly connect to the device, so we are setting the autoConnect
                // parameter to false.
                mGatt = device.connectGatt(mContext, false, new BluetoothGattCallback() {

                    @Override
                    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                        __LOG__(source, "connectBT/onConnectionStateChange() - status: " + status + ", newState: " + newState);

                        // The status argument is not checked; only newState decides the
                        // transition, and intermediate states such as connecting are only logged.
                        if (newState == BluetoothProfile.STATE_CONNECTED) {
                            __LOG__(source, "onConnectionStateChange() - Connected to GATT server.");
                            // Attempts to discover services after successful connection.
                            updateState(State.CONNECTED, "onConnectionStateChange");

                            // Discovery completes asynchronously in onServicesDiscovered, which
                            // then starts the button service.
                            mGatt.discoverServices();
                        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                            __LOG__(source, "connectBT/onConnectionStateChange() - Disconnected from GATT server.");
                            updateState(State.DISCONNECTED, "onConnectionStateChange");
                        }
                    }

                    @Override
                    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                        __LOG__(source, "connectBT/onServicesDiscovered() - status: " + status);

                        // A failed discovery is only logged, so the state stays CONNECTED without
                        // notifications enabled.
                        if (status == BluetoothGatt.GATT_SUCCESS) {
                            startButtonService();
                        } else {
                            __LOG__(source, "connectBT/onServicesDiscovered() - failed");
                        }
                    }

                    @Override
                    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                        __LOG__(source, "onCharacteristicRead() - characteristic: " + characteristic + ", status: " + status);
                        if (status == BluetoothGatt.GATT_SUCCESS) {
                            displayCharacteristic(characteristic);
                        }
                    }

                    @Override
                    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                        __LOG__(source, "onCharacteristicWrite() - characteristic: " + characteristic + ", status: " + status);
                        if (status == BluetoothGatt.GATT_SUCCESS) {
                            __LOG__(source, "onCharacteristicWrite() - success");
                        } else {
                            __LOG__(source, "onCharacteristicWrite() - failed");
                        }
                    }

                    // Each notification is logged first, then decoded into a press or release.
                    @Override
                    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                        __LOG__(source, "onCharacteristicChanged() - characteristic: " + characteristic);
                        displayCharacteristic(characteristic);

                        checkNotification(characteristic);
                    }

                });// end-of-BluetoothGattCallback()

                // CONNECTING is set after connectGatt returns; a null return makes ret false.
                updateState(State.CONNECTING, source + "/connectBT");
                ret = mGatt != null;
            }// end-of-if(mGatt)
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * disconnect comes before close, and mGatt is cleared so the next connectBT opens a new
     * client. The explicit DISCONNECTED update keeps mState in step without relying on a
     * disconnect callback. When there is no client, it returns early and leaves the state
     * unchanged.
     */
    @Override
    public void closeBT(final String source) {
        __LOG__(source, "closeBT()");

        if (mGatt == null) {
            __LOG__(source, "closeBT() - !mGatt");
            return;
        }

        if (mGatt != null) {
            mGatt.disconnect();
            mGatt.close();
            mGatt = null;
        }
        updateState(PTTPeripheral.State.DISCONNECTED, "closeBT");
    }

    /**
     * Reads the value as a big-endian two's-complement number: {0x01} and {0x00, 0x01} both give
     * 1, and {0xFF} gives -1 (hex "-1"). intValue keeps the low 32 bits of longer values. It
     * returns -1 without reading when there is no client.
     */
    public int displayCharacteristic(BluetoothGattCharacteristic characteristic) {
        int ret = -1;

        if (mGatt == null) {
            __LOG__(null, "getCharacteristicValue() - !mGatt");
            return ret;
        }

        byte[] value = characteristic.getValue();
        UUID uuid = characteristic.getUuid();

        String hex = new BigInteger(value).toString(16);

        __LOG__(null, "getCharacteristicValue() - uuid: " + uuid + ", hex: " + hex);
        ret = new BigInteger(value).intValue();
        return ret;
    }

    /**
     * Returns null when there is no client, when the button service is not discovered, or when the
     * characteristic is absent.
     */
    public BluetoothGattCharacteristic getCharacteristicSettings() {
        BluetoothGattCharacteristic ret = null;
        try {
            if (mGatt == null) {
                __LOG__(null, "getCharacteristicSettings() - !mGatt");
                return ret;
            }

            BluetoothGattService service = mGatt.getService(UUID_SERVICE_BUTTON);
            if (service != null) {
                ret = service.getCharacteristic(UUID_SERVICE_BUTTON_CHARATERISTIC_SETTINGS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * The value arrives later in onCharacteristicRead, which logs it through displayCharacteristic
     * only on success.
     */
    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mGatt == null) {
            __LOG__(null, "readCharacteristic() - !mGatt");
            return;
        }

        mGatt.readCharacteristic(characteristic);
    }

    /**
     * This only toggles local delivery, with no descriptor write, unlike startButtonService, which
     * also writes the 0x2902 descriptor so the device sends notifications.
     */
    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (mGatt == null) {
            __LOG__(null, "setCharacteristicNotification() - !mGatt");
            return;
        }

        mGatt.setCharacteristicNotification(characteristic, enabled);
    }
}
