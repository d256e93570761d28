package com.aldavio.utils.grammar.configurable;

import com.brirador.message.Message;
import com.aldavio.configuration.mapping.CustomMappingAccess;
import com.aldavio.utils.grammar.IGetter;
import com.aldavio.utils.grammar.IncorrectConfigGrammerException;
import com.aldavio.utils.translators.GetMessageField;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * This implementation of IFunction looks up the value in
 * the Custom Mapping
 */
public class CustomMappingLookupFunction extends AbstractFunction {

	public CustomMappingLookupFunction(List<IGetter<Message>> getters) {
		super(getters);
	}

	@Override
	public String getDescription() {
		return "Returns the value defined in the \"/System Settings/Custom Mappings\" Config" +
				"treating the first argument defined as Config Instance name and second argument as Key";
	}

	@Override
	public void validate() throws Exception {
		// Exactly two getters are required: the config instance name first, then the key.
		if (getters == null || getters.size() != 2) {
			throw  new IncorrectConfigGrammerException("There should be exactly two arguments passed in cmlookup Function.");
		}
	}

	/**
	 * Returns the value defined in the Custom Mapping for a given path and key.
	 * The first getter gives the Config Instance name and the second one the Key.
	 * @param msg
	 */
	@Override
	public Object execute(Message msg) throws Exception {
		String configInstanceName = GetMessageField.getFormattedString(getters.get(0).get(msg));
		String key = GetMessageField.getFormattedString(getters.get(1).get(msg));
		Object value =CustomMappingAccess.getMappedValue(configInstanceName, key);
		// A blank string becomes "". An empty list falls back to the key itself, and a non-empty
		// list is joined, so [A, B] becomes "A,B". Any other value, including null, is returned as
		// it is.
		if (value instanceof String && StringUtils.isBlank((String)value)) {
			value = "";
		} else if (value instanceof List) {
			if (CollectionUtils.isEmpty((List<String>)value)) {
				value =key;
			} else {
				value = StringUtils.join((List<String>)value, ",");
			}
		}
    return value;
	}

}
