/*
 * Checks the config manager that the factory returns. Saving under a path keeps one Config per
 * name, so a second save of "a" replaces the first. A listener added for one path hears only that
 * path's saves and deletes, in call order. The listener records each event as a string in a list
 * that the final assertions compare.
 */
package com.aldavio.configuration;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import com.aldavio.configuration.event.ConfigListenerAdapter;
import com.aldavio.configuration.event.DeleteConfigEvent;
import com.aldavio.configuration.event.SaveConfigEvent;

public class InProcessConfigManagerTest {

	@Test
	public void keepsOneConfigPerInstanceAndTellsOnlyThatPathsListeners() {
		IConfigManager manager = ConfigManagerFactory.getInstance().getConfigManager();
		final List<String> heard = new ArrayList<String>();
		manager.addConfigListener("/Test/Listened", new ConfigListenerAdapter() {
			private static final long serialVersionUID = 1L;

			@Override
			public void configSaved(SaveConfigEvent saveEvent) {
				// Only the first Config of the event is read, and each save here passes exactly
				// one.
				heard.add("saved " + saveEvent.getConfigs().iterator().next().getValue());
			}

			@Override
			public void configDeleted(DeleteConfigEvent deleteEvent) {
				heard.add("deleted " + deleteEvent.getPath());
			}
		});
		manager.saveConfig("/Test/Listened", new Config("a", "1"));
		manager.saveConfig("/Test/Listened", new Config("b", "2"));
		manager.saveConfig("/Test/Listened", new Config("a", "3"));
		// This is saved under another path, so the listener must not hear value 4.
		manager.saveConfig("/Test/Other", new Config("a", "4"));
		manager.deleteConfig("/Test/Listened", "b");

		assertEquals(Arrays.asList("saved 1", "saved 2", "saved 3", "deleted /Test/Listened"), heard);
		// After saving a, b and a again, then deleting b, only the second "a" with value "3"
		// remains.
		Set<Config> configs = manager.loadConfigs("/Test/Listened");
		assertEquals(1, configs.size());
		assertEquals("3", configs.iterator().next().getValue());
	}
}
