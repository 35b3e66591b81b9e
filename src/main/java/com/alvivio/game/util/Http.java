/*
 * Sends one JSON-encoded object to a URL as a POST form parameter and turns a 200 reply back into
 * an object of a given class. Every error, including a non-200 status, a network failure, a
 * cancellation, a parse or conversion error or a failure while building the request, is reported
 * through the listener's onFailure, so exactly one of the two callbacks fires per call.
 */
package com.alvivio.game.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpParametersUtils;
import com.badlogic.gdx.net.HttpStatus;
import com.alvivio.game.AlviVio;

import java.util.HashMap;
import java.util.Map;

import org.magnos.json.Json;
import org.magnos.json.JsonConverter;
import org.magnos.json.JsonConverters;
import org.magnos.json.JsonValue;

public class Http {

	/**
	 * Receives the result of a request together with the original input, so one listener can serve
	 * many requests.
	 */
	public interface Listener<I, O> {

		public void onFailure(I input, Throwable cause);

		public void onResponse(O output, I input);

	}

	/**
	 * Time limit in milliseconds for the request.
	 */
	private static final int TIMEOUT = 2000;

	/**
	 * Returns at once; the outcome arrives later through the listener, except for a setup error,
	 * which is reported before this method returns.
	 */
	public static <I, O> void request( String url, I input, final Class<O> outputClass, final Listener<I, O> listener ) {

		try {
			JsonValue inputJson = JsonConverters.convert(input);

			Map<String, String> parameters = new HashMap<String, String>();
			// The whole input travels as JSON text in a single form field named "request", so the
			// server must read that field.
			parameters.put("request", inputJson.toJson());

			Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.POST);
			request.setUrl(url);
			request.setTimeOut(TIMEOUT);
			// The parameters are URL-encoded into a form body.
			request.setContent(HttpParametersUtils.convertHttpParameters(parameters));

			Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {

				@Override
				public void handleHttpResponse(Net.HttpResponse httpResponse) {
					// Any non-200 status is a failure, as a missing server is.
					if (httpResponse.getStatus().getStatusCode() != HttpStatus.SC_OK) {
						if (AlviVio.DEBUGGING) {
							System.out.println("HTTP STATUS:" + httpResponse.getStatus().getStatusCode());
						}
						// No exception exists here, so the cause is null.
						listener.onFailure(input, null);
					}
					else {
						try {
							String outputString = httpResponse.getResultAsString();

							if (AlviVio.DEBUGGING) {
								System.out.println(outputString);
							}

							JsonValue outputJson = Json.valueOf(outputString);

							if (AlviVio.DEBUGGING) {
								System.out.println(outputJson.toJson());
							}

							// The converter is looked up by class, so outputClass needs a
							// registered converter or the resulting exception goes to onFailure.
							JsonConverter<O, JsonValue> outputConverter = JsonConverters.getConverter(outputClass);
							O output = outputConverter.read(outputJson);
							listener.onResponse(output, input);
						}
						catch (Exception e) {
							listener.onFailure(input, e);
						}
					}
				}

				@Override
				public void failed(Throwable t) {
					listener.onFailure(input, t);
				}

				@Override
				public void cancelled() {
					// A cancelled request is treated like a failure with no cause.
					listener.onFailure(input, null);
				}

			});
		}
		catch (Throwable setupError) {
			// Catching Throwable means a failed input conversion reaches onFailure instead of
			// propagating to the caller.
			listener.onFailure(input, setupError);
		}
	}

}
