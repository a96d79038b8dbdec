/*
 * Loads the unit and person line lists, preferring downloaded files and falling back to assets
 * bundled with the app. A properties file named by the feedback settings maps DataKey names to
 * data file names. It is read once into the static dataMap and reused until resetCache clears it.
 * For each list, findDataFile checks mounted external storage under the app's files directory and
 * then private storage, readText falls back to the asset when neither has the file, and parseLines
 * splits the text into one entry per line.
 */
package cn.callalin.yaohao.android.dialog;

import android.os.Environment;

import cn.callalin.yaohao.android.data.MyApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public final class LotteryDataLoader {
	/**
	 * Null means not loaded yet; loadDataMap fills it lazily.
	 */
	private static EnumMap dataMap;

	private LotteryDataLoader() {
	}

	public static File getDataFile(String fileName) {
		File file;
		// Builds the same external or private path that findDataFile searches. createNewFile
		// leaves an existing file untouched, and failures are only printed, so the returned File
		// may not exist.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			file = new File(Environment.getExternalStorageDirectory(),
					"/Android/data/"
							+ MyApplication.getInstance().getPackageName()
							+ "/files/" + fileName);
		} else {
			file = MyApplication.getInstance().getFileStreamPath(fileName);
		}
		if (file != null) {
			try {
				file.getParentFile().mkdirs();
				file.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	/**
	 * Reads in the same chunked way as AppUtils.readStream, but failures are printed; text read
	 * before an error is still returned.
	 */
	private static String readStream(InputStream inputStream, String charset) {
		StringBuilder result = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					inputStream, charset));
			char[] buffer = new char[1024];
			int len = 0;
			while ((len = reader.read(buffer)) != -1) {
				result.append(buffer, 0, len);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result.toString();
	}

	// Reads the downloaded data file if present, otherwise the bundled asset.
	private static String readText(String fileName, String assetName) {
		// findDataFile returns null for a blank name, so a key missing from the map goes straight
		// to the asset.
		File file = findDataFile(fileName);
		InputStream inputStream = null;
		try {
			if (file != null) {
				inputStream = new FileInputStream(file);
			} else {
				inputStream = MyApplication.getInstance().getAssets()
						.open(assetName);
			}
			return readStream(inputStream, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			AppUtils.closeQuietly(inputStream);
		}
		// Reached only after an exception, such as a missing asset; loadList treats the null as
		// blank and returns an empty list.
		return null;
	}

	/**
	 * readLine drops line terminators but keeps empty lines: "a\n\nb" gives ["a", "", "b"]. A null
	 * text makes the StringReader constructor throw inside the try, so the result is an empty
	 * list.
	 */
	public static final List parseLines(String text) {
		List result = new ArrayList();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new StringReader(text));
			String line = null;
			while ((line = reader.readLine()) != null) {
				result.add(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			AppUtils.closeQuietly(reader);
		}
		return result;
	}

	private static List loadList(String fileName, String assetName) {
		String text = readText(fileName, assetName);
		// Collections.emptyList() is immutable, so callers must not add to the list returned for
		// blank text.
		return !AppUtils.isBlank(text) ? parseLines(text) : Collections.emptyList();
	}

	public static List loadUnitData() {
		// Null when the properties file has no LIST_UNIT_DATA entry, which sends readText to the
		// bundled "data/list_unit_data.txt".
		String fileName = (String) loadDataMap().get(DataKey.LIST_UNIT_DATA);
		return loadList(fileName, "data/list_unit_data.txt");
	}

	public static List loadPersonData() {
		String fileName = (String) loadDataMap()
				.get(DataKey.LIST_PERSON_DATA);
		return loadList(fileName, "data/list_person_data.txt");
	}

	/**
	 * A null file or a failing delete gives false; an exception from delete is printed instead of
	 * thrown.
	 */
	public static boolean deleteFile(File file) {
		boolean success = false;
		try {
			success = file == null ? false : file.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

	// Looks on external storage first, then in the app's private files.
	public static File findDataFile(String fileName) {
		// Blank names short-circuit to null, the signal readText uses to choose the asset.
		if (AppUtils.isBlank(fileName) == true) {
			return null;
		}
		File file = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			file = new File(Environment.getExternalStorageDirectory(),
					"/Android/data/"
							+ MyApplication.getInstance().getPackageName()
							+ "/files/" + fileName);
			if (file != null) {
				if (file.exists() == false) {
					file = null;
				}
			}
		}
		// Reached when external storage is unmounted or the external file is absent; a null result
		// means neither location has the file.
		if (file == null) {
			file = MyApplication.getInstance().getFileStreamPath(fileName);
			if (file != null) {
				if (file.exists() == false) {
					file = null;
				}
			}
		}
		return file;
	}

	/**
	 * The next loadDataMap call then re-reads the properties file, picking up a changed name or
	 * changed content.
	 */
	public static void resetCache() {
		dataMap = null;
	}

	// Maps each data key to its file name, read from the configured properties file.
	private static EnumMap loadDataMap() {
		// The early returns below still leave the empty map cached, so a missing or unnamed
		// properties file is not looked for again until resetCache.
		if (dataMap == null) {
			dataMap = new EnumMap(DataKey.class);
			String dataFileName = MyApplication.getInstance()
					.getFeedbackSettings().getDataFileName();
			if (AppUtils.isBlank(dataFileName)) {
				return dataMap;
			}
			File dataFile = findDataFile(dataFileName);
			if (dataFile == null) {
				return dataMap;
			}
			Properties p = new Properties();
			InputStream input = null;
			try {
				input = new FileInputStream(dataFile);
				p.load(input);
				Iterator iterator = p.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry entry = (Map.Entry) iterator.next();
					String key = String.valueOf(entry.getKey());
					String value = String.valueOf(entry.getValue());
					// A properties key that names no DataKey constant makes fromKey print its
					// exception and return null, and that entry is skipped.
					DataKey dataKey = DataKey.fromKey(key);
					if (dataKey != null) {
						dataMap.put(dataKey, value);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				AppUtils.closeQuietly(input);
			}
		}
		return dataMap;
	}
}
