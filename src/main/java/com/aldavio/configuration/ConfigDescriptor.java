package com.aldavio.configuration;

import java.io.Serializable;
import java.util.List;

/**
 * A plug-in that describes configuration screens; the host's config editor reads its descriptions.
 */
public interface ConfigDescriptor extends Serializable {

	/**
	 * @return the root descriptions, each keyed by its config path.
	 */
	List<ConfigDescription> getConfigDescriptions();
}
