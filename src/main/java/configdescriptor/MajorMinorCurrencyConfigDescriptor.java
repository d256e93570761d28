/*
 * Describes an admin-only configuration group for translating between major and minor currencies.
 * It holds a table of major currency, minor currency and rate rows, plus an editable list of FIX
 * tag numbers that the rate applies to. getConfigDescriptions creates the root node, and
 * addConfigs attaches two children: the table from buildMajorMinorRateTableConfig and the tag
 * list. The table's columns come from getMajorMinorCurrencyTableConfigs. Both children carry
 * validators that return an error message, or null when the value passes. Default access levels
 * come from a shared plugin template.
 */
package configdescriptor;

import com.aldavio.configuration.Config;
import com.aldavio.configuration.ConfigDescription;
import com.aldavio.configuration.ConfigDescriptionFactory;
import com.aldavio.configuration.ConfigDescriptor;
import com.aldavio.configuration.IPropertyValidator;
import com.aldavio.configuration.Permissions;
import com.aldavio.configuration.ValueProvider;
import com.aldavio.utils.AldavioAnnotation;
import com.aldavio.utils.role.IAccessControlPlugin;
import com.aldavio.utils.role.PluginAccessManager;
import com.aldavio.utils.role.PluginAccessTemplateUtil;
import com.aldavio.utils.role.Role;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@AldavioAnnotation(version = "07/20/2015", description = "Major Minor Currency Translation", nameToDisplay = "Major Minor Currency Translation")
public class MajorMinorCurrencyConfigDescriptor implements ConfigDescriptor, IAccessControlPlugin {
	private static final long serialVersionUID = 1L;

	// top level configuration key
	public static final String MAJOR_MINOR_CONFIGURATION_KEY = "/Major Minor Currency Translation";
	// table keys
	public static final String MAJOR_MINOR_CURRENCY_TABLE_KEY = "Major Minor Currency Translation Table";
	public static final String MAJOR_MINOR_CURRENCY_TABLE_DESCRIPTION = "Major Minor Currency Translation Table";
	public static final String MAJOR_CURRENCY_KEY = "Major Currency";
	public static final String MINOR_CURRENCY_KEY = "Minor Currency";
	public static final String RATE_KEY = "Rate";

	private static final String MAJOR_CURRENCY_DESCRIPTION = "Major Currency";
	private static final String MINOR_CURRENCY_DESCRIPTION = "Minor Currency";
	private static final String RATE_COLUMN_DESCRIPTION = "Rate";

	public static final String FIX_TAG_KEY = "Fix Tag";
	public static final String FIX_TAG_DESCRIPTION = "Fix tags to apply the currency rate to";

	@Override
	public List<ConfigDescription> getConfigDescriptions() {
		List<ConfigDescription> configList = new ArrayList<ConfigDescription>();

		ConfigDescription majorMinorConfigNode = new ConfigDescription();
		majorMinorConfigNode.setKey(MAJOR_MINOR_CONFIGURATION_KEY);
		majorMinorConfigNode.setMultipleInstances(false);
		majorMinorConfigNode.setType(String.class);
		majorMinorConfigNode.setAssignability(ConfigDescription.USER_ASSINABILITY.UN_ASSIGNABLE);
		// Only the ADMIN group is granted permissions here, and it gets full access.
		majorMinorConfigNode.addGroupPermissions("ADMIN",
				new Permissions.PERMISSION[] { Permissions.PERMISSION.ALL_ACCESS });

		addConfigs(majorMinorConfigNode);

		configList.add(majorMinorConfigNode);
		return configList;
	}

	private void addConfigs(ConfigDescription rootNode) {
		rootNode.addChild(buildMajorMinorRateTableConfig());

		{
			ConfigDescription fixTagConfigDescription = new ConfigDescription();
			fixTagConfigDescription.setKey(FIX_TAG_KEY);
			fixTagConfigDescription.setType(List.class);

			String price = "44";
			String stopPx = "99";
			String pegDifference = "211";
			String strikePrice = "202";
			String discretionOffset = "389";
			String commission = "12";
			String avgPx = "6";
			String lastPx = "31";
			String settlCurrAmt = "119";
			String netMoney = "118";
			String miscFeeAmt = "137";

			// The same array feeds both the default value and the value provider, so editing it
			// changes both together.
			final String tagsArray[] = { price, stopPx, pegDifference, strikePrice, discretionOffset, commission, avgPx,
					lastPx, settlCurrAmt, netMoney, miscFeeAmt };
			List<String> values = new ArrayList<String>();
			for (String tag : tagsArray) {
				values.add(tag);
			}
			fixTagConfigDescription.setDefaultValue(values);
			fixTagConfigDescription.setDescription(FIX_TAG_DESCRIPTION);
			fixTagConfigDescription.setEditableValues(true);
			fixTagConfigDescription.setValueProvider(new ValueProvider() {
				@Override
				public boolean isSortable() {
					// Reports the values as not sortable, and the list is built in the array's
					// order.
					return false;
				}

				@Override
				public List<?> getValue() {
					// A new list is built on each call, so a caller that changes the returned list
					// leaves the array and later calls untouched.
					List<String> values = new ArrayList<String>();
					for (String tag : tagsArray) {
						values.add(tag);
					}
					return values;
				}
			});

			fixTagConfigDescription.setPropertyValidator(new IPropertyValidator() {
				@Override
				public String validate(Config config) {
					// if a tag is not a number, return an error listing the invalid tags

					List fixTagConfigValue = (List) config.getValue();
					// A null value passes without any checks.
					if (fixTagConfigValue != null) {
						List<String> invalidTags = new ArrayList<String>();
						// Every entry is checked instead of stopping at the first bad one, so the
						// message names all of them. For values [44, abc, 1x] the result is "The
						// following tags are invalid: [abc, 1x]".
						for (int i = 0; i < fixTagConfigValue.size(); i++) {
							Object value = fixTagConfigValue.get(i);
							String valueString = (String) value;
							try {
								// Integer.parseInt also rejects null, blanks and decimals such as
								// 4.5, which go into the invalid list. A signed value such as -5
								// is accepted.
								Integer.parseInt(valueString);
							} catch (NumberFormatException ex) {
								invalidTags.add(valueString);
							}
						}
						if (!invalidTags.isEmpty()) {
							return "The following tags are invalid: " + invalidTags;
						}
					}

					return null;
				}
			});
			rootNode.addChild(fixTagConfigDescription);
		}
	}

	private ConfigDescription buildMajorMinorRateTableConfig() {
		ConfigDescription tableConfig = ConfigDescriptionFactory
				.createTableConfigDescription(MAJOR_MINOR_CURRENCY_TABLE_KEY, getMajorMinorCurrencyTableConfigs(), new String[0]);
		tableConfig.setDescription(MAJOR_MINOR_CURRENCY_TABLE_DESCRIPTION);
		tableConfig.setPropertyValidator(new IPropertyValidator() {
			@Override
			public String validate(Config config) {
				// Rows are checked in order, and the first failing rule ends validation with its
				// message. Within a row the checks run in this order: same currency, duplicate,
				// reverse, rate.
				Config tableConfigValue = (Config) config.getValue();
				if (tableConfigValue != null) {

					Set<String> majorMinorSet = new HashSet<String>();
					for (Config tableChildConfig : tableConfigValue.getChildren()) {
						Config majorCurrencyConfig = tableChildConfig.getChild(MAJOR_CURRENCY_KEY);
						String majorCurrency = majorCurrencyConfig.getTrimmedStringValue();

						Config minorCurrencyConfig = tableChildConfig.getChild(MINOR_CURRENCY_KEY);
						String minorCurrency = minorCurrencyConfig.getTrimmedStringValue();
						// Trimmed values are compared, so currencies that differ only in
						// surrounding spaces count as equal.
						if (majorCurrency.equals(minorCurrency)) {
							return String.format(
									"Currency pair should not be the same for major currency %s and minor currency %s.",
									majorCurrency, minorCurrency);
						}

						// Pairs are keyed by joining major then minor. Example: rows AAA/BBB then
						// BBB/AAA. The first adds AAABBB. The second adds BBBAAA, then finds
						// AAABBB, so it fails as a reverse mapping.
						String majorMinor = majorCurrency + minorCurrency;
						String minorMajor = minorCurrency + majorCurrency;

						// Set.add returns false when the key is already present, which marks a
						// repeated pair in the same direction.
						if (!majorMinorSet.add(majorMinor)) {
							return String.format(
									"Currency pair already exist for major currency %s and minor currency %s.",
									majorCurrency, minorCurrency);
						} else if (majorMinorSet.contains(minorMajor)) {
							return String.format(
									"The reverse mapping or currency pair already exist for major currency %s and minor currency %s.",
									majorCurrency, minorCurrency);
						}

						Config rateConfig = tableChildConfig.getChild(RATE_KEY);
						double rate = rateConfig.getDoubleValue();
						// Zero and negative rates are rejected. This check runs only after the
						// row's pair checks pass.
						if (rate <= 0) {
							return String.format("Currency rates must be greater than zero.");
						}

					}
				}
				return null;
			}

		});

		return tableConfig;
	}

	private List<ConfigDescription> getMajorMinorCurrencyTableConfigs() {
		// Builds the three required columns in the order major currency, minor currency, rate. The
		// table validator reads the cells by these same keys.
		List<ConfigDescription> tableConfigList = new ArrayList<ConfigDescription>();

		{
			ConfigDescription majorCurrencyConfig = new ConfigDescription();
			majorCurrencyConfig.setKey(MAJOR_CURRENCY_KEY);
			majorCurrencyConfig.setType(String.class);
			majorCurrencyConfig.setDescription(MAJOR_CURRENCY_DESCRIPTION);
			majorCurrencyConfig.setRequired(true);
			tableConfigList.add(majorCurrencyConfig);
		}

		{
			ConfigDescription minorCurrencyConfig = new ConfigDescription();
			minorCurrencyConfig.setKey(MINOR_CURRENCY_KEY);
			minorCurrencyConfig.setType(String.class);
			minorCurrencyConfig.setDescription(MINOR_CURRENCY_DESCRIPTION);
			minorCurrencyConfig.setRequired(true);
			tableConfigList.add(minorCurrencyConfig);
		}

		{
			ConfigDescription rateConfig = new ConfigDescription();
			rateConfig.setKey(RATE_KEY);
			// Typed as Double, matching the getDoubleValue read in the table validator.
			rateConfig.setType(Double.class);
			rateConfig.setDescription(RATE_COLUMN_DESCRIPTION);
			rateConfig.setRequired(true);
			tableConfigList.add(rateConfig);
		}

		return tableConfigList;
	}

	@Override
	public Map<Role, PluginAccessManager.Permission> getDefaultAccessLevels() {
		// Delegates entirely to the shared template utility; nothing here is specific to this
		// plugin.
		return PluginAccessTemplateUtil.getAdimOnlyPluginTemplate();
	}
}
