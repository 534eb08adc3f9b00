package com.ti2.zzaltok.proto.http.scs.json;

// Void
public class JSScsChangeBirthdayRes {
}
