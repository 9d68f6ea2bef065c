/*
 * Supplies one shared OkHttp interceptor that logs each request's URL, headers, method and form or
 * OkGo progress body, then the response's elapsed time and status and, on a worker thread, its
 * pretty-printed body. Both sides are posted as LogWindowEntity events on EventBus: the start
 * message stores a random id and start time in static fields, and the end message reuses that id,
 * reports elapsed time and resets id, pairing the two. Bodies that are content-encoded, binary, in
 * an unsupported charset or of zero length pass through unlogged.
 */
package com.branodor.hospital.base.net;

import android.text.TextUtils;

import com.branodor.hospital.base.logwindow.LogWindowEntity;
import com.branodor.hospital.base.utils.JsonFormatTool;
import com.branodor.hospital.base.utils.L;
import com.branodor.hospital.base.utils.LogPlus;
import com.lzy.okgo.request.base.ProgressRequestBody;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

import org.greenrobot.eventbus.EventBus;

public class LogInterpoter {


	/**
	 * Start time stamped by the latest start message; the end message subtracts it for the time it
	 * reports.
	 */
	private static long duration = -1;
	/**
	 * -1 means no start message awaits its end; otherwise the id of the last start message.
	 */
	private static int id = -1;

	private static final Charset UTF8 = Charset.forName("UTF-8");

	/**
	 * True for any Content-Encoding other than identity, such as gzip, whose bytes would not read
	 * as text.
	 */
	private static boolean bodyEncoded(Headers headers) {
		String contentEncoding = headers.get("Content-Encoding");
		return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
	}
	/**
	 * Samples at most 64 bytes and 16 code points; a control character other than whitespace marks
	 * the body binary. A 10-byte body is copied whole and the loop stops when the prefix runs out.
	 */
	private static boolean isPlaintext(Buffer buffer) throws EOFException {
		try {
			Buffer prefix = new Buffer();
			long byteCount = buffer.size() < 64 ? buffer.size() : 64;
			buffer.copyTo(prefix, 0, byteCount);
			for (int i = 0; i < 16; i++) {
				if (prefix.exhausted()) {
					break;
				}
				int codePoint = prefix.readUtf8CodePoint();
				if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
					return false;
				}
			}
			return true;
		} catch (EOFException e) {
			return false; // Truncated UTF-8 sequence.
		}
	}
	static Interceptor interceptors = new Interceptor() {
		@Override
		public Response intercept(Chain chain) throws IOException {

			Request request = chain.request();

			long starttime = System.currentTimeMillis();

			String url = request.url().toString();


			//解析RequestBody 打出请求参数的日志

			RequestBody requestBody = request.body();
			String params = "";

			// params stays empty unless the body is a FormBody or ProgressRequestBody, and then no
			// params line is logged.
			if (requestBody != null){
				if (requestBody instanceof FormBody) {
					FormBody body = (FormBody) requestBody;
					for (int i = 0; i < body.size(); i++) {
						// Each field becomes one line, e.g. name:a---value:1.
						params += "name:" + body.name(i) + "---value:" + body.value(i) + "\n";
					}

				}else {
					if (requestBody instanceof ProgressRequestBody) {
						// A ProgressRequestBody is written into a byte stream so its text can be
						// read for the log.
						ProgressRequestBody progressRequestBody = (ProgressRequestBody) requestBody;

						//将原body写入内存流，先写到内存流中，再读取数据
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						Sink baosSink = Okio.sink(baos);
						BufferedSink baosBufferedSink = Okio.buffer(baosSink);

						//将文本写入bufferedSink的输出，它存储在内存中
						progressRequestBody.writeTo(baosBufferedSink);
						baosSink.flush();
						baosBufferedSink.flush();

						//原始的文本内容
						byte[] pastedBytes = baos.toByteArray();

						//将内存的字节数组转化成inputstream以供读取
						ByteArrayInputStream bais = new ByteArrayInputStream(pastedBytes);
						//写成输入流
						Source source = Okio.source(bais);
						// The sink's buffer is empty after the flush, so it receives the copied
						// bytes; a clone is decoded, leaving it unread.
						Buffer bufferedSourceBuffer = baosBufferedSink.buffer();
						//将流中数据读取到bufferedSourceBuffer中
						source.read(bufferedSourceBuffer, pastedBytes.length);


						//克隆一份数据再读取
						Buffer rawRequestBodyBuffer = bufferedSourceBuffer.clone();
						params += rawRequestBodyBuffer.readUtf8() + "\n";

						bais.close();
						source.close();
						baos.close();
						baosSink.close();
						baosBufferedSink.close();
						baos.close();

					}
				}
			}


			final StringBuffer sb = new StringBuffer();
			sb.append("请求信息:\n");
			sb.append("url:" + url + "\n");
			sb.append("header:\n" + request.headers().toString());
			sb.append("method:" + request.method() + "\n");
			if (!TextUtils.isEmpty(params)) {
				// Prints the URL again, then ? and the param lines, e.g. url?name:a---value:1.
				sb.append("params:\n" + url + "?" + params);
			}
			LogPlus.e("RequestBody", sb.toString());

			// Sent before proceed, so it stores the id and start time that the end message later
			// reads.
			sendStartLogMessage(url,sb.toString());

			Response response = chain.proceed(request);

			int code = response.code();
			ResponseBody body = response.body();
			// -1 when the length is unknown; only 0 skips body logging below, so a body of unknown
			// length is still logged.
			long contentLength = body.contentLength();

			if (!bodyEncoded(response.headers())) {
				BufferedSource bodySource = body.source();
				// Buffers the entire body without consuming it; a clone is read later, so the
				// caller still receives the full body.
				bodySource.request(Long.MAX_VALUE);
				Buffer buffer = bodySource.buffer();

				Charset charset = UTF8;
				MediaType contentType = body.contentType();
				if (contentType != null) {
					try {
						// Uses the charset declared in Content-Type or falls back to UTF-8; an
						// unsupported one returns the response unlogged.
						charset = contentType.charset(UTF8);
					} catch (UnsupportedCharsetException e) {
						return response;
					}
				}

				if (!isPlaintext(buffer)) {
					return response;
				}


				if (contentLength != 0) {
					final String result = buffer.clone().readString(charset);
					long endtime = System.currentTimeMillis();
					// Clears the request text so sb can hold the response summary.
					sb.delete(0, sb.length());
					sb.append("返回信息:\n");
					sb.append("url:" + response.request().url() + "\n");
					sb.append("耗时:" + (endtime - starttime) + "ms\n");
					sb.append("code:" + code + "\n");
					LogPlus.e("ResponseBody", sb.toString());
					LogPlus.i("body:", "\n");

					// Formatting, the full body log and the end message run off the interceptor
					// thread, so the response is returned without waiting for them.
					new Thread(new Runnable() {
						@Override
						public void run() {
							String dest = JsonFormatTool.formatJson(result);
							L.e(dest);
							sendEndLogMessage(response.request().url().toString(), dest);
						}
					}).start();

				}
			}
			return response;
		}
	};




	/**
	 * Returns the same static interceptor on every call.
	 */
	public static Interceptor  getLogInterpoter(){
		return interceptors;
	}

	/**
	 * Runs on its own thread, so duration is stamped when that thread runs, not when the request
	 * began.
	 */
	private static void sendStartLogMessage(final String interfacename,final String request){
		new Thread(new Runnable() {
			@Override
			public void run() {
			duration = System.currentTimeMillis();
			LogWindowEntity message = new LogWindowEntity();
			// New id from 0 to 99,999,999 that the end message copies; a later start overwrites
			// it.
			id = (int) (Math.random() * 1e8);
			message.setId(id);
			if(interfacename.contains("api")){
				message.setInterfacename(interfacename.split("api")[1]);
			}else {
				message.setInterfacename(interfacename);
			}

			message.setRequest(request);
			EventBus.getDefault().post(message);
			}
		}).start();

	}
	private static void sendEndLogMessage(final String interfacename , final String result){

		new Thread(new Runnable() {
			@Override
			public void run() {
			LogWindowEntity message = new LogWindowEntity();
			// Posts only while a start id is pending, then resets it to -1, so one start message
			// pairs with at most one end message.
			if (id>0) {
				long duration_time = System.currentTimeMillis() - duration;
				message.setId(id);
				message.setTime(duration_time + "");
				if(interfacename.contains("api")){
					message.setInterfacename(interfacename.split("api")[1]);
				}else {
					message.setInterfacename(interfacename);
				}
				message.setResult(result);
				EventBus.getDefault().post(message);
				id = -1;
			}
			}
		}).start();

	}

}
