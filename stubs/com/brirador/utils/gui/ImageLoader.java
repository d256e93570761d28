/*
 * Stand-in for the host's image loader (com.brirador.utils.gui.ImageLoader):
 * loads an icon from the classpath.
 */
package com.brirador.utils.gui;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class ImageLoader {

	private ImageLoader() {
	}

	/** The icon at the given classpath location, or null if there is none. */
	public static Icon loadAsIcon(String path) {
		URL url = ImageLoader.class.getClassLoader().getResource(path);
		return url == null ? null : new ImageIcon(url);
	}
}
