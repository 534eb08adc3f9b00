/*
 * Keeps a fixed pool of video render views for one call: a local view with id 0 and remote views
 * numbered from 1. startSurfaceViews builds the pool under a lock on the remote list. viewType
 * picks SurfaceView or TextureView backing, and callKind sets how many remote views there are;
 * stopSurfaceViews detaches the views and empties the remote list. Callers place a view into a
 * container with locateSurfaceView, tag remote views with a user id through setIuid, and look them
 * up by view id or user id. Both view kinds pass surface creation, size change and destruction to
 * the one Listener stored at start.
 */
package com.ti2.zzaltok.call;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.common.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class VoipVideoView {
    public static final String TAG = "VoipVideoView";

    /**
     * Marks a view that no user is assigned to: isUsed compares against it and releaseRemoteView
     * resets a view back to it.
     */
    public static final long EMPTY_IUID = 0;

    /**
     * Only 0 is tested in startSurfaceViews: 0 builds SurfaceView-backed views, and any other
     * value builds TextureView-backed ones.
     */
    public static final int TYPE_SURFACE_VIEW = 0;
    public static final int TYPE_TEXTURE_VIEW = 1;

    /**
     * Stored per view; isLocal is true only for ATTR_LOCAL, and ATTR_EXTRA is given to the second
     * remote view of non-I_TEL calls.
     */
    public static final int ATTR_LOCAL = 0;
    public static final int ATTR_REMOTE = 1;
    public static final int ATTR_EXTRA = 2;

    public static final int SHOW_NOTHING = 0;
    public static final int SHOW_LOCAL = 1;
    public static final int SHOW_REMOTE = 2;

    /**
     * Called on the thread that delivers the platform surface callbacks; the TextureView variant
     * always passes 0 as format.
     */
    public interface Listener {
        void surfaceCreated(ISurfaceView holder);
        void surfaceChanged(ISurfaceView holder, int format, int width, int height);
        void surfaceDestroyed(ISurfaceView holder);
    }

    public interface ISurfaceView {
        int getViewId();
        int getAttribute();
        VoipVideoView getVideoView();
        void addCallback();
        long getIuid();
        Surface getSurface();
        boolean isLocal();
        boolean isUsed();
        boolean isValid();
        void removeCallback();
        ViewGroup removeView();
        void setIuid(long iuid, String f);
        void clear();
        View getView();
    }

    /**
     * Used by the inner view classes to reach the listener; it is null until startSurfaceViews
     * stores one, so every caller checks for null first.
     */
    public static Listener getListener(VoipVideoView videoView) {
        return videoView.listener;
    }

    // variables
    public Context mContext;

    /**
     * True from the end of startSurfaceViews until stopSurfaceViews; it makes a second start or a
     * second stop return early.
     */
    private boolean running;
    private int callKind;
    private int viewType;

    /**
     * For I_TEL calls this is the number of remote views created; other call kinds overwrite it
     * with 2 at start.
     */
    private int maxRemoteViews;
    private int screenWidth;
    private int screenHeight;

    private Listener listener;

    /**
     * Assigned at start; stopSurfaceViews detaches it but does not set the field back to null.
     */
    public ISurfaceView localSurfaceView;
    /**
     * Besides holding remote views, this list is the monitor guarding the local view, the running
     * flag and pool changes.
     */
    public List<ISurfaceView> remoteSurfaceViews;

    // constructor
    public VoipVideoView(Context context, int callKind, int viewType, int maxRemoteViews) {
        Log.d(TAG, "VoipVideoView() - callKind: " + callKind + ", viewType: " + viewType + ", maxRemoteViews: " + maxRemoteViews);
        // Every view below is built from this application context, not from the context passed in.
        mContext = context.getApplicationContext();
        this.callKind = callKind;
        this.viewType = viewType;
        this.maxRemoteViews = maxRemoteViews;

        screenWidth = DisplayUtil.getScreenWidth(mContext);
        screenHeight = DisplayUtil.getScreenHeight(mContext);

        remoteSurfaceViews = new ArrayList<>();
    }

    // getter & setter
    public int getCallKind() {
        return callKind;
    }

    // 로컬 SurfaceView 를 반환한다
    public ISurfaceView getLocalView() {
        // Reads under the same monitor that startSurfaceViews writes under, so another thread sees
        // the view assigned there.
        synchronized (remoteSurfaceViews) {
            return localSurfaceView;
        }
    }

    // PTT 리모트 View 를 반환한다
    public ISurfaceView getPTTRemoteView(String f) {
        Log.d(TAG, "getPTTRemoteView() - f: " + f);
        // Always the remote view with id 1, whatever f is; f is only logged. Returns null if the
        // pool has not been started.
        return getRemoteView(1);
    }

    // viewId 와 매칭하는 리모트 View 를 반환한다
    public ISurfaceView getRemoteView(int viewId) {
        Log.d(TAG, "getRemoteView() - viewId: " + viewId);

        // Linear scan that returns the first view with a matching id, or null when none matches or
        // the list is empty.
        synchronized (remoteSurfaceViews) {
            for (ISurfaceView holder : remoteSurfaceViews) {
                if (holder.getViewId() == viewId)
                    return holder;
            }
        }
        return null;
    }

    // iuid 에 해당하는 리모트 View 를 반환한다
    public ISurfaceView getRemoteViewByUser(long iuid) {
        Log.d(TAG, "getRemoteViewByUser() - iuid: " + iuid);

        // Returns the first match, so passing EMPTY_IUID yields the first remote view that no user
        // is assigned to.
        synchronized (remoteSurfaceViews) {
            for (ISurfaceView iholder : remoteSurfaceViews) {
                if (iholder.getIuid() == iuid)
                    return iholder;
            }
        }
        return null;
    }

    // 리모트 View 의 개수를 반환한다
    public int getRemoteViewCount() {
        return remoteSurfaceViews.size();
    }

    // 리모트 View 목록을 반환한다
    public ISurfaceView[] getRemoteViews() {
        synchronized (remoteSurfaceViews) {
            // Returns a copy, so callers can iterate without holding the monitor while the list
            // changes.
            return remoteSurfaceViews.toArray(new ISurfaceView[0]);
        }
    }

    // 서피스뷰들를 생성했는지를 확인한다
    public boolean isRunning() {
        return running;
    }

    // container(컨테이너) 에 targetView 를 붙입니다
    public boolean locateSurfaceView(FrameLayout container, int viewId, ViewGroup.LayoutParams layoutParams, String f) {
        Log.d(TAG, "locateSurfaceView() - f: " + f + ", container: " + container + ", viewId: " + viewId + ", params: " + layoutParams);

        synchronized (remoteSurfaceViews) {
            ISurfaceView targetView = null;
            // Id 0 selects the local view; any other id is looked up through getRemoteView, which
            // re-enters the monitor this thread already holds.
            if (viewId == 0) {
                targetView = localSurfaceView;
            } else {
                targetView = getRemoteView(viewId);
            }

            // An Android View can have only one parent, and addView fails on a view that is still
            // attached, so it is detached from its old container first.
            if (targetView != null) {
                // remove previous owner
                targetView.removeView();

                // add new owner
                container.addView(targetView.getView(), layoutParams);
                return true;
            }
        }

        // Reached when no view has this id, for example a remote id before startSurfaceViews,
        // after stopSurfaceViews, or beyond the pool size.
        Log.e(TAG, "locateSurfaceView() - targetView is NOT FOUND! why??");
        return false;
    }

    // remoteSurfaceViews 의 소유권을 포기(반환)한다
    public boolean releaseRemoteView(VCSurfaceView surfaceView) {
        synchronized (remoteSurfaceViews) {
            // Returns false for a view that is already unassigned. Otherwise its user id is
            // cleared, so getRemoteViewByUser(EMPTY_IUID) can find it again.
            if (!surfaceView.isUsed()) {
                return false;
            }

            surfaceView.setIuid(EMPTY_IUID, "releaseRemoteView");
            return true;
        }
    }

    // 서피스뷰들를 삭제한다
    public void removeSurfaceViews(String f) {
        Log.d(TAG, "removeSurfaceViews() - f: " + f);

        // Only detaches views from their parents and unregisters callbacks; the remote list itself
        // is emptied by stopSurfaceViews.
        synchronized (remoteSurfaceViews) {
            if (localSurfaceView != null) {
                localSurfaceView.removeView();
                localSurfaceView.removeCallback();
            }

            for (ISurfaceView iholder : remoteSurfaceViews) {
                iholder.removeView();
                iholder.removeCallback();
            }
        }
    }

    // 서피스뷰들을 생성한다
    public void startSurfaceViews(Listener listener, String f) {
        Log.d(TAG, "startSurfaceViews(enter) - f: " + f);

        synchronized (remoteSurfaceViews) {

            // already created? return;
            if (running) {
                Log.e(TAG, "startSurfaceViews() - f: " + f + ", already created!");
                return;
            }

            // The listener is only replaced when a new pool is built; a call made while running
            // returns above and keeps the old listener.
            this.listener = listener;

            // stop previous surface views (already stopped? -> ignore)
            if (running) stopSurfaceViews("startSurfaceViews");

            // I_TEL calls get maxRemoteViews remote views with ids 1..n, all ATTR_REMOTE. For
            // example, 3 gives local id 0 plus remote ids 1, 2 and 3. Every other call kind gets
            // exactly id 1 (remote) and id 2 (extra).
            if (callKind == CallDefine.CALL_KIND.I_TEL) {
                if (viewType == 0) {
                    localSurfaceView = new VCSurfaceView(mContext, 0, VoipVideoView.ATTR_LOCAL);
                    for (int i = 0; i < maxRemoteViews; i++) {
                        remoteSurfaceViews.add(new VCSurfaceView(mContext, i + 1, VoipVideoView.ATTR_REMOTE));
                    }
                } else {
                    localSurfaceView = new VCTextureView(mContext, 0, VoipVideoView.ATTR_LOCAL);
                    for (int i = 0; i < maxRemoteViews; i++) {
                        remoteSurfaceViews.add(new VCTextureView(mContext, i + 1, VoipVideoView.ATTR_REMOTE));
                    }
                }
            } else {
                if (viewType == 0) {
                    localSurfaceView = new VCSurfaceView(mContext, 0, VoipVideoView.ATTR_LOCAL);
                    remoteSurfaceViews.add(new VCSurfaceView(mContext, 1, VoipVideoView.ATTR_REMOTE));
                    remoteSurfaceViews.add(new VCSurfaceView(mContext, 2, VoipVideoView.ATTR_EXTRA));
                } else {
                    localSurfaceView = new VCTextureView(mContext, 0, VoipVideoView.ATTR_LOCAL);
                    remoteSurfaceViews.add(new VCTextureView(mContext, 1, VoipVideoView.ATTR_REMOTE));
                    remoteSurfaceViews.add(new VCTextureView(mContext, 2, VoipVideoView.ATTR_EXTRA));
                }
                // Keeps the field equal to the two remote views just built.
                maxRemoteViews = 2;
            }

            // Set last and inside the lock, so a racing start or stop sees either no pool or a
            // complete one.
            running = true;
        }

        Log.d(TAG, "startSurfaceViews(leave) - f: " + f);
    }

    // 서피스뷰들을 삭제한다
    public void stopSurfaceViews(String f) {
        Log.d(TAG, "stopSurfaceViews() - f: " + f);

        synchronized (remoteSurfaceViews) {

            // A stop before any start, or a second stop, only logs and returns.
            if (!running) {
                Log.e(TAG, "stopSurfaceViews() - f: " + f + ", already destroyed!");
                return;
            }

            removeSurfaceViews("stopSurfaceViews");

            // After this, getRemoteView finds nothing until the next start, while localSurfaceView
            // keeps pointing at the detached local view.
            remoteSurfaceViews.clear();

            running = false;
        }
    }

    /**
     * A Surface is created from the SurfaceTexture once it becomes available and is released when
     * it is destroyed; iuid ties the view to a user.
     */
    public class VCTextureView extends TextureView implements ISurfaceView, TextureView.SurfaceTextureListener {
        private int viewId;
        private int attribute;
        private long iuid;

        /**
         * Guards surface between the texture callbacks and other threads calling getSurface or
         * isValid.
         */
        private String __SURFACE_LOCK__ = "L";
        /**
         * Null until the texture is first available and again after it is destroyed.
         */
        private Surface surface;

        public VCTextureView(Context context, int viewId, int attribute) {
            super(context);

            this.viewId = viewId;
            this.attribute = attribute;
            this.iuid = EMPTY_IUID;

            // Registering in the constructor means the listener is already in place when the view
            // is attached and the texture becomes available.
            addCallback();
        }

        @Override
        public void addCallback() {
            Log.d(TAG, "addCallback(VCTextureView)");
            setSurfaceTextureListener(this);
        }

        @Override
        public void clear() {
            Log.d(TAG, "clear(VCTextureView)");

            // clear screen
            Canvas canvas = lockCanvas();
            // lockCanvas returns null when no surface is available to draw into, and then the
            // clear is skipped.
            if (canvas != null) {
                // Color 0 with CLEAR mode sets every pixel to fully transparent.
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                unlockCanvasAndPost(canvas);
            }
        }

        @Override
        public int getAttribute() {
            return attribute;
        }

        @Override
        public long getIuid() {
            return iuid;
        }

        @Override
        public Surface getSurface() {
            synchronized (__SURFACE_LOCK__) {
                return surface;
            }
        }

        @Override
        public VoipVideoView getVideoView() {
            return VoipVideoView.this;
        }

        @Override
        public int getViewId() {
            return viewId;
        }

        @Override
        public boolean isLocal() {
            return attribute == ATTR_LOCAL;
        }

        @Override
        public boolean isUsed() {
            return iuid != EMPTY_IUID;
        }

        @Override
        public boolean isValid() {
            synchronized (__SURFACE_LOCK__) {
                // False while no Surface exists, for example before availability or after
                // destruction.
                if (surface != null) return surface.isValid();
                else return false;
            }
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture _surface, int width, int height) {
            Log.d(TAG, "onSurfaceTextureAvailable() - _surface: " + _surface + ", width: " + width + ", height: " + height);

            try {
                synchronized (__SURFACE_LOCK__) {

		            // A Surface left from an earlier texture is released before it is replaced.
		            if (surface != null)
            			surface.release();

			// The buffer size follows the camera resolution setting: "VGA" gives 640x480 and
			// "HD720" gives 1280x720. Any other string leaves the texture's buffer size untouched.
			int w = 640; /* VGA */
			int h = 480; /* VGA */
			PTTSettings pttSettings = PTTSettings.getInstance(mContext);
			String resolution = pttSettings.getCameraResolution(true, false);
			Log.d(TAG, "onSurfaceTextureAvailable/myResolution - " + resolution );
			if(resolution.equals("VGA")){
				w=640;
				h=480;
				_surface.setDefaultBufferSize(w, h);
			}else if(resolution.equals("HD720")) {
				w=1280;
				h=720;
				_surface.setDefaultBufferSize(w, h);
			}

			// Wraps the texture as a Surface that the listener and getSurface hand out for
			// rendering.
			surface = new Surface(_surface);

                }
                // The listener is notified after surface is assigned, so getSurface called from
                // surfaceCreated returns the new Surface.
                if (getListener(VoipVideoView.this) != null)
                    getListener(VoipVideoView.this).surfaceCreated(this);
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture _surface) {
            Log.d(TAG, "onSurfaceTextureDestroyed() - surface: " + _surface);

            try {
                // The listener hears of destruction before the Surface is released, so it can stop
                // using it while it is still valid.
                if (getListener(VoipVideoView.this) != null)
                    getListener(VoipVideoView.this).surfaceDestroyed(this);
                synchronized (__SURFACE_LOCK__) {

                    if (surface != null)
                        surface.release();
                    // Nulling makes isValid return false and getSurface return null until the
                    // texture is available again.
                    surface = null;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // Returning true tells TextureView to release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture _surface, int width, int height) {
            Log.d(TAG, "onSurfaceTextureSizeChanged() - _surface: " + _surface + ", width: " + width + ", height: " + height);

            if (getListener(VoipVideoView.this) != null)
                getListener(VoipVideoView.this).surfaceChanged(this, 0, width, height);
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture _surface) {
        }

        @Override
        public void removeCallback() {
            Log.d(TAG, "removeCallback(VCTextureView)");
        }

        @Override
        public ViewGroup removeView() {
            Log.d(TAG, "removeView(VCTextureView)");

            // Returns the container the view was removed from, or null if it was not attached.
            ViewGroup previousOwner = (ViewGroup) getParent();
            if (previousOwner != null) {
                previousOwner.removeView(this);
            }
            return previousOwner;
        }

        @Override
        public void setIuid(long iuid, String f) {
            // f only names the caller in the log; only the new id is stored.
            Log.d(TAG, "setIuid(VCTextureView) - f: " + f + ", iuid: " + this.iuid + " --> " + iuid);
            this.iuid = iuid;
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public String toString() {
            return "VCTextureView{" +
                    ", attribute=" + attribute +
                    ", viewId=" + viewId +
                    ", iuid=" + iuid +
                    ", isValid=" + isValid() +
                    ", surface=" + surface +
                    "} " + super.toString();
        }
    }

    /**
     * Surface lifecycle comes from SurfaceHolder callbacks, and the Surface itself is owned by the
     * holder and not by this view.
     */
    public class VCSurfaceView extends SurfaceView implements ISurfaceView, SurfaceHolder.Callback {
        private int viewId;
        private int attribute;
        private long iuid;

        public VCSurfaceView(Context context, int viewId, int attribute) {
            super(context);

            this.viewId = viewId;
            this.attribute = attribute;
            this.iuid = EMPTY_IUID;

            addCallback();
        }

        @Override
        public void addCallback() {
            Log.d(TAG, "addCallback()");
            // Registered in the constructor and removed by removeCallback during
            // removeSurfaceViews.
            getHolder().addCallback(this);
        }

        @Override
        public void clear() {
            Log.d(TAG, "clear()");

            // clear screen
            Canvas canvas = getHolder().lockCanvas();
            if (canvas != null) {
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                getHolder().unlockCanvasAndPost(canvas);
            }
        }

        @Override
        public int getAttribute() {
            return attribute;
        }

        @Override
        public long getIuid() {
            return iuid;
        }

        @Override
        public Surface getSurface() {
            // Gives back the holder's Surface, which this class never releases itself.
            return getHolder().getSurface();
        }

        @Override
        public VoipVideoView getVideoView() {
            return VoipVideoView.this;
        }

        @Override
        public int getViewId() {
            return viewId;
        }

        @Override
        public boolean isLocal() {
            return attribute == ATTR_LOCAL;
        }

        @Override
        public boolean isUsed() {
            return iuid != EMPTY_IUID;
        }

        @Override
        public boolean isValid() {
            // False when the holder or its Surface is missing, otherwise it reports whether that
            // Surface is still valid.
            if (getHolder() != null && getHolder().getSurface() != null) {
                return getHolder().getSurface().isValid();
            } else return false;
        }

        @Override
        public void removeCallback() {
            Log.d(TAG, "removeCallback()");
            getHolder().removeCallback(this);
        }

        @Override
        public ViewGroup removeView() {
            Log.d(TAG, "removeView()");

            ViewGroup previousOwner = (ViewGroup) getParent();
            if (previousOwner != null) {
                previousOwner.removeView(this);
            }
            return previousOwner;
        }

        @Override
        public void setIuid(long iuid, String f) {
            Log.d(TAG, "setIuid(VCSurfaceView) - f: " + f + ", iuid: " + this.iuid + " --> " + iuid);

            this.iuid = iuid;
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int w, int h) {
            Log.d(TAG, "surfaceChanged() - surfaceHolder: " + surfaceHolder + ", format: " + format + ", w: " + w + ", h: " + h
                    + ", viewId: " + viewId + ", local: " + isLocal());

            // Passes the holder's pixel format and new size straight through to the listener.
            if (getListener(VoipVideoView.this) != null)
                getListener(VoipVideoView.this).surfaceChanged(this, format, w, h);
        }

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            Log.d(TAG, "surfaceCreated() - surfaceHolder: " + surfaceHolder + ", viewId: " + viewId + ", attribute: " + attribute);

            // Forwards creation so the listener can start rendering into getSurface.
            if (getListener(VoipVideoView.this) != null)
                getListener(VoipVideoView.this).surfaceCreated(this);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            Log.d(TAG, "surfaceChanged() - surfaceHolder: " + surfaceHolder + ", viewId: " + viewId + ", attribute: " + attribute);

            // Forwards destruction while the holder's Surface still exists, so the listener can
            // stop using it.
            if (getListener(VoipVideoView.this) != null)
                getListener(VoipVideoView.this).surfaceDestroyed(this);
        }

        @Override
        public String toString() {
            return "VCSurfaceView{" +
                    "attribute=" + attribute +
                    ", viewId=" + viewId +
                    ", iuid=" + iuid +
                    "} " + super.toString();
        }

        @Override
        public View getView() {
            return this;
        }
    }
}
