/*
 * Declares a single configuration group at a fixed path. Its one child is a string setting that
 * holds the class name of the automatic acknowledge-and-fill handler. getConfigDescriptions builds
 * the group through getGroupConfigDescription, which adds the child built by autoFillExecutor.
 */
package configdescriptor;

import com.aldavio.configuration.ConfigDescription;
import com.aldavio.configuration.ConfigDescriptor;
import com.aldavio.utils.autoackfill.DefaultPaperOrdersAckFillHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Config descriptor to configure the bean parameters
 */
public class AutoAckFillConfigDescriptor implements ConfigDescriptor {

	private static final long serialVersionUID = 1L;

	public static final String CONFIG_PATH = "/Order Execution/AutoAckFillHandler";

	public interface CONFIG_PARAM_KEYS {
		public static final String AUTO_ACK_FILL_HANDLER_CLASS_KEY = "AutoAckFillHandler (Please enter the handler class name)";
	}

	@Override
	public List<ConfigDescription> getConfigDescriptions() {
		List<ConfigDescription> configDescriptions = new ArrayList<ConfigDescription>();
		try {
			// If building the group throws, the stack trace is printed and the list is returned
			// anyway, so callers get either one group or an empty list.
			configDescriptions.add(getGroupConfigDescription());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return configDescriptions;
	}

	/**
	 * Create a configuration group for the bean parameters.
	 *
	 * @return configGroup containing the config description.
	 */
	private ConfigDescription getGroupConfigDescription() {
		ConfigDescription configGroup = new ConfigDescription();
		configGroup.setKey(CONFIG_PATH);
		configGroup.setMultipleInstances(false);
		configGroup.addChild(autoFillExecutor());
		return configGroup;
	}

	/**
	 * Create a basic config descriptor to populate AutoFille Executor class name.
	 *
	 * @return autoFillExecutor Config Description.
	 */
	private ConfigDescription autoFillExecutor() {
		ConfigDescription autoFillExecutor = new ConfigDescription();
		autoFillExecutor.setKey(CONFIG_PARAM_KEYS.AUTO_ACK_FILL_HANDLER_CLASS_KEY);
		autoFillExecutor.setType(String.class);
		autoFillExecutor.setVariableName("autoFillExecutor");
		// The class name comes from the class reference, so this help text follows any rename of
		// the default handler class.
		autoFillExecutor.setDescription("Automatic Acknowledge and Fill handler classname implementing "
		      + DefaultPaperOrdersAckFillHandler.class.getName());
		return autoFillExecutor;
	}
}
