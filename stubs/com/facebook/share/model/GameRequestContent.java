package com.facebook.share.model;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Facebook SDK: a game request to send. */
public class GameRequestContent extends ShareContent {
	public enum Filters { APP_USERS, APP_NON_USERS }

	GameRequestContent(Bundle extras) { super(extras); }

	public static class Builder {
		private final Bundle b = new Bundle();

		public Builder setTitle(String title) { b.putString("title", title); return this; }
		public Builder setMessage(String message) { b.putString("message", message); return this; }
		public Builder setData(String data) { b.putString("data", data); return this; }
		public Builder setRecipients(List<String> to) { b.putStringArrayList("recipients", to == null ? null : new ArrayList<>(to)); return this; }
		/**
		 * A null filter throws a NullPointerException here, unlike the Facebook SDK's builder,
		 * which stores it.
		 */
		public Builder setFilters(Filters filters) { b.putString("filters", filters.name()); return this; }
		public GameRequestContent build() { return new GameRequestContent(b); }
	}
}
