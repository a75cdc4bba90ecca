/*
 * Builds process-detail records for Crashlytics from the app's running processes, each filled in
 * through the l0_2 builder with a name, pid, importance and a default-process flag.
 * getRunningProcesses reads ActivityManager and keeps only the processes with the app's uid.
 * getCurrentProcess searches that list for the calling pid. If the pid is absent, it builds a
 * record itself from the name the platform reports for the current process.
 */
package app.crashlytics;

import Z6.l_2;
import Z6.n_2;
import Z6.u_2;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.google.firebase.crashlytics.internal.model.T0_2;
import com.google.firebase.crashlytics.internal.model.l0_2;
import com.google.firebase.crashlytics.internal.model.m0;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ProcessInfoProvider implements ProcessInfoSource {
    public static final ProcessInfoProvider INSTANCE = new ProcessInfoProvider();

    /**
     * Always passes false for the default-process flag. With the mask of 12 that getCurrentProcess
     * uses, 12 & 4 is 4, so importance is forced to 0 whatever is passed.
     */
    public static m0 buildProcessInfo(ProcessInfoProvider processInfoProvider, String processName, int pid, int importance, int mask) {
        // Bit 4 of the mask makes the importance fall back to 0.
        int resolvedImportance = (mask & 4) != 0 ? 0 : importance;
        l0_2 builder = new l0_2();
        builder.e(processName);
        builder.d(pid);
        builder.c(resolvedImportance);
        builder.b(false);
        return builder.a();
    }

    /**
     * Returns one record per process that shares the app's uid. A process from another uid is
     * dropped even if ActivityManager reports it.
     */
    public static ArrayList getRunningProcesses(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        int uid = context.getApplicationInfo().uid;
        String processName = context.getApplicationInfo().processName;
        Object systemService = context.getSystemService("activity");
        ActivityManager activityManager;
        if (systemService instanceof ActivityManager) {
            activityManager = (ActivityManager) systemService;
        } else {
            activityManager = null;
        }
        List runningAppProcesses;
        // A missing ActivityManager and a null process list both fall back to u_2.a instead of
        // failing.
        if (activityManager == null || (runningAppProcesses = activityManager.getRunningAppProcesses()) == null) {
            runningAppProcesses = u_2.a;
        }
        ArrayList processes = l_2.t((Iterable) runningAppProcesses);
        ArrayList ownProcesses = new ArrayList<>();
        for (Object process : processes) {
            if (((ActivityManager.RunningAppProcessInfo) process).uid == uid) {
                ownProcesses.add(process);
            }
        }
        ArrayList result = new ArrayList<>(n_2.p(ownProcesses, 10));
        for (ActivityManager.RunningAppProcessInfo info : (ArrayList<ActivityManager.RunningAppProcessInfo>) ownProcesses) {
            l0_2 builder = new l0_2();
            builder.e(info.processName);
            builder.d(info.pid);
            builder.c(info.importance);
            // Flags the record whose name equals the app's configured processName.
            // Intrinsics.areEqual compares null names without throwing.
            builder.b(Intrinsics.areEqual(info.processName, processName));
            result.add(builder.a());
        }
        return result;
    }

    /**
     * Returns the first record from getRunningProcesses whose b() equals this pid. Only when none
     * matches does it build a fallback record from the platform-reported process name.
     */
    public T0_2 getCurrentProcess(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        int myPid = android.os.Process.myPid();
        Object currentProcess = null;
        for (Object obj : getRunningProcesses(context)) {
            if (((T0_2) obj).b() == myPid) {
                currentProcess = obj;
                break;
            }
        }
        T0_2 processDetails = (T0_2) currentProcess;
        if (processDetails == null) {
            String processName;
            // API 34 and above use Process.myProcessName, asserted non-null. API 28 to 33 use
            // Application.getProcessName, with "" in place of null. Older versions always get "".
            if (Build.VERSION.SDK_INT > 33) {
                processName = android.os.Process.myProcessName();
                Intrinsics.checkNotNull(processName);
            } else if (Build.VERSION.SDK_INT >= 28) {
                processName = Application.getProcessName();
                if (processName == null) {
                    processName = "";
                }
            } else {
                processName = "";
            }
            // Importance 0 and mask 12 give a record with importance 0 and the default-process
            // flag false.
            processDetails = buildProcessInfo(this, processName, myPid, 0, 12);
        }
        return processDetails;
    }
}
