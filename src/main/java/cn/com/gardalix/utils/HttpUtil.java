package cn.com.gardalix.utils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class HttpUtil {

	/**
	 * GET请求, 返回UTF-8文本. The request runs on its own thread, as Android allows no network
	 * access on the UI thread, and the caller waits for its answer.
	 * @param url
	 */
	public static String getKey(final String url) throws Exception {
		FutureTask<String> task = new FutureTask<String>(new Callable<String>() {

			@Override
			public String call() throws Exception {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				try (InputStream in = conn.getInputStream()) {
					// Reads the whole body as UTF-8. HttpURLConnection throws from getInputStream
					// for an error status, so only a successful answer returns text.
					return new String(in.readAllBytes(), "UTF-8");
				} finally {
					conn.disconnect();
				}
			}
		});
		new Thread(task).start();
		// Blocks the caller until the request ends. An exception from call comes back here wrapped
		// in ExecutionException.
		return task.get();
	}
}
