/*
 * Stand-in for the maker's general library (fr.m2m.lib): a file with the folder helpers that this
 * program calls. Written from its callers in this program.
 */
package fr.m2m.lib.java.io;

import java.io.File;

/**
 * File with folder helpers.
 */
public class MFile extends File {
	private static final long serialVersionUID = 1L;

	public MFile(String path) {
		super(path);
	}

	/**
	 * @return the path with '/' as separator and no '/' at its end
	 */
	public static String pathNormalized(String path) {
		String normalized = path.replace('\\', '/');
		while (normalized.length() > 1 && normalized.endsWith("/")) {
			normalized = normalized.substring(0, normalized.length() - 1);
		}
		return normalized;
	}

	/**
	 * Deletes everything in this folder; the folder stays.
	 */
	public void deleteFileDir() {
		deleteContent(this);
	}

	private static void deleteContent(File folder) {
		File[] files = folder.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			deleteContent(f);
			f.delete();
		}
	}
}
