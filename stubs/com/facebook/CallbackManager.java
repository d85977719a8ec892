package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Facebook SDK: routes the result of a dialog activity to the callback registered
 * for its request code. RESULT_CANCELED is a cancel, an "error" extra an error, else a success
 * with what the result carries.
 */
public class CallbackManager {
	public interface Parser<T> {
		T parse(Intent data);
	}

	private final Map<Integer, Handler<?>> handlers = new HashMap<>();

	private static class Handler<T> {
		final FacebookCallback<T> callback;
		final Parser<T> parser;

		Handler(FacebookCallback<T> callback, Parser<T> parser) {
			this.callback = callback;
			this.parser = parser;
		}

		void handle(int resultCode, Intent data) {
			if (resultCode == Activity.RESULT_CANCELED) callback.onCancel();
			else if (data != null && data.hasExtra("error")) callback.onError(new FacebookException(data.getStringExtra("error")));
			else callback.onSuccess(parser.parse(data));
		}
	}

	public synchronized <T> void register(int requestCode, FacebookCallback<T> callback, Parser<T> parser) {
		handlers.put(requestCode, new Handler<>(callback, parser));
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		Handler<?> handler;
		synchronized (this) {
			handler = handlers.get(requestCode);
		}
		if (handler != null) handler.handle(resultCode, data);
		return handler != null;
	}
}
