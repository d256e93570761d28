/*
 * Tests the value choices UserRestrictionsConfigDescriptor offers. Restricted Users lists the
 * users known to the config manager, and Test Symbols is free input with no value provider.
 */
package configdescriptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

import com.aldavio.configuration.ConfigDescription;
import com.aldavio.configuration.ConfigManagerFactory;

public class UserRestrictionsConfigDescriptorTest {

	@Test
	public void offersTheManagersUsersAsRestrictedUsers() {
		// Before the descriptor's class loads, as it reads the users then.
		ConfigManagerFactory.getInstance().getConfigManager().addUser("trader1");
		List<ConfigDescription> roots = new UserRestrictionsConfigDescriptor().getConfigDescriptions();

		assertEquals("/UserRestrictions", roots.get(0).getKey());
		ConfigDescription restrictedUsers = roots.get(0).getChildren().get(0);
		ConfigDescription testSymbols = roots.get(0).getChildren().get(1);
		assertEquals("Restricted Users", restrictedUsers.getKey());
		// The list holds exactly the manager's users, here the single user added above.
		assertEquals(Collections.singletonList("trader1"), restrictedUsers.getValueProvider().getValue());
		assertEquals("Test Symbols", testSymbols.getKey());
		// Test symbols offer no choices, so any symbol may be typed.
		assertNull(testSymbols.getValueProvider());
	}
}
