/*
 * Holds a Bluetooth peripheral's name, address and last connect time as a plain record whose
 * fields Gson maps to the keys "name", "address" and "last-connect-time". It can be filled field
 * by field through the no-argument constructor and the setters, or built from a name and address
 * or from a BluetoothDevice; both of those constructors start the connect time at zero.
 */
package com.ti2.zzaltok.device;

import android.bluetooth.BluetoothDevice;

import com.google.gson.annotations.SerializedName;

public class JSPeripheralDevice {
    @SerializedName("name")
    public String   name            ;
    @SerializedName("address")
    public String   address         ;
    @SerializedName("last-connect-time")
    public long     lastConnectTime ;  // Remember last connect time of Paired bt devices per each.
    
    // Behavior.
    public JSPeripheralDevice() {
    }
    public JSPeripheralDevice(String name, String address) {
        this.name = name;
        this.address = address;
        this.lastConnectTime = 0;
    }
    /**
     * Copies name and address straight from the given BluetoothDevice, so a null device throws
     * NullPointerException here.
     */
    public JSPeripheralDevice(BluetoothDevice device) {
        this.name = device.getName();
        this.address = device.getAddress();
        this.lastConnectTime = 0;
    }
    // Property.
    public String getAddress() {
        return address;
    }
    public long getLastConnectTime() {
        return lastConnectTime;
    }
    public String getName() {
        return name;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public void setLastConnectTime(long lastConnectTime) {
        this.lastConnectTime = lastConnectTime;
    }
    public void setName(String name) {
        this.name = name;
    }
    // Debug.
    @Override
    public String toString() {
        // Text form for logging, listing all three fields.
        return "JSPeripheralDevice [name=" + name + ", address=" + address
                + ", lastConnectTime=" + lastConnectTime + "]";
    }
}
