/*
 * Keeps one static writer reference, null at class load, beside a final lock object, both shared
 * across the whole class.
 */
package smsfilter.io;

import java.io.OutputStreamWriter;

public final class WriterUtil {
	private static OutputStreamWriter writer = null;
	/**
	 * Being final, this monitor object cannot be replaced.
	 */
	private static final Object lock = new Object();
	
	public static final void logWarning() {
	}
	
	public static final void logInfo() {
	}
	
	public static final void logException() {
	}
	
	public static final void logError(Exception exception) {
	}
}
