package com.aldavio.utils.grammar.configurable;

/**
 * Negative tag numbers, set apart from the positive ones parsed from configuration, that key the
 * backed-up order symbol and sub-IDs and the parts of a split string.
 */
public interface ReservedTags {
	public final static int INBOUND_ORDER_SYMBOL_BACKUP_TAG = -1201;
	public final static int INBOUND_ORDER_SENDERSUBID_BACKUP_TAG = -1202;
	public final static int INBOUND_ORDER_TARGETSUBID_BACKUP_TAG = -1203;

	public final static int STRING_TO_BE_SPLIT = -1205;
	public final static int STRING_LEFT_OF_DELIMITER = -1206;
	public final static int STRING_RIGHT_OF_DELIMITER = -1207;
	public final static int STRING_DELIMITER = -1208;
}
