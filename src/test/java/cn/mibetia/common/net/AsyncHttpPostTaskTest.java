/*
 * Checks AsyncHttpPostTask against a real local HttpServer that is started fresh for each test.
 * The handler records the request body and the Authorization header, then answers with whatever
 * reply and status the test set. post() sends one fixed request: a single field, method login,
 * token token-1 and config key cfg. It then blocks for up to ten seconds on a one-slot queue that
 * receives either the response string or the integer error code. The tests cover how the form body
 * is built and how empty replies, HTTP errors and a missing network become ErrorCode values.
 */
package cn.mibetia.common.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AsyncHttpPostTaskTest {
	private HttpServer server;
	private String url;
	/**
	 * These are volatile because the handler runs on the server's thread, while the test thread
	 * sets reply and status and reads received and auth.
	 */
	private volatile String reply = "";
	private volatile int status = 200;
	private volatile String received;
	private volatile String auth;
	/**
	 * Capacity 1 fits the single callback each post expects; a second add before poll drains the
	 * queue would throw IllegalStateException.
	 */
	private final BlockingQueue<Object> results = new ArrayBlockingQueue<Object>(1);
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system pick a free port; the real port is read back when url is built.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				// The \A delimiter makes next() return the whole request body as one token.
				received = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
				auth = ex.getRequestHeaders().getFirst("Authorization");
				byte[] body = reply.getBytes("UTF-8");
				// A length of -1 tells HttpServer that no body follows; 0 would mean a chunked
				// body of unknown length.
				ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
				OutputStream out = ex.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private Object post() throws InterruptedException {
		Map<String, String> fields = new HashMap<String, String>();
		fields.put("user", "张三");
		new AsyncHttpPostTask().request(context, url, fields, "login", new IHttpListener() {
			public void onComplete(String response, Object state) {
				results.add(response);
			}

			public void onException(int error, Exception e) {
				results.add(error);
			}
		}, "token-1", true, "cfg");
		// poll returns null if no callback arrives within ten seconds, and the caller's
		// assertEquals then fails.
		return results.poll(10, TimeUnit.SECONDS);
	}

	@Test
	public void postsFieldsAndHandsOnReply() throws Exception {
		reply = "{\"status\":200}";
		assertEquals("{\"status\":200}", post());
		// The body lists the fields first, then method, then sendConfigKey; the non-ASCII value is
		// percent-encoded from its UTF-8 bytes.
		assertEquals("user=%E5%BC%A0%E4%B8%89&method=login&sendConfigKey=cfg", received);
		assertEquals("token-1", auth);
	}

	@Test
	public void failuresBecomeErrorCodes() throws Exception {
		// A 200 reply with an empty body is reported as ERROR_SERVER_BUSY.
		reply = "";
		assertEquals(ErrorCode.ERROR_SERVER_BUSY, post());
		reply = "oops";
		// A 500 status with a body is reported as ERROR_SERVER.
		status = 500;
		assertEquals(ErrorCode.ERROR_SERVER, post());
		// Clearing the active network makes the task report ERROR_NETWORD_DISCONNECT.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		assertEquals(ErrorCode.ERROR_NETWORD_DISCONNECT, post());
		assertEquals("网络不可用,请检查网络.", ErrorCode.getTip(ErrorCode.ERROR_NETWORD_DISCONNECT));
		// A code with no tip of its own, here the success code, falls back to the unknown-error
		// text.
		assertEquals("未知错误.", ErrorCode.getTip(ErrorCode.STATUS_SUCCESS_CODE));
	}
}
