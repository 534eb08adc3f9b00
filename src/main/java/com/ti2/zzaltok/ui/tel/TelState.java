/*
 * Defines two call states as enum constants: join and release.
 */
package com.ti2.zzaltok.ui.tel;

public enum TelState
{
    TEL_JOIN,
    TEL_RELEASE
}
