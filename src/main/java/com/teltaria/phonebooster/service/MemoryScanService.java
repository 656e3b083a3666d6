/*
 * Bound service that lists running app processes with their label, icon, system flag and private
 * memory, and can stop a process's package. Clients bind through MemoryScanBinder, set a
 * MemoryScanCallback and call startScan. MemoryScanTask then walks ProcessList's result in the
 * background, publishing progress per process. It stores the items in processes and hands them to
 * the listener on the main thread. Names PackageManager cannot resolve fall back to the parent
 * package's icon or the launcher icon.
 */
package com.teltaria.phonebooster.service;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;

import app.processes.ProcessList;

import app.cleaner.model.MemoryItem;
import app.cleaner.callback.MemoryScanCallback;

import com.teltaria.phonebooster.R;
import com.teltaria.phonebooster.service.base.BaseService;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MemoryScanService extends BaseService {
	public boolean scanning = false;
	public boolean paused = false;

	public List<MemoryItem> processes = null;

	public MemoryScanCallback listener;
	public MemoryScanBinder binder = new MemoryScanBinder();

	public void killProcess(String processName) {
		try {
			// A sub-process name such as "com.example.app:remote" is cut to "com.example.app",
			// since both kill calls take a package name.
			if (processName.indexOf(":") != -1)
				processName = processName.split(":")[0];

			activityManager.killBackgroundProcesses(processName);

			// Hidden ActivityManager method, called by reflection
			Method method = activityManager.getClass().getDeclaredMethod("forceStopPackage", String.class);
			// forceStopPackage is not public API, so it is fetched with getDeclaredMethod and made
			// accessible; any failure, including a missing method or denied permission, is printed
			// and swallowed.
			method.setAccessible(true);
			method.invoke(activityManager, processName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	public void startScan() {
		scanning = true;
		new MemoryScanTask().execute();
	}

	public void setListener(MemoryScanCallback listener) {
		this.listener = listener;
	}

	private class MemoryScanTask extends AsyncTask<Void, Integer, List<MemoryItem>> {
		/**
		 * Starts at 0 for each new task, so progress runs 1..n after the initial 0 of n.
		 */
		public int progressCount = 0;

		@Override
		public void onPreExecute() {
			if (listener != null)
				listener.onScanStart(MemoryScanService.this);
		}

		@Override
		public List<MemoryItem> doInBackground(Void... params) {
			// A new list per scan; this same object is returned and passed to onScanComplete.
			processes = new ArrayList<>();

			List<ActivityManager.RunningAppProcessInfo> runningProcessesList = ProcessList.getRunningAppProcesses(appContext);

			publishProgress(0, runningProcessesList.size());

			for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningProcessesList) {
				publishProgress(++progressCount, runningProcessesList.size());
				MemoryItem memoryItem = new MemoryItem(runningAppProcessInfo.processName, runningAppProcessInfo.pid, runningAppProcessInfo.uid);

				try {
					// Processes named exactly as their package resolve here; others throw
					// NameNotFoundException.
					ApplicationInfo applicationInfo = packageManager.getApplicationInfo(runningAppProcessInfo.processName, 0);

					if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
						memoryItem.isSystemApp = true;
					else
						memoryItem.isSystemApp = false;

					memoryItem.icon = applicationInfo.loadIcon(packageManager);
					memoryItem.name = applicationInfo.loadLabel(packageManager).toString();
				} catch (PackageManager.NameNotFoundException e) {
					int indexOfColon = runningAppProcessInfo.processName.indexOf(":");

					// Sub-process ("package:name"): fall back to the icon of its package
					if (indexOfColon != -1) {
						String parentProcessName = runningAppProcessInfo.processName.split(":")[0];

						ApplicationInfo parentInfo = findApplicationInfo(parentProcessName);

						if (parentInfo != null) {
							memoryItem.icon = parentInfo.loadIcon(packageManager);
						} else {
							memoryItem.icon = appContext.getResources().getDrawable(R.mipmap.ic_launcher);
						}
					} else {
						memoryItem.icon = appContext.getResources().getDrawable(R.mipmap.ic_launcher);
					}
					// Unresolved processes are marked as system and keep their raw process name as
					// label.
					memoryItem.isSystemApp = true;
					memoryItem.name = runningAppProcessInfo.processName;
				}

				// getTotalPrivateDirty is in kilobytes; multiplying by 1024L gives bytes as a
				// long, e.g. 2048 KB becomes 2,097,152.
				memoryItem.size = activityManager.getProcessMemoryInfo(new int[]{runningAppProcessInfo.
						pid})[0].getTotalPrivateDirty() * 1024L;

				processes.add(memoryItem);
			}

			return processes;
		}

		@Override
		public void onProgressUpdate(Integer... values) {
			if (listener != null)
				listener.onScanProgress(MemoryScanService.this, values[0], values[1]);
		}

		@Override
		public void onPostExecute(List<MemoryItem> result) {
			if (listener != null)
				listener.onScanComplete(MemoryScanService.this, result);
			scanning = false;
		}
	}

	/**
	 * Linear search of installed apps, including those uninstalled with data kept, for one whose
	 * default process name matches; returns null for a null name or no match. The list is fetched
	 * again on each call.
	 */
	public ApplicationInfo findApplicationInfo(String processName) {
		if (processName == null) {
			return null;
		}

		for (ApplicationInfo info : packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES)) {
			if (processName.equals(info.processName)) {
				return info;
			}
		}
		return null;
	}

	public class MemoryScanBinder extends Binder {
		public MemoryScanService getService() {
			return MemoryScanService.this;
		}
	}
}
