/*
 * Binds the blocking socket base class to an SCF server connection, logging under SCFSocketIO's
 * tag.
 */
package com.ti2.zzaltok.proto.session.scf;

import android.content.Context;

import com.ti2.mvp.proto.model.json.JSServerConnection;
import com.ti2.mvp.proto.model.session.BlockingSocket;

public class SCFSocket extends BlockingSocket {

	public SCFSocket(Context context, JSServerConnection server) {
		super(context, server, SCFSocketIO.TAG);
	}
}
