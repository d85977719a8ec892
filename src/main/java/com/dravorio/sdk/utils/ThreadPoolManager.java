/*
 * One shared cached thread pool for background work, reusing idle threads and adding new ones on
 * demand.
 */
package com.dravorio.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {
	public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
}
