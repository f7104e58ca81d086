/*
 * Starts AsyncTasks on the parallel thread pool or the serial executor, and cancels them.
 * executeParallel and executeSerial both go through execute. On Honeycomb and later that calls
 * executeOnExecutor through the nested helper; on older systems it calls plain execute, where the
 * parallel flag has no effect.
 */
package com.ixnoria.utils;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

import java.util.ArrayList;

public abstract class TaskUtils {

    /**
     * Holds the executeOnExecutor call in its own Honeycomb-annotated class, reached only after
     * the version check in execute.
     */
    static class HoneycombExecutionHelper {
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public static <P> void execute(AsyncTask<P, ?, ?> async, boolean parallel, P... params) {
            async.executeOnExecutor(parallel ? AsyncTask.THREAD_POOL_EXECUTOR : AsyncTask.SERIAL_EXECUTOR, params);
        }
    }

    public static <P> void executeParallel(AsyncTask<P, ?, ?> async, P... params) {
        execute(async, true, params);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static <P> void executeSerial(AsyncTask<P, ?, ?> async, P... params) {
        execute(async, false, params);
    }

    private static <P> void execute(AsyncTask<P, ?, ?> async, boolean parallel, P... params) {
        // if Honeycomb or above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            HoneycombExecutionHelper.execute(async, parallel, params);
        } else {
            async.execute(params);
        }
    }


    /**
     * PENDING counts as running, so a task not yet started is also cancelled by cancel and
     * cancelAllTasks; a null task gives false.
     */
    public static boolean isRunning(AsyncTask task) throws Exception {
        return task != null &&
                (task.getStatus() == AsyncTask.Status.RUNNING || task.getStatus() == AsyncTask.Status.PENDING);
    }

    public static void cancel(AsyncTask task) {
        try {
            if (isRunning(task))
                task.cancel(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null entries are skipped through isRunning, but a null list throws, and unlike cancel,
     * exceptions reach the caller.
     */
    public static void cancelAllTasks(ArrayList<AsyncTask> allTasks) throws Exception {
        for (AsyncTask task : allTasks) {
            if (isRunning(task))
                task.cancel(true);
        }
    }
}
