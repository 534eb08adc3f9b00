// Compile-only stand-in for the hidden com.android.internal.telephony.ITelephony as older devices have it (with endCall()); at run time the device's own interface is used.
package com.android.internal.telephony;

import android.os.RemoteException;

public interface ITelephony {
    boolean endCall() throws RemoteException;
}
