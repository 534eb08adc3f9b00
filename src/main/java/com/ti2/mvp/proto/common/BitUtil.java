/*
 * Reads, sets or clears bit index of a byte; set and del return the changed byte, since the
 * argument is a copy.
 */
package com.ti2.mvp.proto.common;

public class BitUtil {
    public static boolean get(byte data, int index)
    {
        return ( ((int)data & (1 << index)) > 0 ) ? true : false;
    }
    public static byte set(byte data, int index)
    {
        data = (byte) ((int)data | (1 << index));
        return data;
    }
    public static byte del(byte data, int index)
    {
        data = (byte) ((int)data & ~(1 << index));
        return data;
    }
}
