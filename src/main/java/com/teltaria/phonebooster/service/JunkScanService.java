/*
 * Bound service that asks PackageManager's hidden size query about every installed app and reports
 * start, progress and the collected junk list to a JunkScanCallback. A client binds, takes the
 * service from JunkScanBinder, sets the listener and calls startScan, which runs JunkScanTask. The
 * task sends one asynchronous size request per app and waits on a latch sized to the app count. It
 * then delivers a copy of the list on the main thread. The reflected methods are resolved once in
 * onCreate and stay null if the platform lacks them.
 */
package com.teltaria.phonebooster.service;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;

import app.cleaner.model.JunkItem;
import app.cleaner.callback.JunkScanCallback;
import lib.booster.app.task.PackageSizeObserver;

import com.teltaria.phonebooster.service.base.BaseService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class JunkScanService extends BaseService {
	/**
	 * Set by startScan and cleared in onPostExecute; isScanning exposes it so a caller can check
	 * before starting another task.
	 */
	public boolean scanning = false;
	public boolean stopped = false;

	/**
	 * Reset to zero at the start of each scan; getJunkSize returns it.
	 */
	public long junkSize = 0;

	public JunkScanCallback listener;
	public JunkScanBinder binder = new JunkScanBinder();
	public Method freeStorageMethod;
	public Method getPackageSizeInfoMethod;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Hidden PackageManager methods, looked up by reflection
		try {
			getPackageSizeInfoMethod = getPackageManager().getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
			freeStorageMethod = getPackageManager().getClass().getMethod("freeStorageAndNotify", long.class, IPackageDataObserver.class);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	public boolean isScanning() {
		return scanning;
	}

	public void startScan() {
		scanning = true;
		new JunkScanTask().execute();
	}

	public void setListener(JunkScanCallback listener) {
		this.listener = listener;
	}

	public long getJunkSize() {
		return junkSize;
	}

	public class JunkScanTask extends AsyncTask<Void, Integer, List<JunkItem>> {
		public int progressCount = 0;

		// PackageSizeObserver, in another package, reaches the service and publishProgress here.
		public JunkScanService getService() {
			return JunkScanService.this;
		}

		public void publish(int progress, int max) {
			// publishProgress is protected in AsyncTask, so this public wrapper lets classes
			// outside the task report progress as (progress, max).
			publishProgress(progress, max);
		}

		@Override
		public void onPreExecute() {
			if (listener != null)
				listener.onScanStart(appContext);
		}

		@Override
		public List<JunkItem> doInBackground(Void... params) {
			junkSize = 0;
			List<ApplicationInfo> items = getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
			// The first update is 0 of the app count, so the listener learns the total before any
			// result arrives.
			publishProgress(0, items.size());
			// One count per app; await returns only once the count reaches zero.
			final CountDownLatch countDownLatch = new CountDownLatch(items.size());
			final List<JunkItem> junkItems = new ArrayList<JunkItem>();

			// Without the hidden size method (see onCreate) no app can be measured, so none is listed.
			if (getPackageSizeInfoMethod == null)
				return junkItems;

			try {
				// Each observer collects its result and counts the latch down
				for (ApplicationInfo info : items) {
					getPackageSizeInfoMethod.invoke(getPackageManager(), info.packageName,
							new PackageSizeObserver(this, junkItems, items, countDownLatch));
				}
				countDownLatch.await();
			} catch (InvocationTargetException | InterruptedException | IllegalAccessException e) {
				// If an invoke throws, the rest of the loop and the await are skipped, so the
				// returned list holds only results added before that point.
				e.printStackTrace();
			}

			// Returns a copy, so later changes to junkItems do not alter the delivered result.
			return new ArrayList<JunkItem>(junkItems);
		}

		@Override
		public void onProgressUpdate(Integer... values) {
			if (listener != null)
				listener.onScanProgress(appContext, values[0], values[1]);
		}

		@Override
		public void onPostExecute(List<JunkItem> result) {
			if (listener != null)
				listener.onScanComplete(appContext, result);
			// Cleared after the listener call, so isScanning is still true inside onScanComplete.
			scanning = false;
		}
	}

	public class JunkScanBinder extends Binder {
		public JunkScanService getService() {
			return JunkScanService.this;
		}
	}
}
