/*
 * Runs one fetch in the background and delivers its result or failure on the UI thread.
 * doInBackground waits on the read dependency, takes the current server offset, fetches, and
 * always releases the write dependency. onProgressUpdate then hands the value to the ResultHandler
 * or routes the stored exception through onException. A retry builds a fresh Task sharing the same
 * usedServers set, since an AsyncTask instance can execute only once.
 */
package nl.dorritro.profiles.client;

import android.os.AsyncTask;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Set;

import nl.dorritro.profiles.handlers.ErrorLogHandler;
import nl.dorritro.profiles.util.HttpErrorException;
import nl.dorritro.profiles.util.MovedException;
import nl.dorritro.profiles.util.NoContextException;

/**
 * Implements a task using an AsyncTask.
 *
 * @param <T>
 *    The type of the fetched content.
 */
public class Task<T> extends AsyncTask<Void,T,Void> implements Cancellable, Restartable
{
	public Task(Canceller canceller, final Servers servers, final Set<Integer> usedServers, final String path, final ContentFetcher<T> fetcher, final ResultHandler<T> handler, final ErrorHandler err, final SharedDependency readDependency, final SharedDependency writeDependency)
	{
		this.path = path;
		this.servers = servers;
		this.usedServers = usedServers;
		this.fetcher = fetcher;
		this.handler = handler;
		this.err = err;
		cancelled = false;
		this.canceller = canceller;
		// Registration lets the canceller call cancel; onPostExecute unregisters.
		canceller.register(this);
		this.readDependency = readDependency;
		this.writeDependency = writeDependency;
	}
	
	@Override
	protected Void doInBackground(Void... params)
	{
		try
		{
			if(readDependency != null)
			{
				readDependency.check(canceller);
			}
			
			// Get start server after having read
			server = servers.getOfs();

			publishProgress(fetcher.fetchContent(server, path));
		}
		catch(IOException | JsonSyntaxException e)
		{
			ex = e;
			// An empty publish is the failure signal that onProgressUpdate checks for.
			publishProgress();
		}
		finally
		{
			if(writeDependency != null)
			{
				// Released in finally so waiting readers wake even when the fetch fails.
				writeDependency.release(canceller);
			}
		}
		
		return null;
	}
	
	@Override
	protected void onProgressUpdate(final T... value)
	{
		super.onProgressUpdate(value);
		// After cancel, results and errors are dropped and the handler sees nothing.
		if(cancelled)
		{
			return;
		}
		try
		{
			if(value.length == 0)
			{
				onException();
			}
			else
			{
				// If handler fails, just log the exception.
				try
				{
					handler.onComplete(value[0]);
				}
				catch(Throwable t)
				{
					// A failing handler is only logged and never causes a retry.
					final ErrorLogHandler errorLogHandler = canceller.getErrorLogHandler();
					if(errorLogHandler != null)
					{
						errorLogHandler.publishClientException(path, t);
						errorLogHandler.syncLogs();
					}
					t.printStackTrace();
				}
			}
		}
		catch(NoContextException e)
		{
		}
	}

	/**
	 * The order of checks matters: moves come first, then JSON errors sent by the server, which
	 * are never retried, then status 500 and up or plain IO failures, which try another server,
	 * else the error is reported. For example, 503 retries, while 404 without a JSON error name
	 * goes straight to err.onException.
	 */
	private void onException() throws NoContextException
	{
		if(ex instanceof MovedException)
		{
			// Just move requests to the new address
			handler.onMoved(((MovedException) ex).getResponse());
		}
		else if((ex instanceof HttpErrorException) && (((HttpErrorException) ex).getJsonException() != null) && (((HttpErrorException) ex).getJsonException().getErrorName() != null))
		{
			// Do not retry when the server returns a JSON exception.
			err.onJsonException(((HttpErrorException) ex).getJsonException(), this);
		}
		else if(((ex instanceof HttpErrorException) ? (((HttpErrorException) ex).getStatusCode() >= HttpURLConnection.HTTP_INTERNAL_ERROR) : (ex instanceof IOException)) && nextServer())
		{
			// Retried on another server
		}
		else
		{
			ex.printStackTrace();
			err.onException(path, ex, this);
		}
	}

	/**
	 * Returns whether the search can be continued.
	 */
	private boolean nextServer()
	{
		// Marks the failed server used and advances the shared offset so the new Task starts at
		// the next one; with three servers, a failure on 2 wraps the offset to 0.
		usedServers.add(server);
		servers.nextServer(server);
		final Integer newServer = servers.next(usedServers);
		if(newServer != null)
		{
			executeRestart();
			return true;
		}
		else
		{
			// Once every server has failed, the set is cleared so a later request starts over with
			// all servers.
			usedServers.clear();
			return false;
		}
	}

	@Override
	public void cancel()
	{
		cancelled = true;
	}

	@Override
	protected void onPostExecute(final Void result)
	{
		super.onPostExecute(result);
		canceller.unregister(this);
	}

	@Override
	public void restart()
	{
		// Unlike a retry, restart leaves usedServers untouched and simply reruns the same request.
		err.onRestart();
		executeRestart();
	}

	private void executeRestart()
	{
		new Task<T>(canceller, servers, usedServers, path, fetcher, handler, err, readDependency, writeDependency).execute();
	}

	private Exception ex;
	private int server;
	private String path;
	private Servers servers;
	private Set<Integer> usedServers;
	private ContentFetcher<T> fetcher;
	private ResultHandler<T> handler;
	private ErrorHandler err;
	private boolean cancelled;
	private Canceller canceller;
	private SharedDependency readDependency;
	private SharedDependency writeDependency;
}
