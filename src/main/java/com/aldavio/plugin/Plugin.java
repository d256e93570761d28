package com.aldavio.plugin;

/**
 * A plug-in of the application, with the class loader its classes are loaded through.
 */
public class Plugin {

	private final String name;
	private final ClassLoader classLoader;

	/**
	 * Package-private, so plug-ins are made within this package, by PluginManager.
	 */
	Plugin(String name, ClassLoader classLoader) {
		this.name = name;
		this.classLoader = classLoader;
	}

	public String getName() {
		return name;
	}

	public ClassLoader getClassLoader() {
		return classLoader;
	}
}
