/*
 * Fieldless type, so Gson writes it as an empty JSON object.
 */
package com.ti2.zzaltok.proto.session.scf.json;

public class JSScfRemoteErase {}
