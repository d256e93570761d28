package com.aldavio.configuration.mapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

import com.aldavio.configuration.Config;
import com.aldavio.configuration.ConfigManagerFactory;

public class CustomMappingAccessTest {

	@Test
	public void answersFromSavedMappingAndNullWhenUnmapped() {
		ConfigManagerFactory.getInstance().getConfigManager().saveConfig("/System Settings/Custom Mappings",
				new Config("FixTagDataType", null, new Config("INT_LONG", Arrays.asList("38", "14")),
						new Config("Desk", "EQ")));

		assertEquals(Arrays.asList("38", "14"), CustomMappingAccess.getMappedValue("FixTagDataType", "INT_LONG"));
		assertEquals("EQ", CustomMappingAccess.getMappedValue("FixTagDataType", "Desk"));
		assertNull(CustomMappingAccess.getMappedValue("FixTagDataType", "DOUBLE"));
		assertNull(CustomMappingAccess.getMappedValue("Other", "INT_LONG"));
	}
}
