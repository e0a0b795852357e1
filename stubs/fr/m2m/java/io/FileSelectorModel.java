/*
 * Stand-in for the maker's general library (fr.m2m.java.io): the files of one extension in a
 * folder, one of which is chosen. Written from its callers in this program.
 */
package fr.m2m.java.io;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

/**
 * The files of one extension in a folder; tells its listeners which one is chosen.
 */
public class FileSelectorModel {

	private final File folder;
	private final String extension;
	private final List<Consumer<InfoModel>> listeners = new ArrayList<>();

	/**
	 * @param extension such as ".json"
	 */
	public FileSelectorModel(File folder, String extension) {
		this.folder = folder;
		this.extension = extension;
	}

	/**
	 * @return the files of the folder, sorted by name
	 */
	public InfoModel[] getModels() {
		File[] files = folder.listFiles((dir, name) -> name.endsWith(extension));
		if (files == null) {
			return new InfoModel[0];
		}
		Arrays.sort(files);
		return Arrays.stream(files).map(f -> new InfoModel(f, extension)).toArray(InfoModel[]::new);
	}

	public void addListener(Consumer<InfoModel> listener) {
		listeners.add(listener);
	}

	/**
	 * @param model the chosen file, or null for none
	 */
	public void fireActionSelectModel(InfoModel model) {
		for (Consumer<InfoModel> listener : listeners) {
			listener.accept(model);
		}
	}

	/**
	 * One file of the folder.
	 */
	public static class InfoModel {
		private final File file;
		private final String extension;

		InfoModel(File file, String extension) {
			this.file = file;
			this.extension = extension;
		}

		public File getFile() {
			return file;
		}

		/**
		 * @return the file name without folder and extension
		 */
		public String getShortFileName() {
			String name = file.getName();
			return name.substring(0, name.length() - extension.length());
		}
	}
}
