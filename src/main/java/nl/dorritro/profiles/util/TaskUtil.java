/*
 * Starts an AsyncTask with the given parameters, using the shared thread pool where the platform
 * supports it.
 */
package nl.dorritro.profiles.util;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

public class TaskUtil
{
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static <T> void executeAsyncTask(AsyncTask<T, ?, ?> asyncTask, T... params)
	{
		// From Honeycomb on, plain execute() runs tasks one at a time on a serial executor, so the
		// pool executor is named explicitly to let tasks run in parallel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		else
			asyncTask.execute(params);
	}
}
