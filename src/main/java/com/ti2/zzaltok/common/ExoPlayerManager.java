/*
 * Owns one ExoPlayer and its PlayerView for playing a local media file inside a container the
 * caller supplies, one file at a time. startPlayer releases any previous player, builds a new one,
 * inflates and attaches the view, and prepares a progressive source for the file. The message
 * overload also records the message id so isPlaying can match it. The shared event listener
 * reports READY to the caller's Listener and, when playback ends, rewinds and pauses. stopPlayer
 * releases the player and detaches the view now or after a short posted delay, and
 * updatePlayerView moves a playing view into a new container.
 */
package com.ti2.zzaltok.common;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.data.ChatDataObject;

import java.io.File;

public class ExoPlayerManager {
	public static final String TAG = ExoPlayerManager.class.getSimpleName();
	
	/**
	 * onPrepare(true) comes from the READY state and onVisibleChanged relays controller
	 * visibility. onComplete gets false when the media ends, or the isComplete flag that
	 * stopPlayer is given.
	 */
	public interface Listener {
		void onPrepare(boolean ready);
		void onVisibleChanged(int visible);
		void onComplete(boolean stopped);
	}

	private static volatile ExoPlayerManager sInstance = null;
	
	private SimpleExoPlayer player;
	private PlayerView playerView;
	private Listener playerListener;
	
	/**
	 * Message id of the current playback, or null. It is read and written under the instance lock.
	 */
	private String playerId = null;
	
	/**
	 * Double-checked locking over a volatile field, as in DownloadManager.
	 */
	public static ExoPlayerManager getInstance() {
        if (sInstance == null) {
            synchronized (ExoPlayerManager.class) {
                if (sInstance == null)
                	sInstance = new ExoPlayerManager();
            }
        }
        return sInstance;
    }

	/**
	 * Turns a player state into a log label; unknown values become "UNK(n)", e.g. 7 gives
	 * "UNK(7)".
	 */
	public static final String getPlayerState2String(int state) {
		String res = null;
		switch (state) {
		case Player.STATE_IDLE:
			res = "IDLE";
			break;
		case Player.STATE_BUFFERING:
			res = "BUFFERING";
			break;
		case Player.STATE_READY:
			res = "READY";
			break;
		case Player.STATE_ENDED:
			res = "ENDED";
			break;
		default:
			res = "UNK(" + state + ")";
			break;
		}
		return res;
	}
	
	/**
	 * Only state changes act; every other callback just logs.
	 */
	private Player.EventListener mDefaultListener = new Player.EventListener() {
		@Override
		public void onIsPlayingChanged(boolean isPlaying) {
			Log.d(TAG, "onIsPlayingChanged() - isPlaying: " + isPlaying);
		}

		@Override
		public void onLoadingChanged(boolean isLoading) {
			Log.d(TAG, "onLoadingChanged() - isLoading: " + isLoading);
		}

		@Override
		public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
			Log.d(TAG, "onPlaybackParametersChanged() - playbackParameters: " + playbackParameters);
		}

		@Override
		public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
			Log.d(TAG, "onPlaybackSuppressionReasonChanged() - playbackSuppressionReason: " + playbackSuppressionReason);
		}

		@Override
		public void onPlayerError(ExoPlaybackException error) {
			Log.d(TAG, "onPlayerError() - error: " + error);
		}

		@Override
		public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
			Log.d(TAG, "onPlayerStateChanged() - playWhenReady: " + playWhenReady + ", playbackState: " + ExoPlayerManager.getPlayerState2String(playbackState));
			switch (playbackState) {
			case Player.STATE_IDLE: {
				break;
			}
			case Player.STATE_BUFFERING: {
				break;
			}
			case Player.STATE_READY: {
				if (playerListener != null) {
					playerListener.onPrepare(true);
				}
				break;
			}
			// At the end of playback the listener is told onComplete(false) but stays registered
			// and the player is kept. If no player exists, a full stop runs with isComplete true.
			case Player.STATE_ENDED:
				if (player != null) {
					// rewind and pause instead of releasing the player
					player.seekTo(0);
					resumePlayer(false);
					if (playerListener != null) {
						playerListener.onComplete(false);
					}
				} else {
					stopPlayer(true, false);
				}
				break;
			}
		}

		@Override
		public void onPositionDiscontinuity(int reason) {
			Log.d(TAG, "onPositionDiscontinuity() - reason: " + reason);
		}

		@Override
		public void onRepeatModeChanged(int repeatMode) {
			Log.d(TAG, "onRepeatModeChanged() - repeatMode: " + repeatMode);
		}

		@Override
		public void onSeekProcessed() {
			Log.d(TAG, "onSeekProcessed()");
		}

		@Override
		public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
			Log.d(TAG, "onShuffleModeEnabledChanged() - shuffleModeEnabled: " + shuffleModeEnabled);
		}

		@Override
		public void onTimelineChanged(Timeline timeline, int reason) {
			Log.d(TAG, "onTimelineChanged() - timeline: " + timeline + ", reason: " + reason);
		}

		@Override
		public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
			Log.d(TAG, "onTracksChanged() - trackGroups: " + trackGroups + ", trackSelections: " + trackSelections);
		}
	};

	/**
	 * Does nothing when the container or the view is null. The view must not already have a
	 * parent, which is why updatePlayerView detaches it first.
	 */
	private void addPlayerView(ViewGroup container, String f) {
		Log.d(TAG, "addPlayerView() - f: " + f);
		if (container == null) {
			Log.e(TAG, "addPlayerView() - f: " + f + ", container is null!");
			return;
		}
		
		PlayerView pv = playerView;
		if (pv == null) {
			Log.e(TAG, "addPlayerView() - f: " + f + ", playerView is null!");
			return;
		}
		
		container.addView(pv);
		pv.requestFocus();
		pv.setVisibility(View.VISIBLE);
		pv.setAlpha(1);
	}
	
	/**
	 * A Handler made with no arguments binds to the looper of the thread that builds the
	 * singleton, so the delayed view removal in stopPlayer runs there.
	 */
	private Handler mHandler = new Handler();

	/**
	 * Detaches the view from whatever parent holds it; a view with no parent is left alone.
	 */
	private void removePlayerView(String f) {
		Log.d(TAG, "removePlayerView() - f: " + f);
		FrameLayout pv = playerView;
		if (pv == null) {
			Log.e(TAG, "removePlayerView() - f: " + f + ", playerView is null!");
			return;
		}
		
		ViewGroup p = (ViewGroup) pv.getParent();
		if (p == null) {
			Log.d(TAG, "removePlayerView() - f: " + f + ", container is null!");
			return;
		}
		
		int i = p.indexOfChild(playerView);
		if (i >= 0) {
			p.removeViewAt(i);
		}
	}
	
	
	/**
	 * Returns 0 when no player exists.
	 */
	public long getContentPosition(String f) {
		Log.d(TAG, "getContentPosition - f : " + f);
		if(player != null)
			return player.getContentPosition();
		else
			return 0;
	}
	
	public SimpleExoPlayer getPlayer() {
		return player;
	}
	
	public String getPlayerId() {
		return playerId;
	}
	
	public boolean isExoPlayPlaying() {
		if (player != null) {
			return player.isPlaying();
		}
		return false;
	}
	
	/**
	 * True as long as the id matches, even while paused after reaching the end, because only
	 * stopPlayer clears the id.
	 */
	public boolean isPlaying(ChatDataObject o) {
		synchronized (this) {
			return playerId != null && playerId.equals(o.getMessageId());
		}
	}
	
	/**
	 * false pauses and true resumes; without a player nothing happens.
	 */
	public void resumePlayer(boolean bPlay) {
		Log.d(TAG, "resumePlayer() bPlay: " + bPlay + "player = " + player);
		if (player != null) {
			player.setPlayWhenReady(bPlay);
		}
	}
	
	public void setContentPosition(long positionMs, String f) {
		Log.d(TAG, "setContentPosition - f : " + f + ", positionMs : " + positionMs);
		if (player != null) {
			player.seekTo(positionMs);
		}
	}
	
	/**
	 * The message id is set after the player is built so isPlaying(o) matches this message.
	 */
	public boolean startPlayer(Context context, ChatDataObject o, ViewGroup container, boolean bPlay, Listener listener) {
		// The message's local path is what gets played.
		boolean res = startPlayer(context, o.getLocalPath(), container, bPlay, listener);
		synchronized (this) {
			playerId = o.getMessageId();
		}
		return res;
	}
	
	/**
	 * With closeSync true it only clears the id and detaches the view right away, leaving the
	 * player and listener for startPlayer to replace. With closeSync false it notifies and drops
	 * the listener, releases the player and detaches the view 20 ms later.
	 */
	public void stopPlayer(boolean isComplete, boolean closeSync) {
		Log.d(TAG, "stopPlayer()");
		synchronized (this) {
			if (playerId != null) {
				playerId = null;
			}
			
			if (closeSync) {
				Log.e(TAG, "######");
			} else {
				if (playerListener != null) {
					playerListener.onComplete(isComplete);
					playerListener = null;
				}
				
				if (player != null) {
					player.removeListener(mDefaultListener);
					player.release();
					player = null;
				}
			}
			
			if (playerView != null) {
				if (!closeSync) {
					// The delayed task works on the captured view. It clears playerView only if no
					// newer view replaced it meanwhile, e.g. when startPlayer runs within those 20
					// ms.
					final PlayerView oldView = playerView;
					mHandler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							synchronized (ExoPlayerManager.this) {
								ViewGroup p = (ViewGroup) oldView.getParent();
								if (p != null) {
									p.removeView(oldView);
								}
								oldView.setPlayer(null);
								if (playerView == oldView) {
									playerView = null;
								}
							}
						}
					}, 20);
				} else {
					removePlayerView("stopPlayer");
					
					if (playerView != null) {
						playerView.setPlayer(null);
						playerView = null;
					}
				}
			}
		}
	}
	
	/**
	 * Moves the view only when a player is actually playing and the view's parent differs from the
	 * new container.
	 */
	public void updatePlayerView(ViewGroup container, String f) {
		Log.d(TAG, "updatePlayerView() - f: " + f);
		synchronized (this) {
			PlayerView pv = playerView;
			if (pv == null )
				return;
			
			SimpleExoPlayer p = player;
			if (p == null || !p.isPlaying())
				return;
			
			ViewGroup c = (ViewGroup) pv.getParent();
			if (c == container)
				return;
			
			Log.d(TAG, "updatePlayerView() - f: " + f + ", container is changed!");
			
			removePlayerView(f);
			addPlayerView(container, f);
		}
	}

	/**
	 * Always returns true. The previous listener is replaced without an onComplete call, because
	 * the synchronous stop below skips the listener.
	 */
	public boolean startPlayer(final Context context, final String file, ViewGroup container, boolean bPlay, Listener listener) {
		Log.d(TAG, "startPlayer() - path: " + file);
		synchronized (this) {
			if (player != null) {
				// Clears the id and detaches the old view at once; the old player is then released
				// here.
				stopPlayer(false, true);
				player.removeListener(mDefaultListener);
				player.release();
			}
			
			player = new SimpleExoPlayer.Builder(context).build();
			
			playerListener = listener;
			
			LayoutInflater li = LayoutInflater.from(context);
			View v = li.inflate(R.layout.simple_exo_player_view, null, false);
			// The view is inflated with no parent, so its root is itself, and the layout's root
			// must be a PlayerView for this cast.
			playerView = (PlayerView) v.getRootView();
			playerView.setShutterBackgroundColor(0xFF000000);
			playerView.setKeepContentOnPlayerReset(true);
			playerView.setUseController(true);
			// The controller stays hidden until the view is touched and hides again on the next
			// touch.
			playerView.setControllerAutoShow(false);
			playerView.setControllerHideOnTouch(true);
			playerView.setControllerVisibilityListener(new PlayerControlView.VisibilityListener() {
				@Override
				public void onVisibilityChange(int visibility) {
					if (playerListener != null)
						playerListener.onVisibleChanged(visibility);
				}
			});
			
			addPlayerView(container, "startPlayer");
			
			player.addListener(mDefaultListener);
			playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
			playerView.setPlayer(player);
			
			// Uri.fromFile makes this a file URI, so only a local path is played.
			DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "ExampleApp"));
			ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.fromFile(new File(file)));
			// With bPlay false the player still reaches READY, paused, so onPrepare(true) fires
			// either way.
			player.prepare(mediaSource);
			if (bPlay)
				player.setPlayWhenReady(true);
		}
		return true;
	}
	
}
