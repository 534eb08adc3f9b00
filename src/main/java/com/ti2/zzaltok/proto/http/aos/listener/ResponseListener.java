/*
 * Callback contract that receives an HTTP response together with an untyped data object.
 */
package com.ti2.zzaltok.proto.http.aos.listener;

import com.ti2.mvp.proto.model.http.HttpResponse;

public interface ResponseListener {
	void onResponse(HttpResponse response, Object data);
}
