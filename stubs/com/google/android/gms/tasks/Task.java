package com.google.android.gms.tasks;

/** Stand-in for Google Play services' tasks: a task that has already finished. */
public class Task<T> {
	private final T result;
	private final Exception exception;

	public Task(T result, Exception exception) {
		this.result = result;
		this.exception = exception;
	}

	public boolean isSuccessful() { return exception == null; }
	public T getResult() { return result; }
	public Exception getException() { return exception; }

	public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
		listener.onComplete(this);
		return this;
	}
}
