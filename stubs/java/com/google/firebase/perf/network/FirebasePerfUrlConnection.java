// Stand-in for com.google.firebase:firebase-perf (not served): measures nothing and hands back the opened connection for use.
package com.google.firebase.perf.network;

import java.io.IOException;

public class FirebasePerfUrlConnection {

    /** connection: what URL.openConnection() returned; it comes back as is, for the caller to connect. */
    public static Object instrument(Object connection) throws IOException {
        return connection;
    }
}
