package com.aldavio.utils.translators.datasources;

import com.brirador.base.Ticket;

/**
 * Interface to which data extracted from the blotter
 * has to be implemented for retrieving the data
 * 
 * The convention followed is the prefix 'z' next to each of the field's implementation of 
 * IDataSource except for ProfileDataSource. This is to differentiate between the 
 * fields in different blotters. 
 * For example: zOrder for order ticket message fields, zcancel for order cancel message fields
 */
public interface IDataSource
{	
	/**
	 * These are type keys; the values are lower case, and two contain a space.
	 */
	String ZORDER 		= "order";
	String ORDERREPLACE = "replace";
	String ORDERCANCEL 	= "cancel";

	String EXECUTION 	= "execution";
	String SMF 			= "smf";
	String INBOUND_ORDER = "inbound";
	String BASKET 		= "basket";
	String BASKET_DETAIL= "basket detail";

	String WAVE 		= "wave";
	String WAVE_DETAIL	= "wave detail";

	String POSITION 	= "position";

	/**
	 * returns the data specified by the attribute used
	 * in implementation classes for FIX fields
	 * @param attributeName data requested by a String 
	 * @return 
	 */
	public String getData(Ticket ticket,String attributeName);

	/**
	 * returns the data specified by the attribute used
	 * in implementation classes for FIX fields
	 * @param attributeId data requested by an int
	 * @return 
	 */
	public String getData(Ticket ticket,int attributeId);

	/** returns whether this datasource can be modified/passed by reference.
	 * Should return false if the datasource does not store data in memory,
	 * for example, a datasource which generates sequence numbers
	 * 
	 * @return 
	 */
	public boolean isPassByValue();


}
