/*
 * Copies the system log to files on a background thread. runProc runs logcat, reads its lines and
 * writes each batch into a newly opened timestamped file under a tilog directory in external
 * storage. start and stop toggle the volatile mStopflag, which the worker polls, and stop then
 * waits for the thread to end. startLogcatF instead launches logcat writing straight to a file in
 * the app's files directory and keeps no handle on that process.
 */
package com.ti.voip.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.talrivia.ti2me.core.Ti2Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class LogSaver {
	public static final String TAG = "LogSaver";
	@SuppressLint("SimpleDateFormat")
	public static final SimpleDateFormat sdfNow = new SimpleDateFormat("yyyyMMddHHmmss");
	private static final Executor LOG_EXECUTOR = Executors.newSingleThreadExecutor();

	public Context mContext;
	public LogSaver() {
	}

	public LogSaver(Context context) {
		this.mContext = context;
	}

	/* Checks if external storage is available for read and write */
	public boolean isExternalStorageWritable() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			return true;
		}
		return false;
	}

	/**
	 * Also true for read-only mounts, unlike the writable check.
	 */
	public boolean isExternalStorageReadable() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)
				|| Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			return true;
		}
		return false;
	}

	/**
	 * True means stopped. start clears it, stop sets it, the worker sets it when it ends on its
	 * own, and both loops in runProc poll it.
	 */
	public volatile boolean mStopflag = true;
	public boolean isStarted()
	{
		return !mStopflag;
	}
	public void setStop(boolean stop)
	{
		mStopflag = stop;
	}

	public Thread mThread = null;
	private Runnable runProc = new Runnable() {
		public void run() {
			BufferedReader br = null;
			Process process = null;

			try {
				// With -v time each line carries a timestamp prefix; the child process lives until
				// the finally block destroys it.
				process = Runtime.getRuntime().exec(new String[] {"logcat", "-v", "time" });
				br = new BufferedReader(new InputStreamReader(
						process.getInputStream()), 1024);
				File root = Environment
						.getExternalStorageDirectory();
				File logcat = new File(root, "tilog");
				// The mkdir result is not checked; if the directory is missing, createNewFile
				// throws and the outer handler stops the worker.
				if (!logcat.exists()) {
					logcat.mkdir();
				}

				// Each pass writes a new timestamped file until stopped.
				for (;;) {
					if (mStopflag) {
						break;
					}

					File logcat_save = new File(logcat + "/tilog."
							+ sdfNow.format(new Date()) + ".log");
					Log.d("Ti2Me", "logcat_save: " + logcat_save.toString());
					if (!logcat_save.exists()) {
						logcat_save.createNewFile();
					}

					// A fresh writer for each batch, closed below even when writing the tail
					// fails.
					BufferedWriter bw = new BufferedWriter(new FileWriter(
							logcat_save, true), 1024);
					// readLog returns null after a read error, in which case only the flush runs.
					String tail = readLog(br, bw);
					try {
						if (tail != null)
							bw.write(tail);
						bw.flush();
					} catch (IOException e) {
						Log.e("Ti2Me", "error saving log", e);
					} finally {
						try {
							bw.close();
						} catch (IOException e) {
							Log.e("Ti2Me", "error closing log", e);
						}
					}
				}

			} catch (IOException e) {
				e.printStackTrace();
				// Any IO failure marks the saver stopped, so isStarted turns false and start can
				// launch it again.
				mStopflag = true;
			} finally {
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {
						Log.e("alogcat", "error closing stream", e);
					}
				}
				if (process != null) {
					process.destroy();
				}
			}
		}

		public String readLog(BufferedReader br, BufferedWriter bw) {
			StringBuilder logMsg = new StringBuilder();
			String line;
			int count = 0;
			try {
				while ((line = br.readLine()) != null) {
					if (mStopflag) {
						Log.i("Ti2Me", "dump stopped");
						break;
					}

					logMsg.append(line);
					logMsg.append('\n');

					if (count > 50) {
						bw.write(logMsg.toString());
						logMsg.setLength(0);
					}

					if (++count > 20000) {
						break;
					}
				}
				if (line == null) {
					mStopflag = true;
				}

			} catch (IOException e) {
				Log.e("Ti2Me", "error reading log", e);
				mStopflag = true;
				return null;
			}

			return logMsg.toString();
		}
	};

	/**
	 * Clears the flag before starting the thread so the worker's first check does not exit at
	 * once.
	 */
	public void start() {
		if (isStarted()) {
			Ti2Log.i(TAG, "ALREADY started");
			return;
		}
		Ti2Log.i(TAG, "LogSaver+++");
		setStop(false);
		mThread = new Thread(runProc);
		mThread.start();
	}
		
	public void startLogcatF() {
		if (isStarted()) {
			Log.i(TAG, "ALREADY started");
			return;
		}
		Log.i(TAG, "LogSaver+++");
		long dateTaken = System.currentTimeMillis();
		Date date = new Date(dateTaken);
		String fileName = sdfNow.format(date);
		String filePath = this.mContext.getFilesDir().getAbsolutePath();
		// Target is ti2me/logcat.txt under the app's internal files directory.
		File appDir = new File(filePath + "/ti2me", "logcat.txt");
		Log.d(TAG, "*** onCreate() - logFile :: " + appDir);
		
		try {
		Runtime.getRuntime().exec("logcat -f " + appDir);

		}catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The worker sees the flag only after readLine returns, so join can block until logcat emits
	 * another line; mThread is cleared even if the join is interrupted.
	 */
	public void stop() {
		setStop(true);
		Ti2Log.i(TAG, "LogSaver---");

		try {
			if (mThread != null)
				mThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mThread = null;
	}
}
