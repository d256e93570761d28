/*
 * Declares a single configuration group of two orderable lists. One lists the users restricted
 * from trading, with choices taken from the platform's user list. The other lists test symbols
 * that any user may trade, and it has no value provider. The user list is read once into a static
 * field when the class loads. The provider from getUserNamesValueProvider returns that same list
 * on every call.
 */
package configdescriptor;

import com.brirador.utils.Log;
import com.aldavio.configuration.ConfigDescription;
import com.aldavio.configuration.ConfigDescriptionFactory;
import com.aldavio.configuration.ConfigDescriptor;
import com.aldavio.configuration.ConfigManagerFactory;
import com.aldavio.configuration.ValueProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserRestrictionsConfigDescriptor implements ConfigDescriptor {

	private static final long serialVersionUID = -4599469617894459781L;

	public static final String USERS_RESTRICTION_CONFIG_KEY = "/UserRestrictions";

	public static final String RESTRICTED_USERS_CD_KEY = "Restricted Users";

	public static final String TEST_SYMBOLS_CD_KEY = "Test Symbols";

	private static final String CLASS_NAME = UserRestrictionsConfigDescriptor.class.getName();

	private static List<String> users;

	static {
		// Runs once per class load, so users added afterwards do not appear until the class is
		// loaded again. On any failure the error is logged and an empty list is used, so the
		// provider still returns a non-null list.
		try {
			users = new ArrayList<String>(ConfigManagerFactory.getInstance().getConfigManager().getAllUsers());
		} catch (Exception e) {
			Log.error(CLASS_NAME, "Static Block", "Got error while getting users from ConfigManager. Error: " + e);
			users = Collections.emptyList();
		}
	}

	@Override
	public List<ConfigDescription> getConfigDescriptions() {

		List<ConfigDescription> cds = new ArrayList<ConfigDescription>();
		ConfigDescription configDescriptor = new ConfigDescription();

		configDescriptor.setKey(USERS_RESTRICTION_CONFIG_KEY);
		configDescriptor.setMultipleInstances(false);

		ConfigDescription restrictedUsersCD = ConfigDescriptionFactory
		      .createOrderableListConfigDescription(RESTRICTED_USERS_CD_KEY, getUserNamesValueProvider(), null,
		            "List of users restricted from trading.", false, true, null);
		// Set to true on the restricted users list only; the test symbols list below has no
		// provider.
		restrictedUsersCD.setAllowOnlyProviderValues(true);

		ConfigDescription testSymbolsCD = ConfigDescriptionFactory
		      .createOrderableListConfigDescription(TEST_SYMBOLS_CD_KEY, null, null,
		            "List of test symbols that are allowed to be traded from any user.", false, true, null);

		configDescriptor.addChild(restrictedUsersCD);
		configDescriptor.addChild(testSymbolsCD);

		cds.add(configDescriptor);
		return cds;
	}

	private ValueProvider getUserNamesValueProvider() {
		return new ValueProvider() {

			@Override
			public boolean isSortable() {
				return true;
			}

			@Override
			public List<?> getValue() {
				return users;
			}
		};
	}
}
