/*
 * Empty Gson type for the key_info object, so any members inside that JSON object are not kept
 * when it is parsed.
 */
package com.ti2.zzaltok.proto.session.scf.json;

public class JSScfKeyInfo {
}
