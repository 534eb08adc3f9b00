/*
 * Response type reusing JSScsProfileRes as is, with no added fields.
 */
package com.ti2.zzaltok.proto.http.scs.json;

public class JSScsProfileEditRes extends JSScsProfileRes {
}
