package com.ti2.zzaltok.proto.http.mcs.json;

/**
 * One entry of the "bsp-info" list. The app only counts the entries.
 */
public class JSMCSBspInfo {
}
