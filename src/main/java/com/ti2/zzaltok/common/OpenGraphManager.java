/*
 * Fetches Open Graph link previews for chat messages on one background worker thread, with at most
 * WINDOW_SIZE fetches outstanding at a time. putQuery registers a wrapper in mQueryMap, keyed by
 * message id, and appends it to the pending list. The worker moves wrappers from pending to
 * sending through checkPending and hands each one to loadAndParse. A parser response removes the
 * wrapper from the map and both lists, which frees a window slot, then stores the preview in the
 * message's extra and notifies the room helper and the caller's listener. mQueryMap is both the
 * lock and the wait/notify monitor for all three collections.
 */
package com.ti2.zzaltok.common;

import android.content.Context;
import android.text.TextUtils;

import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.proto.opengraph.JSOGResponse;
import com.ti2.zzaltok.proto.opengraph.OGParser;
import com.ti2.zzaltok.proto.session.scf.json.JSScfExtra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OpenGraphManager {
    public static final String TAG = "OpenGraphManager";
    private static volatile OpenGraphManager sInstance;

    private Context mContext = null;
    /**
     * Keyed by message id. An entry stays here from putQuery until removeQuery, so a second
     * putQuery for the same message is ignored during that span.
     */
    private HashMap<String, QueryWrapper> mQueryMap;
    private QueryTask mQueryTask;
    /**
     * Holds wrappers already handed to loadAndParse and not yet removed; its size is what gets
     * compared with WINDOW_SIZE.
     */
    private List<QueryWrapper> mQuerySendingQ;
    /**
     * FIFO of queued wrappers that have not started yet; checkPending always takes index 0.
     */
    private List<QueryWrapper> mQueryPendingQ;

    /**
     * checkPending admits work while sending holds fewer than 5, so up to 5 queries can be in
     * flight at once.
     */
    public static final int WINDOW_SIZE = 5;

    public interface Listener {
        void onResponse(HttpResponse response);
    }

    public class QueryWrapper {
        public ChatDataObject o;
        public String url;
        public OGParser.Listener listener;

        public QueryWrapper(ChatDataObject o, String u, OGParser.Listener l) {
            this.o = o;
            url = u;
            listener = l;
        }
    }

    private OpenGraphManager(Context context) {
        mContext = context;
        mQueryMap = new HashMap<>();
        mQuerySendingQ = new ArrayList<>();
        mQueryPendingQ = new ArrayList<>();
    }

    public static OpenGraphManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (OpenGraphManager.class) {
                if (sInstance == null) {
                    // Stores the application context, so the singleton does not keep whichever
                    // component called first.
                    sInstance = new OpenGraphManager(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public class QueryTask extends Thread {
        private boolean running;

        public void setRunning(boolean running) {
            this.running = running;
        }

        public static boolean isTaskRunning(QueryTask task) {
            return task.running;
        }

        public static void setTaskRunning(QueryTask task, boolean running) {
            task.running = running;
        }

        @Override
        public void run() {
            Log.d(TAG, "QueryTask(Enter)");

            // Each pass waits for up to five minutes, then drains as many pending queries as the
            // window allows. A thrown exception ends only the pass, not the thread.
            while (running) {
                try {
                    // 5 * 60 * 1000 = 300000 ms. Returns at once when work can be admitted;
                    // otherwise it returns on a notifyAll from putQuery or removeQuery, or when
                    // the timeout ends.
                    waitWakeup(5 * 60 * 1000, "QueryTask");

                    while (true) {
                        long now = System.currentTimeMillis();
                        QueryWrapper qw = checkPending(now);
                        if (qw == null) {
                            break;
                        }
                        try {
                            loadAndParse(qw);
                        } catch (Exception e) {
                            // Removing before rethrowing frees the window slot and the map key.
                            // The outer catch then logs the exception and the loop carries on.
                            removeQuery(qw, "loadAndParse() - exception: " + e);
                            throw e;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Log.d(TAG, "QueryTask(Leave)");
        }
    }

    /**
     * Admits one query: under the lock, it moves the head of pending into sending if fewer than
     * WINDOW_SIZE are sending. Returns null when the window is full or nothing is pending. For
     * example, with 5 sending and 2 pending it returns null until a removeQuery brings sending
     * down to 4.
     */
    public QueryWrapper checkPending(long now) {
        QueryWrapper qw = null;

        synchronized (mQueryMap) {
            if (mQuerySendingQ.size() < WINDOW_SIZE) {
                if (mQueryPendingQ.size() > 0) {
                    qw = mQueryPendingQ.remove(0);
                    mQuerySendingQ.add(qw);
                }
            }
        }
        return qw;
    }

    /**
     * Returns null for a null object or empty plain text; otherwise it returns whatever
     * Utils.string2url extracts from the text.
     */
    public String checkUrlFromPlainText(ChatDataObject co) {
        String plainText = null;
        String url = null;

        if (co != null) {
            plainText = co.getPlainText();
        }

        if (TextUtils.isEmpty(plainText) == false) {
            url = Utils.string2url(plainText);
        }
        return url;
    }

    public void loadAndParse(QueryWrapper wrapper) {
        Log.d(TAG, "loadAndParse() - url: " + wrapper.url + ", wrapper: " + wrapper.o.toDebug(mContext));
        OGParser parser = new OGParser(mContext);

        parser.loadAndParse(wrapper.url, new OGParser.Listener() {
            @Override
            public void onResponse(JSOGResponse response) {
                // Removal comes first, so the slot is freed and the worker woken even if a later
                // step throws.
                removeQuery(wrapper, "onResponse() - response: " + response.toString());
                JSScfExtra extra = wrapper.o.getExtra();

                // A message with no extra gets a new one attached, so the result always has
                // somewhere to be stored.
                if (extra == null) {
                    extra = new JSScfExtra();
                    wrapper.o.setExtra(extra);
                }

                // The result flag is stored on success and on failure. Title, description, image
                // and url are copied only on success, so a failed fetch leaves earlier values in
                // place.
                extra.setOpenGraphResult(response.getResult());

                if (response.getResult() == true) {
                    extra.setOpenGraphTitle(response.getTitle());
                    extra.setOpenGraphDescription(response.getDescription());
                    extra.setOpenGraphImageUrl(response.getImageUrl());
                    extra.setOpenGraphUrl(response.getUrl());
                }

                CRoomManager cm = CRoomManager.getInstance();
                CRoomHelper helper;
                // Persists the extra as a JSON string under the message id. The room helper is
                // then looked up by session id and may be absent, in which case only the stored
                // copy changes.
                cm.updateExtra(wrapper.o.getMessageId(), JSUtil.json2String(extra));

                helper = cm.getHelper(wrapper.o.getSid(), "loadAndParse");

                if (helper != null) {
                    helper.procOpenGraph(wrapper.o.getMessageId(), extra, TAG);
                }

                if (wrapper.listener != null) {
                    wrapper.listener.onResponse(response);
                }
            }
        }, TAG);
    }

    /**
     * co must be non-null, because its debug text and message id are read without checks. A
     * message already queued or in flight is skipped, and the worker thread is created lazily on
     * the first accepted query.
     */
    public void putQuery(ChatDataObject co, String url, OGParser.Listener listener, String from) {
        QueryWrapper qw;

        Log.d(TAG, "putQuery() - f: " + from + ", url: " + url + ", o: " + co.toDebug(mContext));

        synchronized (mQueryMap) {
            if (mQueryMap.containsKey(co.getMessageId()) == true) {
                Log.d(TAG, "putQuery() - already contains!! key: " + co.getMessageId());
                return;
            }

            // Starts a worker when none exists or the last one is flagged not running. The flag is
            // set before start() so the run loop is entered.
            if (mQueryTask == null || QueryTask.isTaskRunning(mQueryTask) == false) {
                mQueryTask = new QueryTask();
                QueryTask.setTaskRunning(mQueryTask, true);
                mQueryTask.start();
            }
            qw = new QueryWrapper(co, url, listener);
            mQueryMap.put(co.getMessageId(), qw);
            mQueryPendingQ.add(qw);
            // Wakes the worker if it is blocked in waitWakeup.
            mQueryMap.notifyAll();
        }
        Log.d(TAG, "putQuery() - window: " + WINDOW_SIZE + ", sending: " + mQuerySendingQ.size() +
                ", pending: " + mQueryPendingQ.size() + ", map: " + mQueryMap.size() + ", messageId: " + co.getMessageId());
    }

    /**
     * Looks the wrapper up by message id, so calling this twice for one message is harmless. The
     * second call finds nothing, leaves the lists alone and returns null.
     */
    public QueryWrapper removeQuery(QueryWrapper wrapper, String from) {
        QueryWrapper removed;

        Log.d(TAG, "removeQuery() - f: " + from + ", wrapper: " + wrapper.o.getMessageId());

        synchronized (mQueryMap) {
            removed = mQueryMap.remove(wrapper.o.getMessageId());

            if (removed != null) {
                mQueryPendingQ.remove(removed);
                mQuerySendingQ.remove(removed);
                // A freed window slot may let the worker admit the next pending query, so any
                // waiter is woken.
                mQueryMap.notifyAll();
            }
        }
        Log.d(TAG, "removeQuery() - window: " + WINDOW_SIZE + ", sending: " + mQuerySendingQ.size() +
                ", pending: " + mQueryPendingQ.size() + ", map: " + mQueryMap.size() + ", key: " + wrapper.o.getMessageId() + ", removed: " + (removed != null));
        return removed;
    }

    /**
     * Skips waiting when a query can be admitted right away, so a notify sent before the worker
     * reached the wait is not lost. An interrupt or any other exception ends the wait silently.
     */
    public void waitWakeup(long timeout, String from) {
        Log.d(TAG, "waitWakeup(Enter) - f: " + from + ", period: " + timeout + ", size: " + mQueryMap.size());
        try {
            synchronized (mQueryMap) {
                if (mQuerySendingQ.size() < WINDOW_SIZE && mQueryPendingQ.size() > 0) {
                } else {
                    mQueryMap.wait(timeout);
                }
            }
        } catch (Exception e) {
        }
        Log.d(TAG, "waitWakeup(Leave) - f: " + from + ", period: " + timeout);
    }
}
