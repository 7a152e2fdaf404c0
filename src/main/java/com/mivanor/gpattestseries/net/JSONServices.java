/*
 * Sends every server request as an asynchronous HTTP POST through one shared client. Each method
 * adds its own endpoint path to BASE_URL, posts the caller's params and returns at once. The JSON
 * reply or failure reaches the caller only through the handler passed in, never as a return value.
 */
package com.mivanor.gpattestseries.net;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class JSONServices {
	public static final String BASE_URL = "https://www.testseries.example/webservices/";
	
	/**
	 * One instance is shared by all six methods, so every request uses the same client and its
	 * settings.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void doAuthentication(RequestParams params,
			JsonHttpResponseHandler jsonhandler) {
		client.post(BASE_URL + "authenticate?", params, jsonhandler);
	}

	public static void doRegistration(RequestParams params,
			JsonHttpResponseHandler jsonhandler) {
		client.post(BASE_URL + "register?", params, jsonhandler);
	}

	public static void doGetResult(RequestParams params,
			JsonHttpResponseHandler jsonhandler) {
		client.post(BASE_URL + "get-result/?", params, jsonhandler);
	}

	public static void doGetTestsAndTopics(RequestParams params,
			JsonHttpResponseHandler jsonhandler) {
		client.post(BASE_URL + "get_tests?", params, jsonhandler);
	}

	public static void doGetQuestion(RequestParams params,
			JsonHttpResponseHandler jsonhandler) {
		client.post(BASE_URL + "get_questions?", params, jsonhandler);
	}
	
	public static void doGetGCMRegistration(RequestParams params,
			JsonHttpResponseHandler jsonhandler) {
		client.post(BASE_URL + "register_gcm_user?", params, jsonhandler);
	}

}
