package com.aldavio.utils.translators.datasources;

import com.brirador.base.Ticket;

/**
 * When a string contains delimiter(s), this datasource will return
 * the string before the first delimiter occurrence
 */
public class GetStringBeforeDelimiter implements IDataSource {
	public static final String DELIMITER = ".";

	/***
	 * returns the data value specified in the attribute name
	 */
	public String getData(Ticket ticket,String attributeName) {
		String returnValue = "";// default to blank

		if (attributeName != null){
			// Only the first delimiter counts, so "a.b.c" returns "a".
			int index = attributeName.indexOf (DELIMITER);
			// An input with no delimiter, or a null input, returns the empty string.
			if (index != -1) {
				returnValue = attributeName.substring(0, index);
			}
		}    		

		return returnValue;
	}	
	/***
	 * this method is unsupported
	 */
	public String getData(Ticket ticket,int attributeId) {
		return null;

	}
	/**
	 * @return false since it does not store the data in memory
	 */
	public boolean isWritable(){
		return false;
	}
	
	/**
	 * @return true since the return value has no unique ID
	 */
	public boolean isPassByValue(){
		return true;
	}
}
