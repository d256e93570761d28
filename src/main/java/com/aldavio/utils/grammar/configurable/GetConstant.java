/*
 * Returns one fixed string for every message, with escaping backslashes removed once at
 * construction.
 */
package com.aldavio.utils.grammar.configurable;

import com.brirador.message.Message;
import com.aldavio.utils.grammar.IGetter;

/**
 * Simple constant accessor.
 */
public class GetConstant implements IGetter<Message> {

	private final String constant;

	public GetConstant(String constant) {
		// drop escaping backslashes, e.g. \' becomes '
		StringBuilder sb = new StringBuilder(constant);
		// After a deletion, i++ skips the character that moved into slot i, so a doubled backslash
		// keeps one: \\ becomes \.
		for (int i = 0, cnt = sb.length(); i < cnt; i++) {
			if (sb.charAt(i) == '\\') {
				sb.deleteCharAt(i);
				cnt = sb.length();
			}
		}

		this.constant = sb.toString();

	}

	@Override
	public String get(Message message) {
		return constant;
	}

}
