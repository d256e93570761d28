package com.aldavio.plugin.applicationproperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import com.brirador.utils.properties.PropertyFile;

/**
 * The application properties by application section. They are read from
 * &lt;conf&gt;/ApplicationProperties.properties, whose keys are "&lt;section&gt;.&lt;key&gt;"; for
 * a sub ID, &lt;conf&gt;/ApplicationProperties-&lt;subId&gt;.properties, if present, overrides
 * them key by key. What was read is kept until {@link #clearCache()}.
 */
public class ApplicationProperties {

	private static final ApplicationProperties INSTANCE = new ApplicationProperties();

	private final Map<String, Map<String, Properties>> cache = new HashMap<String, Map<String, Properties>>();

	private ApplicationProperties() {
	}

	public static ApplicationProperties getInstance() {
		return INSTANCE;
	}

	/** The properties in effect for the sub ID, by application section. */
	public synchronized Map<String, Properties> getEffectiveData(String subId) throws IOException {
		// Each sub ID is read once. Later calls return the same map, including changes callers
		// made to it.
		Map<String, Properties> data = cache.get(subId);
		if (data == null) {
			data = new HashMap<String, Properties>();
			String confDir = PropertyFile.getInstance().getConfDir();
			read(new File(confDir, "ApplicationProperties.properties"), data);
			// Read after the base file, so its keys override the base values one by one. Sub ID
			// "x" reads ApplicationProperties-x.properties.
			read(new File(confDir, "ApplicationProperties-" + subId + ".properties"), data);
			cache.put(subId, data);
		}
		return data;
	}

	private static void read(File file, Map<String, Properties> data) throws IOException {
		// A missing file is skipped rather than treated as an error, so a sub ID without its own
		// file gets the base values.
		if (!file.isFile()) {
			return;
		}
		Properties properties = new Properties();
		InputStream in = new FileInputStream(file);
		try {
			properties.load(in);
		} finally {
			// Closed even when loading throws.
			in.close();
		}
		for (String key : properties.stringPropertyNames()) {
			int dot = key.indexOf('.');
			// Keys without a dot, or starting with one, are skipped. Only the first dot splits, so
			// "a.b.c" sets "b.c" in section "a".
			if (dot > 0) {
				String section = key.substring(0, dot);
				if (!data.containsKey(section)) {
					data.put(section, new Properties());
				}
				data.get(section).setProperty(key.substring(dot + 1), properties.getProperty(key));
			}
		}
	}

	public synchronized void clearCache() {
		// After this, the next call for any sub ID rereads the files.
		cache.clear();
	}
}
