/*
 * Parses a configured call such as name(arg,arg) into an IFunction whose arguments are getters
 * built by the translator factory, then evaluates it for each message, logging any failure and
 * returning the empty string instead.
 */
package com.aldavio.utils.grammar.configurable;

import com.brirador.message.Message;
import com.brirador.utils.Log;
import com.aldavio.utils.grammar.IGetter;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a wrapper implementation of IGetter to return the value by applying
 * the function execute(message)
 */

public class GetFromFunction implements IGetter<Message> {

	private final IFunction function;

	public GetFromFunction(String inputString,
			MessageTranslations messageTranslations) throws Exception {
		// The argument text runs from the first "(" to just before the last character, which is
		// taken to be ")"; for "left(55,3)" the name is "left" and the arguments "55,3".
		int startIndex = inputString.indexOf("(");
		int endIndex = inputString.length() - 1;

		List<String> tokens = ConfigGrammer.parseString(
				inputString.substring(startIndex + 1, endIndex));
		List<IGetter<Message>> getters = new ArrayList<IGetter<Message>>();
		if (tokens != null && !tokens.isEmpty()) {
			for (String token : tokens) {
				getters.add(ConfigurableTranslatorFactory.getInstance()
						.getGetter(token, messageTranslations));
			}
		}

		function = FunctionFactory.createFunction(
				inputString.substring(0, startIndex), getters);
		// Validating here makes a wrong argument count fail when the configuration is loaded, not
		// only on a message.
		function.validate();
	}

	@Override
	public Object get(Message param) {
		try {
			function.validate();
			return function.execute(param);

		} catch (Exception e) {
			Log.error(GetFromFunction.class.getSimpleName(), "get",
					e.getMessage(), e);
		}

		return "";

	}
}
