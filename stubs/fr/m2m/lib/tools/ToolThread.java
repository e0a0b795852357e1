/*
 * Stand-in for the maker's general library (fr.m2m.lib): thread helpers. Written from its callers
 * in this program.
 */
package fr.m2m.lib.tools;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * Thread helpers.
 */
public class ToolThread {

	private ToolThread() {
	}

	/**
	 * Sleeps; an interruption ends the sleep and stays set on the thread.
	 */
	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Runs on the Swing thread and waits for the end.
	 */
	public static void tryRunAndWait(Runnable runnable) {
		if (SwingUtilities.isEventDispatchThread()) {
			runnable.run();
			return;
		}
		try {
			SwingUtilities.invokeAndWait(runnable);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (InvocationTargetException e) {
			throw new IllegalStateException(e.getCause());
		}
	}
}
