/*
 * Fetches a list of paths one after another on an AsyncTask background thread, pairing each path
 * with the object at the same index, and publishes results and failures as BatchTaskProgress
 * items. On the UI thread, successes go to the BatchResultHandler. Failures either move the whole
 * batch to another server, by starting a new BatchTask that shares the same lists and tried-server
 * set, or go to the ErrorHandler. The task registers with its Canceller when constructed and
 * unregisters when finished. Cancelling only silences later callbacks; the background loop keeps
 * running.
 */
package nl.dorritro.profiles.client;

import android.os.AsyncTask;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Set;

import nl.dorritro.profiles.handlers.ErrorLogHandler;
import nl.dorritro.profiles.util.HttpErrorException;
import nl.dorritro.profiles.util.MovedException;
import nl.dorritro.profiles.util.NoContextException;

import org.apache.commons.lang3.StringUtils;

public class BatchTask<T, O> extends AsyncTask<Void, BatchTaskProgress<T, O>, Void> implements Cancellable, Restartable {

	private Set<Integer> usedServers;
	private List<String> paths;
	private List<O> objects;
	private ContentFetcher<T> fetcher;
	private BatchResultHandler<T, O> handler;
	private ErrorHandler err;
	private Canceller canceller;
	private boolean cancelled;
	private SharedDependency writeDependency;
	private SharedDependency readDependency;
	
	private Servers servers;
	/**
	 * Index of the server used for the latest fetch; it is written on the background thread and
	 * read by nextServer to mark that server as tried.
	 */
	private int server;
	
	public BatchTask(Canceller canceller, Servers servers, Set<Integer> usedServers, List<String> paths, List<O> objects, ContentFetcher<T> fetcher, BatchResultHandler<T, O> handler, ErrorHandler err, SharedDependency readDependency, SharedDependency writeDependency) {
		this.servers = servers;
		this.usedServers = usedServers;
		this.paths = paths;
		this.objects = objects;
		this.fetcher = fetcher;
		this.handler = handler;
		this.err = err;
		this.canceller = canceller;
		this.cancelled = false;
		canceller.register(this);
		this.readDependency = readDependency;
		this.writeDependency = writeDependency;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		for (int i = 0; i < paths.size(); i++) {
			// paths and objects are parallel lists, so objects must have at least as many entries
			// as paths.
			fetchContent(objects.get(i), paths.get(i));
		}
		return null;
	}

	private void fetchContent(O obj, String url) {
		try {
			if (readDependency != null)
				readDependency.check(canceller);
			// The server is read again for each path, so a change in Servers takes effect for the
			// rest of the batch.
			server = servers.getOfs();
			publishProgress(new BatchTaskProgress<T, O>(obj, url, fetcher.fetchContent(server, url)));
		} catch (IOException | JsonSyntaxException e) {
			if (e instanceof MovedException) {
				MovedException mv = (MovedException) e;
				// follow the move when the handler supplies a new path
				String newUrl = handler.onMoved(obj, url, mv.getResponse());
				if (!StringUtils.isEmpty(newUrl))
					fetchContent(obj, newUrl);
			}
			else
				publishProgress(new BatchTaskProgress<T, O>(obj, url, e));
		}
		finally {
			// Runs after each path, whether it succeeded or failed, including after a followed
			// move.
			if (writeDependency != null)
				writeDependency.release(canceller);
		}
	}
	
	@Override
	protected void onProgressUpdate(BatchTaskProgress<T, O>... values) {
		super.onProgressUpdate(values);
		
		if (cancelled)
			return;
		
		// publishProgress is always called with exactly one item, so only the first entry matters.
		BatchTaskProgress<T, O> bt = values[0];
		
		if (bt.getResult() != null) {
			try {
				handler.onComplete(bt.getObj(), bt.getUrl(), bt.getResult());
			}
			catch(Throwable t) {
				try {
					ErrorLogHandler lh = canceller.getErrorLogHandler();
					if (lh != null) {
						lh.publishClientException(bt.getUrl(), t);
						lh.syncLogs();
					}
				}
				catch (NoContextException e) {}
				t.printStackTrace();
			}
		} else {
			try {
				onException(bt);
			}
			catch (NoContextException e) {}
		}
	}
	
	
	private void onException(BatchTaskProgress<T, O> bt) throws NoContextException {
		Exception ex = bt.getEx();
		if (ex instanceof  MovedException) {
			handler.onMoved(bt.getObj(), bt.getUrl(), ((MovedException) ex).getResponse());
		} else if (ex != null) {
			if (ex instanceof HttpErrorException) {
				HttpErrorException httpEx = (HttpErrorException) ex;
				if (httpEx.getJsonException() != null) {
					err.onJsonException(httpEx.getJsonException(), this);
					return;
				} else if (httpEx.getStatusCode() >= HttpURLConnection.HTTP_INTERNAL_ERROR) {
					if (nextServer())
						return;
				}
			} else if (ex instanceof IOException) {
				if (nextServer())
					return;
			}
			// Reached for errors below 500, for JSON syntax errors, and for retryable errors when
			// no untried server remains.
			ex.printStackTrace();
			err.onException(bt.getUrl(), ex, this);
		}
	}
	
	/**
	 * Marks the current server as used and restarts the whole batch, so paths that already
	 * succeeded are fetched and handled again; this task hands its remaining results over to it.
	 */
	private boolean nextServer() {
		usedServers.add(server);
		servers.nextServer(server);
		// A non-null result from servers.next means an untried server exists; only then is this
		// task muted and the batch restarted.
		if (servers.next(usedServers) != null) {
			cancel();
			executeRestart();
			return true;
		}
		return false;
	}

	@Override
	public void cancel() {
		this.cancelled = true;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		canceller.unregister(this);
	}

	@Override
	public void restart() {
		// Lets the error handler announce the retry before a new task reruns every path; this task
		// itself is not muted.
		err.onRestart();
		executeRestart();
	}
	
	private void executeRestart() {
		// The new task reuses the same usedServers set, so servers already tried stay excluded
		// across restarts.
		new BatchTask<T, O>(canceller, servers, usedServers, paths, objects, fetcher, handler, err, readDependency, writeDependency).execute();
	}
}
