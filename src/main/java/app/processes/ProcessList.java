package app.processes;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ProcessList {
    /**
     * Off by default; both log helpers stay silent until this is set to true.
     */
    public static boolean debug = false;

    public static void logDebug(String format, Object... args) {
        if (debug) {
            // The message is formatted only when arguments are given, so a message containing '%'
            // and no arguments is logged verbatim rather than passed to String.format.
            Log.d("AndroidProcesses", args.length > 0 ? String.format(format, args) : format);
        }
    }


    public static void logDebugError(Throwable throwable, String format, Object... args) {
        if (debug) {
            Log.d("AndroidProcesses", args.length > 0 ? String.format(format, args) : format,
                    throwable);
        }
    }

    /**
     * Gets the list of running app processes by parsing the /proc directory.
     *
     * @return the list of running app processes.
     */
    public static List<AndroidAppProcess> readProcesses() {
        List<AndroidAppProcess> processes = new ArrayList<>();

        File[] files = new File("/proc").listFiles();
        for (File file : files) {
            if (file.isDirectory()) {
                int pid;
                try {
                    // Only numeric directory names are process ids; entries such as "self" are
                    // skipped here.
                    pid = Integer.parseInt(file.getName());
                } catch (NumberFormatException e) {
                    continue;
                }

                try {
                    // Non-app processes are dropped silently and read errors only reach the log
                    // when debug is on, so the returned list can be partial.
                    processes.add(new AndroidAppProcess(pid));
                } catch (AndroidAppProcess.NotAndroidAppProcessException ignored) {
                } catch (IOException e) {
                    logDebugError(e, "Error reading from /proc/%d.", pid);
                }
            }
        }

        return processes;
    }


    /**
     * Gets the list of running app processes, parsed from the /proc directory on API 22 and
     * newer, else from {@link ActivityManager#getRunningAppProcesses()}.
     *
     * @param context The context used to get the ActivityManager.
     * @return the list of running app processes.
     */
    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(Context context) {
        // On API 22 (LOLLIPOP_MR1) and newer, the list is built from /proc; older releases ask
        // ActivityManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            List<AndroidAppProcess> processes = readProcesses();
            List<ActivityManager.RunningAppProcessInfo> processInfoList = new ArrayList<>();
            for (AndroidAppProcess process : processes) {
                ActivityManager.RunningAppProcessInfo processInfo =
                        new ActivityManager.RunningAppProcessInfo(process.name,
                                process.pid, null);
                // The constructor takes no uid, so it is copied across separately.
                processInfo.uid = process.uid;
                processInfoList.add(processInfo);
            }
            return processInfoList;
        } else {
            return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                    .getRunningAppProcesses();
        }
    }
}
