/*
 * Stand-in for the host's loader of classes compiled at run time (com.brirador.utils.DynamicClassLoader):
 * a fresh class loader over the folder each time, so a recompiled class is loaded anew.
 */
package com.brirador.utils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

public final class DynamicClassLoader {

	private DynamicClassLoader() {
	}

	public static Class<?> loadClass(String className, String directory) throws ClassNotFoundException {
		try {
			URLClassLoader loader = new URLClassLoader(new URL[] { new File(directory).toURI().toURL() },
					DynamicClassLoader.class.getClassLoader());
			return loader.loadClass(className);
		} catch (MalformedURLException e) {
			throw new ClassNotFoundException(className + " in " + directory, e);
		}
	}
}
