package com.aldavio.utils.grammar.configurable;

import com.brirador.message.Message;
import com.aldavio.utils.grammar.IGetter;
import com.aldavio.utils.grammar.IncorrectConfigGrammerException;

import java.util.List;

/**
 * Factory class to create IFunction implementations. All possible function
 * names are defined as static constants in this class
 */
public class FunctionFactory {

	public static final String RIGHT = "right";
	public static final String LEFT = "left";
	public static final String RIGHTCHARS = "rightchars";
	public static final String LEFTCHARS = "leftchars";
	public static final String CONCAT = "concat";
	public static final String CUSTOM_MAPPING_LOOKUP = "cmlookup";

        // private to prevent this class from instantiated
	private FunctionFactory() 
	{
	}

	/**
	 * does the given string begin with the name of some known function
	 * 
	 * @param configString
	 */
	public static boolean isFunction(String configString) {
		// This is a case-sensitive prefix test, while createFunction matches case-insensitively.
		// Any string with a bracket starting with "left", "right", "concat" or "cmlookup" passes,
		// even if its full name is unknown; one without a bracket is not a function.
		return configString.indexOf(ConfigGrammer.KEYWORDS.OPENING_BRACKET) > 0 && (configString.startsWith(RIGHT)
				|| configString.startsWith(LEFT)
				|| configString.startsWith(RIGHTCHARS)
				|| configString.startsWith(LEFTCHARS)
				|| configString.startsWith(CONCAT) 
				|| configString.startsWith(CUSTOM_MAPPING_LOOKUP)
				);
	}

	/**
	 * creates and returns a concrete instance of IFunction corresponding to the
	 * given name, and backed by the given IGetter`s
	 * 
	 * @param functionName
	 * @param getters
	 */
	public static IFunction createFunction(String functionName,
			List<IGetter<Message>> getters) {
		// The whole name must match, ignoring case. A name that passed isFunction but matches none
		// of these still throws IncorrectConfigGrammerException.
		if (RIGHT.equalsIgnoreCase(functionName))
			return new RightFunction(getters);
		if (LEFT.equalsIgnoreCase(functionName))
			return new LeftFunction(getters);
		if (RIGHTCHARS.equalsIgnoreCase(functionName))
			return new RightCharsFunction(getters);
		if (LEFTCHARS.equalsIgnoreCase(functionName))
			return new LeftCharsFunction(getters);
		if (CONCAT.equalsIgnoreCase(functionName))
			return new ConcatFunction(getters);
		if (CUSTOM_MAPPING_LOOKUP.equalsIgnoreCase(functionName))
			return new CustomMappingLookupFunction(getters);

		throw new IncorrectConfigGrammerException(
				"Found incorrect name of function: " + functionName);

	}

}
