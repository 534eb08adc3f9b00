/*
 * Empty response type with no fields, so Gson keeps nothing from the reply.
 */
package com.ti2.zzaltok.proto.http.scs.json;

public class JSScsRecommendAllowRes {
}
