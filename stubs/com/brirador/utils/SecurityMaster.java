/*
 * Stand-in for the host's security master (com.brirador.utils.SecurityMaster): securities by
 * symbol, given by the caller or read from <conf>/SecurityMaster.csv (a header row of column
 * names, the first being Symbol, then one row per security).
 */
package com.brirador.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.brirador.base.Security;
import com.brirador.utils.properties.PropertyFile;

public class SecurityMaster {

	/** The known column names with their identifiers. */
	public static final Columns columns = new Columns();

	private static SecurityMaster instance;

	private final Map<String, Security> securities = new ConcurrentHashMap<String, Security>();

	public static synchronized SecurityMaster getInstance() {
		if (instance == null) {
			instance = new SecurityMaster();
			File file = new File(PropertyFile.getInstance().getConfDir(), "SecurityMaster.csv");
			if (file.isFile()) {
				try {
					instance.load(file);
				} catch (IOException e) {
					Log.error(SecurityMaster.class.getName(), "getInstance", "Cannot read " + file, e);
				}
			}
		}
		return instance;
	}

	/** Reads securities from a CSV file whose header row names the columns. */
	public void load(File file) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(file));
		try {
			String[] header = reader.readLine().split(",");
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				String[] cells = line.split(",", -1);
				Security security = new Security(cells[0].trim());
				for (int i = 1; i < header.length && i < cells.length; i++) {
					if (cells[i].trim().length() > 0) {
						security.setValue(header[i].trim(), cells[i].trim());
					}
				}
				add(security);
			}
		} finally {
			reader.close();
		}
	}

	public void add(Security security) {
		securities.put(security.getSymbol(), security);
	}

	public Security getSecurity(String symbol) {
		return symbol == null ? null : securities.get(symbol);
	}

	public boolean isValidSymbol(String symbol) {
		return getSecurity(symbol) != null;
	}

	/** The column's value for the symbol, or null. */
	public String get(String symbol, String column) {
		Security security = getSecurity(symbol);
		return security == null ? null : security.getValue(column);
	}

	/** The column's value for the security; null for a column the master does not know. */
	public static String getColumnData(Security security, String column) {
		return getIdentifier(column) == -1 ? null : security.getValue(column);
	}

	public static int getIdentifier(String column) {
		return columns.getIdentifier(column);
	}

	/** The columns of the master; a column is known once a security carries it. */
	public static class Columns {
		private final List<String> names = new CopyOnWriteArrayList<String>();

		/** The column's number, or -1 if no security has that column. */
		public int getIdentifier(String column) {
			if (column == null) {
				return -1;
			}
			String name = column.toUpperCase(Locale.ROOT);
			if (!names.contains(name)) {
				for (Security security : instance == null ? java.util.Collections.<Security>emptyList() : instance.securities.values()) {
					if (security.getValue(name) != null) {
						names.add(name);
						break;
					}
				}
			}
			return names.indexOf(name);
		}
	}
}
