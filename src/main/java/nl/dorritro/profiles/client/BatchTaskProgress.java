/*
 * Carries one batch outcome from the background thread to the UI thread: the tag object, its path,
 * and either a result or an exception, depending on which constructor is used.
 */
package nl.dorritro.profiles.client;

public class BatchTaskProgress<T, O> {

	private O obj;
	private String url;
	private Exception ex;
	private T result;
	
	public BatchTaskProgress(O obj, String url, T result) {
		this.obj = obj;
		this.url = url;
		this.result = result;
	}
	
	public BatchTaskProgress(O obj, String url, Exception ex) {
		this.obj = obj;
		this.url = url;
		this.ex = ex;
	}

	public String getUrl() {
		return url;
	}

	public T getResult() {
		return result;
	}

	public Exception getEx() {
		return ex;
	}

	public O getObj() {
		return obj;
	}

}
