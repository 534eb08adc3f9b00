/*
 * Opens one client socket to the IP and port of a JSServerConnection, either as plain TCP or as
 * TLS with a handshake and host name check, and then sets keep-alive, linger and buffer options.
 * The stream and address getters return null until open succeeds and again after close. After
 * close, open may be called again to make a fresh socket.
 */
package com.ti2.mvp.proto.model.session;

import android.content.Context;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.TLSUtil;
import com.ti2.mvp.proto.model.json.JSServerConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

import javax.net.SocketFactory;
import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class BlockingSocket {
    public Socket socket= null;
    public JSServerConnection connection;
    public Context mContext;

    public String tag= null;

    public BlockingSocket(Context context, JSServerConnection connection, String logTag) {
        this.mContext = context;
        this.connection = connection;
        this.tag= logTag;
    }

    /**
     * Errors from closing are printed and ignored, and the field is cleared either way.
     */
    public void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            socket = null;
        }
    }

    public InputStream getInputStream() throws IOException {
        if (socket != null) {
            return socket.getInputStream();
        }
        return null;
    }

    public InetAddress getLocalAddress() {
        if (socket != null) {
            return socket.getLocalAddress();
        }
        return null;
    }

    /**
     * Only logs the negotiated cipher suite; it takes no part in accepting or refusing the
     * connection.
     */
    public class MyHandshakeListener implements HandshakeCompletedListener {
        @Override
        public void handshakeCompleted(HandshakeCompletedEvent event) {
            Log.d(tag, "handshakeCompleted() Handshake succesful!");
            Log.d(tag, "handshakeCompleted() Using cipher suite: " + event.getCipherSuite());
        }
    }

    public OutputStream getOutputStream() throws IOException {
        if (socket != null) {
            return socket.getOutputStream();
        }
        return null;
    }

    /**
     * The timeout is in milliseconds and bounds only the connect step, not later reads.
     */
    public void open(int socketTimeo) throws IOException {
    	
        SocketAddress sockAddr = new InetSocketAddress(connection.getIp(), connection.getPort());
        Log.d(tag, "open() - connection: " + connection.toString());

        // Only the exact string tls picks TLS; any other value, null included, gives a plain
        // socket.
        if ("tls".equals(connection.getProtocol())) {
            SSLContext sslContext = TLSUtil.init(mContext);
            SSLSocketFactory socketFactory = sslContext.getSocketFactory();
            socket = (SSLSocket) socketFactory.createSocket();
            socket.connect(sockAddr, socketTimeo);

            Log.d(tag, "open() Registering a handshake listener...");
            ((SSLSocket) socket).addHandshakeCompletedListener(new MyHandshakeListener());
            Log.d(tag, "open() Starting handshaking...");
            ((SSLSocket) socket).startHandshake();
            String host = ((InetSocketAddress) sockAddr).getHostString();
            // On a mismatch the socket is closed first, which leaves the field null, and then the
            // caller gets an exception.
            if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, ((SSLSocket) socket).getSession())) {
                close();
                throw new SSLPeerUnverifiedException("Server certificate does not match host: " + host);
            }
            Log.d(tag, "open() After handshaking...");
        } else {
            socket = SocketFactory.getDefault().createSocket();
            socket.connect(sockAddr, socketTimeo);
        }

        socket.setKeepAlive(true);
        // Linger on with zero seconds makes close drop unsent data and reset the connection
        // instead of shutting it down normally.
        socket.setSoLinger(true, 0);
        socket.setReceiveBufferSize(65535);
        socket.setSendBufferSize(65535);
    }

}
