package com.aldavio.message;

/**
 * FIX field values.
 */
public final class FixConstant {

	private FixConstant() {
	}

	/** ExecType (tag 150) values. */
	public static final class ExecType {
		/**
		 * The values are the strings as they appear in the message, not numbers.
		 */
		public static final String PARTIAL_FILL = "1";
		public static final String FILL = "2";

		private ExecType() {
		}
	}
}
