/*
 * Builds typed HTTP requests for one API section. Each call joins the section path with a relative
 * path and wraps the network work in a ContentFetcher that prepends the base URL of whichever
 * server the task picks. The request then runs as a Task or BatchTask off the UI thread. Responses
 * are read as JSON with one shared Gson and handed to a ResultHandler or BatchResultHandler, while
 * failures go to the ErrorHandler. Each download, post and delete passes this instance's CookieJar
 * and domain to a WebClient built with the chosen timeouts.
 */
package nl.dorritro.profiles.client;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import nl.dorritro.profiles.util.CookieJar;
import nl.dorritro.profiles.util.TaskUtil;
import nl.dorritro.profiles.util.WebClient;

public class Client {

	/**
	 * Gson instances are thread-safe, so one static instance can serve every client and the
	 * background threads that parse responses.
	 */
	public static final Gson GSON = new Gson();
	
	private CookieJar jar;
	private Servers servers;
	/**
	 * Section prefix that most request methods put in front of the relative path; getPath and the
	 * overloads taking a ContentFetcher use the path as given.
	 */
	private String path;
	private String domain;
	private WebClient webClient;
	

	public Client(Servers servers, String path, CookieJar jar, String domain, int connectTimeout, int readTimeout) {
		this.servers = servers;
		this.path = path;
		this.jar = jar;
		this.domain = domain;
		this.webClient = new WebClient(connectTimeout, readTimeout);
	}
	
	public Client(Servers servers, String path, CookieJar jar, String domain) {
		// Uses WebClient's default connect and read timeouts.
		this(servers, path, jar, domain, WebClient.CONNECT_TIMEOUT, WebClient.READ_TIMEOUT);
	}
	
	protected <T> Cancellable get(Canceller canceller, final String path, ContentFetcher<T> fetcher, ResultHandler<T> handler, ErrorHandler err) {
		// Each request starts with a fresh empty set of tried servers, so failures from earlier
		// requests do not exclude servers here; the null dependencies leave it unordered against
		// other tasks.
		Task<T> task = new Task<T>(canceller, servers, new HashSet<Integer>(), path, fetcher, handler, err, null, null);
		TaskUtil.executeAsyncTask(task);
		// The task is returned so the caller can cancel it.
		return task;
	}
	
	protected <T> Cancellable get(Canceller canceller, final String path, ContentFetcher<T> fetcher, ResultHandler<T> handler, ErrorHandler err, SharedDependency readDependency, SharedDependency writeDependency) {
		Task<T> task = new Task<T>(canceller, servers, new HashSet<Integer>(), path, fetcher, handler, err, readDependency, writeDependency);
		TaskUtil.executeAsyncTask(task);
		return task;
	}
	
	/**
	 * Pairs objects[i] with tags[i], so tags must have at least as many entries as objects. An
	 * object whose path is null is dropped together with its tag, keeping both lists aligned for
	 * BatchTask. For example, objects A, B, C with paths /a, null, /c give urls [/a, /c] and tags
	 * [tagA, tagC]. The paths reach the fetcher unchanged.
	 */
	protected <T, R, O> void get(final Canceller canceller, List<T> objects, List<O> tags, Function<String, T> getPath, ContentFetcher<R> fetcher,
			BatchResultHandler<R, O> handler, ErrorHandler err) {
		List<String> urls = new ArrayList<String>();
		List<O> tagList = new ArrayList<O>();
		int i = 0;
		for (T obj : objects) {
			O tag = tags.get(i++);
			String u = getPath.call(obj);
			if (u != null) {
				tagList.add(tag);
				urls.add(u);
			}
		}
		// When nothing is left to fetch, no task is started and no handler is called.
		if (urls.isEmpty())
			return;
		BatchTask<R, O> task = new BatchTask<R, O>(canceller, servers, new HashSet<Integer>(), urls, tagList, fetcher, handler, err, null, null);
		TaskUtil.executeAsyncTask(task);
	}
	
	/**
	 * Works like the overload above, but each object serves as its own tag, so the handlers
	 * receive the object itself.
	 */
	protected <R, O> void get(final Canceller canceller, List<O> objects, Function<String, O> getPath, ContentFetcher<R> fetcher,
			BatchResultHandler<R, O> handler, ErrorHandler err) {
		if (objects.isEmpty())
			return;
		List<String> urls = new ArrayList<String>();
		List<O> tagList = new ArrayList<O>();
		for (O obj : objects) {
			String u = getPath.call(obj);
			if (u != null) {
				tagList.add(obj);
				urls.add(u);
			}
		}
		if (urls.isEmpty())
			return;
		BatchTask<R, O> task = new BatchTask<R, O>(canceller, servers, new HashSet<Integer>(), urls, tagList, fetcher, handler, err, null, null);
		TaskUtil.executeAsyncTask(task);
	}
	
	protected <T> void get(Canceller canceller, final String path, final Class<T> cls, ResultHandler<T> handler, ErrorHandler err) {
		// The fetcher receives this prefixed path and adds the base URL of the server the task
		// picks, so a retry on another server reuses the same relative path. For example, with
		// prefix /profiles/friends and path /suggestions, the request goes to the server's base
		// URL followed by /profiles/friends/suggestions.
		final String url = this.path + path;
		get(canceller, url, 
				new ContentFetcher<T>() {
					@Override
			    	public T fetchContent(int server, String path) throws IOException {
						// Downloads the body as text and parses it into cls.
						String json = Client.this.webClient.download(servers.getBaseUrl(server) + path, jar, domain).getString();
						return fromJson(json, cls);
					}
				}, handler, err);
	}
	
	/**
	 * This Type overload serves generic results, such as lists, whose type arguments a Class
	 * cannot carry.
	 */
	protected <T> void get(Canceller canceller, final String path, final Type type, ResultHandler<T> handler, ErrorHandler err) {
		final String url = this.path + path;
		get(canceller, url, 
				new ContentFetcher<T>() {
					@Override
			    	public T fetchContent(int server, String path) throws IOException {
						String json = Client.this.webClient.download(servers.getBaseUrl(server) + path, jar, domain).getString();
						return fromJson(json, type);
					}
				}, handler, err);
	}
	
	/**
	 * Same as the Type overload above, but it passes the read and write dependencies through to
	 * the task.
	 */
	protected <T> void get(Canceller canceller, final String path, final Type type, ResultHandler<T> handler, ErrorHandler err, SharedDependency readDependency, SharedDependency writeDependency) {
		final String url = this.path + path;
		get(canceller, url, 
				new ContentFetcher<T>() {
					@Override
			    	public T fetchContent(int server, String path) throws IOException {
						String json = Client.this.webClient.download(servers.getBaseUrl(server) + path, jar, domain).getString();
						return fromJson(json, type);
					}
				}, handler, err, readDependency, writeDependency);
	}
	
	/**
	 * Returns the raw response bytes without any JSON parsing.
	 */
	protected void get(Canceller canceller, String path, ResultHandler<byte[]> handler, ErrorHandler err) {
		final String url = this.path + path;
		get(canceller, url, 
				new ContentFetcher<byte[]>() {
					@Override
			    	public byte[] fetchContent(int server, String path) throws IOException {
						return Client.this.webClient.download(servers.getBaseUrl(server) + path, jar, domain).getBuffer();
					}
				}, handler, err);
	}

	/**
	 * Public raw-byte fetch that does not add this client's prefix, for paths already complete
	 * relative to the server base URL.
	 */
	public void getPath(Canceller canceller, String path, ResultHandler<byte[]> handler, ErrorHandler err) {
		get(canceller, path, 
				new ContentFetcher<byte[]>() {
					@Override
			    	public byte[] fetchContent(int server, String path) throws IOException {
						return Client.this.webClient.download(servers.getBaseUrl(server) + path, jar, domain).getBuffer();
					}
				}, handler, err);
	}

	/**
	 * Sends obj serialized as a JSON body and parses the JSON reply into cls; the task is returned
	 * so it can be cancelled.
	 */
	protected <T> Cancellable post(Canceller canceller, String path, final Object obj, final Class<T> cls, ResultHandler<T> handler, ErrorHandler err) {
		final String url = this.path + path;
		return get(canceller, url, 
				new ContentFetcher<T>() {
					@Override
			    	public T fetchContent(int server, String path) throws IOException {
						String json = Client.this.webClient.post(servers.getBaseUrl(server) + path, GSON.toJson(obj), jar, domain);
						return fromJson(json, cls);
					}
				}, handler, err);
	}
	
	protected <T> Cancellable post(Canceller canceller, String path, final Object obj, final Class<T> cls, ResultHandler<T> handler, ErrorHandler err, SharedDependency readDependency, SharedDependency writeDependency) {
		final String url = this.path + path;
		return get(canceller, url, 
				new ContentFetcher<T>() {
					@Override
			    	public T fetchContent(int server, String path) throws IOException {
						String json = Client.this.webClient.post(servers.getBaseUrl(server) + path, GSON.toJson(obj), jar, domain);
						return fromJson(json, cls);
					}
				}, handler, err, readDependency, writeDependency);
	}
	
	/**
	 * Type variant of post, which does not return the task.
	 */
	protected <T> void post(Canceller canceller, String path, final Object obj, final Type type, ResultHandler<T> handler, ErrorHandler err) {
		final String url = this.path + path;
		get(canceller, url, 
				new ContentFetcher<T>() {
					@Override
			    	public T fetchContent(int server, String path) throws IOException {
						String json = Client.this.webClient.post(servers.getBaseUrl(server) + path, GSON.toJson(obj), jar, domain);
						return fromJson(json, type);
					}
				}, handler, err);
	}

	/**
	 * Sends obj as a JSON body with the delete request and parses the reply by type.
	 */
	protected <T> void delete(Canceller canceller, String path, final Object obj, final Type type, ResultHandler<T> handler, ErrorHandler err) {
		final String url = this.path + path;
		get(canceller, url, 
				new ContentFetcher<T>() {
					@Override
			    	public T fetchContent(int server, String path) throws IOException {
						String json = Client.this.webClient.delete(servers.getBaseUrl(server) + path, GSON.toJson(obj), jar, domain);
						return fromJson(json, type);
					}
				}, handler, err);
	}
	
	/**
	 * Gson returns null instead of throwing when the input holds no JSON value. Turning that null
	 * into a JsonSyntaxException makes the task treat it as a failure, so a fetcher never hands a
	 * null result on.
	 */
	private <T> T fromJson(String json, Class<T> cls) {
		T rv = GSON.fromJson(json, cls);
		if (rv == null)
			throw new JsonSyntaxException("Invalid json " + json);
		return rv;
	}
	
	private <T> T fromJson(String json, Type type) {
		T rv = GSON.fromJson(json, type);
		if (rv == null)
			throw new JsonSyntaxException("Invalid json " + json);
		return rv;
	}
	
	public CookieJar getJar() {
		return jar;
	}

	/**
	 * Form-encodes a value as UTF-8 for use in a URL; for example, "a b&c" becomes "a+b%26c".
	 */
	public static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	public WebClient getWebClient() {
		return webClient;
	}

	public Servers getServers() {
		return servers;
	}

	protected String getPath() {
		return path;
	}
	
	public String getDomain() {
		return domain;
	}
	
	/**
	 * Base URL of server index 0, whichever server the tasks are currently using.
	 */
	protected String getFirstBaseUrl() {
		return servers.getBaseUrl(0);
	}

}
