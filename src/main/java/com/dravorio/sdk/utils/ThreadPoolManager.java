package com.dravorio.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared executor for network and file work off the main thread.
 */
public class ThreadPoolManager {
	public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
}
