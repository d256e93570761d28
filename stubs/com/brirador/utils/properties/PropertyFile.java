/*
 * Stand-in for the host's settings file (com.brirador.utils.properties.PropertyFile). The root
 * folder is the system property "brirador.root", else the working folder; the conf folder is
 * <root>/conf, and the settings are read from <conf>/brirador.properties when it exists.
 */
package com.brirador.utils.properties;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertyFile {

	private static final PropertyFile INSTANCE = new PropertyFile();

	private final String rootDir;
	private final Properties properties = new Properties();

	private PropertyFile() {
		rootDir = new File(System.getProperty("brirador.root", System.getProperty("user.dir"))).getAbsolutePath();
		File file = new File(getConfDir(), "brirador.properties");
		if (file.isFile()) {
			try {
				InputStream in = new FileInputStream(file);
				try {
					properties.load(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				throw new IllegalStateException("Cannot read " + file, e);
			}
		}
	}

	public static PropertyFile getInstance() {
		return INSTANCE;
	}

	public String getRootDir() {
		return rootDir;
	}

	public String getConfDir() {
		return rootDir + File.separator + "conf";
	}

	/** The setting, or null. */
	public String getString(String key) {
		return properties.getProperty(key);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		String value = properties.getProperty(key);
		return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
	}

	/** Whether symbols are checked against the security master (setting SMF_VERIFY, off by default). */
	public boolean smfVerifyIsOn() {
		return getBoolean("SMF_VERIFY", false);
	}
}
