package com.aldavio.utils.translators.datasources;

import com.brirador.base.Ticket;

/**
 * When a string contains delimiter(s), this datasource will return
 * the string after the first delimiter occurrence. This can be used
 * with the ProfileDataSource when the profile contains delimited data  
 */
public class GetStringAfterDelimiter implements IDataSource{
	
	public static final String DELIMITER = ".";
	
	/***
	 * returns the string after the first delimiter
	 */
	public String getData(Ticket ticket,String attributeName) {

		String returnValue = "";
		if (attributeName != null){
			// indexOf matches "." literally, and only its first occurrence, so "a.b.c" returns
			// "b.c".
			int index = attributeName.indexOf (DELIMITER);
			// With no delimiter the result is empty, not the input.
			if (index != -1)
				returnValue = attributeName.substring(index+1);
		}

		return returnValue;
	}
	
	/***
	 * returns null . this is unsupported
	 */
	public String getData(Ticket ticket,int attributeId) {

		return null;// this method is unsupported

	}
	
	/**
	 * @return whether this datasource can be modified/passed by reference.
	 * Should return false if the datasource does not store data in memory,
	 * for example, a datasource which generates sequence numbers
	 */
	public boolean isPassByValue(){
		return true;
	}

}
