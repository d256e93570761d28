/*
 * Splits a string carried on an order, cancel, replace, execution or cancel-reject message at the
 * last occurrence of a delimiter and stores both parts back on the same message as user-defined
 * fields. Each of the five overrides runs the same steps. It blanks the two result fields, picks
 * the source string and the delimiter from user-defined fields with fallbacks, then writes the two
 * parts computed by the shared DefaultTranslatorMethods instance. The message is changed in place
 * and also returned.
 */
package com.aldavio.utils.grammar.configurable;

import com.brirador.config.AbstractTranslator;
import com.brirador.message.CancelReject;
import com.brirador.message.Execution;
import com.brirador.message.OrderCancel;
import com.brirador.message.OrderReplace;
import com.brirador.message.TicketMessage;
import com.brirador.message.ZOrder;
import com.aldavio.utils.translators.DefaultTranslatorMethods;

public class GetPartsOfString extends AbstractTranslator implements ReservedTags {

	/**
	 * Fallback used when the STRING_DELIMITER field is null or zero-length; a delimiter made only
	 * of spaces is kept as it is.
	 */
	public static final String DEFAULT_DELIMITER = ".";

	@Override
	public TicketMessage setOrderCancelSpecificData(OrderCancel message) throws Exception {
		// Blanking the outputs first means that if either split call below throws, the message
		// carries empty parts rather than results left from an earlier pass over the same message.
		clearPreviousResults(message);
		// A null or zero-length STRING_TO_BE_SPLIT field falls back to the symbol with its suffix,
		// so with no configuration the symbol itself is split.
		String sourceString = message.getUserDefinedField(STRING_TO_BE_SPLIT);
		if ((sourceString == null) || (sourceString.length() == 0)) {
			sourceString = message.getSymbolWithSuffix();
		}

		String delimiter = message.getUserDefinedField(STRING_DELIMITER);
		if (delimiter == null || delimiter.length() == 0) {
			delimiter = DEFAULT_DELIMITER;
		}

		// The left part is written before the right; each is whatever the before-last and
		// after-last helpers return for the chosen source and delimiter.
		message.setUserDefinedField(STRING_LEFT_OF_DELIMITER,
				DefaultTranslatorMethods.getInstance().getStringBeforeLastDelimiter(sourceString, delimiter));
		message.setUserDefinedField(STRING_RIGHT_OF_DELIMITER,
				DefaultTranslatorMethods.getInstance().getStringAfterLastDelimiter(sourceString, delimiter));
		return message;
	}

	/**
	 * Same steps as the cancel override, applied to a replace message.
	 */
	@Override
	public TicketMessage setOrderReplaceSpecificData(OrderReplace message) throws Exception {
		clearPreviousResults(message);
		String sourceString = message.getUserDefinedField(STRING_TO_BE_SPLIT);
		if ((sourceString == null) || (sourceString.length() == 0)) {
			sourceString = message.getSymbolWithSuffix();
		}

		String delimiter = message.getUserDefinedField(STRING_DELIMITER);
		if (delimiter == null || delimiter.length() == 0) {
			delimiter = DEFAULT_DELIMITER;
		}

		message.setUserDefinedField(STRING_LEFT_OF_DELIMITER,
				DefaultTranslatorMethods.getInstance().getStringBeforeLastDelimiter(sourceString, delimiter));
		message.setUserDefinedField(STRING_RIGHT_OF_DELIMITER,
				DefaultTranslatorMethods.getInstance().getStringAfterLastDelimiter(sourceString, delimiter));
		return message;
	}

	/**
	 * Same steps, applied to a ZOrder message.
	 */
	@Override
	public TicketMessage setOrderSpecificData(ZOrder message) throws Exception {
		clearPreviousResults(message);
		String sourceString = message.getUserDefinedField(STRING_TO_BE_SPLIT);
		if ((sourceString == null) || (sourceString.length() == 0)) {
			sourceString = message.getSymbolWithSuffix();
		}

		String delimiter = message.getUserDefinedField(STRING_DELIMITER);
		if (delimiter == null || delimiter.length() == 0) {
			delimiter = DEFAULT_DELIMITER;
		}

		message.setUserDefinedField(STRING_LEFT_OF_DELIMITER,
				DefaultTranslatorMethods.getInstance().getStringBeforeLastDelimiter(sourceString, delimiter));
		message.setUserDefinedField(STRING_RIGHT_OF_DELIMITER,
				DefaultTranslatorMethods.getInstance().getStringAfterLastDelimiter(sourceString, delimiter));
		return message;
	}

	/**
	 * Same steps, applied to an Execution message.
	 */
	@Override
	public TicketMessage setExecutionSpecificData(Execution message) throws Exception {
		clearPreviousResults(message);
		String sourceString = message.getUserDefinedField(STRING_TO_BE_SPLIT);
		if ((sourceString == null) || (sourceString.length() == 0)) {
			sourceString = message.getSymbolWithSuffix();
		}

		String delimiter = message.getUserDefinedField(STRING_DELIMITER);
		if (delimiter == null || delimiter.length() == 0) {
			delimiter = DEFAULT_DELIMITER;
		}

		message.setUserDefinedField(STRING_LEFT_OF_DELIMITER,
				DefaultTranslatorMethods.getInstance().getStringBeforeLastDelimiter(sourceString, delimiter));
		message.setUserDefinedField(STRING_RIGHT_OF_DELIMITER,
				DefaultTranslatorMethods.getInstance().getStringAfterLastDelimiter(sourceString, delimiter));
		return message;
	}

	/**
	 * Differs from the other overrides only in its fallback: when no source string is configured,
	 * a cancel reject splits its plain symbol, with no suffix, and it returns the CancelReject
	 * type.
	 */
	@Override
	public CancelReject setCancelRejectSpecificData(CancelReject message) throws Exception {
		clearPreviousResults(message);
		String sourceString = message.getUserDefinedField(STRING_TO_BE_SPLIT);
		if ((sourceString == null) || (sourceString.length() == 0)) {
			sourceString = message.getSymbol();
		}

		String delimiter = message.getUserDefinedField(STRING_DELIMITER);
		if (delimiter == null || delimiter.length() == 0) {
			delimiter = DEFAULT_DELIMITER;
		}

		message.setUserDefinedField(STRING_LEFT_OF_DELIMITER,
				DefaultTranslatorMethods.getInstance().getStringBeforeLastDelimiter(sourceString, delimiter));
		message.setUserDefinedField(STRING_RIGHT_OF_DELIMITER,
				DefaultTranslatorMethods.getInstance().getStringAfterLastDelimiter(sourceString, delimiter));
		return message;
	}

	/**
	 * Sets both output fields to the empty string; every override calls this first.
	 */
	private void clearPreviousResults(TicketMessage message) {
		message.setUserDefinedField(STRING_LEFT_OF_DELIMITER, "");
		message.setUserDefinedField(STRING_RIGHT_OF_DELIMITER, "");
	}

}
