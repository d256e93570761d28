package com.aldavio.utils.translators;

import com.brirador.message.CancelReject;
import com.brirador.message.Execution;
import com.brirador.message.OrderCancel;
import com.brirador.message.OrderReplace;
import com.brirador.message.ZOrder;
import com.brirador.utils.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 
 * Class used to store Fix tags, messageto field mapping
 * and messagetype to field mapping
 * 
 */
public class AldavioFIXFields {
	
	//Hashmap to store messageType2FieldMap
	//key is message type
	//value is Hashmap of Field Name Field Map
	private static HashMap fieldSetMap = new HashMap();
	
	//Hashmap to store messageType2MethodMap
	//key is message type
	//value is Hashmap of Method Name Method Map
	private static HashMap methodSetMap = new HashMap();
	
	//String array to store tag number to Fix Tag name mapping
	private static String fixTag2FieldNameMap[] = new String[500];
	
	//Hashmap to store fix Tag name to tag number mapping
	//key is field name
	//value is Integer tag number
	private static HashMap fieldName2FixTagNumberMap = new HashMap();
	
	//Hash map to store Fix Tag number to FixTag Data Type name mapping
	//key is fixTagNumber
	//values is FixTagDataType
	private static HashMap fixTag2DataTypeMap = new HashMap();
	
	private static String className = "AldavioFIXFields";
	
	//File names used for loading and reading field to Fix Tag name mapping
	private static String FIXTAGS_MAPPING_FILE = "FixTags.csv";
	
	private static String ALDAVIO_FIXFIELDS_MAPPING_FILE = "AldavioFixFields.csv";
	
	//Static block puts everything into the maps.
	static{
		
		// The static block fills every map when the class is first used. Later lookups depend on
		// the CSV resources being on the classpath beside this class.
		Log.notice(className, "init()", "Version 20090617 1.2");		
		
		loadFieldMethodCollection();
				
		loadFixTagsMapping();
		
		loadFixFieldTypeMapping();
	}
	
	/**
	 * Method to load FieldMethodCollection
	 */
	private static void loadFieldMethodCollection()
	{
		// The maps are keyed by the Class object. getFieldCollection returns null for any other
		// class.
		fieldSetMap.put(ZOrder.class, initializeFieldSet(ZOrder.class));
		fieldSetMap.put(OrderReplace.class, initializeFieldSet(OrderReplace.class));
		fieldSetMap.put(OrderCancel.class, initializeFieldSet(OrderCancel.class));
		fieldSetMap.put(Execution.class, initializeFieldSet(Execution.class));
		fieldSetMap.put(CancelReject.class, initializeFieldSet(CancelReject.class));
		
		methodSetMap.put(ZOrder.class, initializeMethodSet(ZOrder.class));
		methodSetMap.put(OrderReplace.class, initializeMethodSet(OrderReplace.class));
		methodSetMap.put(OrderCancel.class, initializeMethodSet(OrderCancel.class));
		methodSetMap.put(Execution.class, initializeMethodSet(Execution.class));
		methodSetMap.put(CancelReject.class, initializeMethodSet(CancelReject.class));
	}
	
	/**
	 * Method to return fix tag name for a given fix tag number
	 * @param tagNumber
	 * @return
	 */
	public static String getFixTagName(int tagNumber)
	{
		// Negative numbers are not checked and throw ArrayIndexOutOfBoundsException. Numbers
		// inside the range but absent from the file return null, not "".
		if(tagNumber >= fixTag2FieldNameMap.length)
			return "";
		
		return fixTag2FieldNameMap[tagNumber];
	}
	
	/**
	 * Method to return fix tag number for a given fix tag field name
	 * @param fieldName
	 * @return
	 */
	public static Integer getFixTagNumber(String fieldName)
	{
		// Keys are stored lower-cased, so the name must be passed in lower case to match.
		return (Integer)fieldName2FixTagNumberMap.get(fieldName);
	}
	
	/**
	 * Method to return aldavio fix tag data type for a given fix tag number
	 * @param tagNumber
	 * @return
	 */
	public static String getAldavioFixFieldDataType(int tagNumber)
	{
		// The int is autoboxed to Integer to match the keys stored by loadFixFieldTypeMapping.
		return (String)fixTag2DataTypeMap.get(tagNumber);
	}
	
	
	/**
	 * Method for adding public field items to a hashmap for a specified class 
	 * 
	 * @param clazz
	 * @return
	 */
	public static HashMap initializeFieldSet(Class clazz)
	{
		HashMap fieldMap = new HashMap();
		//Retrieve all accessible fileds (only public) from the specified class
		Field[] fields = clazz.getFields();
						
		//get fields and their names
		for(int i = 0; i < fields.length; i++)
		{
			// Names are lower-cased, so two public fields differing only in case would collide and
			// the later one wins.
			fieldMap.put(fields[i].getName().toLowerCase(), fields[i]); 
		}
		
		return fieldMap;
	}	
	
	/**
	 * Method for adding public method items to a hashmap object for a specified class
	 * @param clazz
	 * @return
	 */
	public static HashMap initializeMethodSet(Class clazz)
	{
		HashMap methodSet = new HashMap();
		Method[] methods = clazz.getMethods();
				
		for(int i = 0; i < methods.length; i++)
		{
			// Overloaded methods share a name, so only the last one returned by getMethods is
			// kept, and that order is not specified.
			methodSet.put(methods[i].getName().toLowerCase(), methods[i]);
		}
		
		return methodSet;
	}
	
	/** 
	 * Method to return Field collection for a specified class
	 * @param clazz
	 * @return
	 */
	public static HashMap getFieldCollection(Class clazz)
	{
		return (HashMap)fieldSetMap.get(clazz);
	}
	
	/** 
	 * Method to return Method collection for a specified class
	 * @param clazz
	 * @return
	 */
	public static HashMap getMethodCollection(Class clazz)
	{
		return (HashMap)methodSetMap.get(clazz);
	}
	
	/**
	 * This method uses FixTags.csv file, which contains the list of
	 * all the fix tags used.
	 * 
	 * The method loads fixTag2FieldNameMap and fieldName2FixTagNumberMap
	 * 
	 */
	private static void loadFixTagsMapping(){
		
		BufferedReader reader = null;
		InputStreamReader streamReader = null;
		
		try
		{
												
			// A missing resource gives a null stream, and the InputStreamReader constructor
			// throws. The catch logs it, and the finally then hits a null reader.
			streamReader = new InputStreamReader(AldavioFIXFields.class.getResourceAsStream(FIXTAGS_MAPPING_FILE));
			
			reader = new BufferedReader(streamReader);
			
			String strLine = "";
			int tagNumber = 0;
			while((strLine = reader.readLine()) != null)
			{
				if(strLine.startsWith("#") )
				{
					//If line starts with a hash then it is a comment, don't consider it
					continue;
				}
				String columns[] = strLine.split(",");
				
				if(columns.length < 2)
				{
					//All lines have atleast 2 values
					continue;
				}
				
				//store the field and mapping in the hashmap
				tagNumber = Integer.parseInt(columns[0]);
				String fixTagName = columns[1].toLowerCase();
				// Tag numbers of 500 or more get no name by number, as getFixTagName answers "" for
				// them. A non-numeric first column throws and aborts the whole load.
				if(tagNumber < fixTag2FieldNameMap.length)
					fixTag2FieldNameMap[tagNumber] = fixTagName;
				fieldName2FixTagNumberMap.put(fixTagName, new Integer(tagNumber));
				
			}	
			
		}
		catch (Exception e)
		{
			Log.notice(className, "loadFixTagsMapping()", "Error in loading Fix Tag mapping file " + e);
		}
		finally
		{
			try
			{
				// reader is null if the reader was never opened. The resulting
				// NullPointerException is caught and logged as a close error.
				reader.close();
			}
			catch(Exception ex)	
			{
				Log.notice(className, "loadFixTagsMapping()", "Error in closing Fix Tag mapping file " + ex);
			}
		}
		
	}
	
	/**
	 * This method uses AldavioFixFields.csv file, which contains the list of
	 * aldavio fix tags along with the data type
	 * 
	 * The method loads fixTag2DataTypeMap
	 * 
	 */
	private static void loadFixFieldTypeMapping(){
		
		BufferedReader reader = null;
		InputStreamReader streamReader = null;
		
		try
		{
												
			streamReader = new InputStreamReader(AldavioFIXFields.class.getResourceAsStream(ALDAVIO_FIXFIELDS_MAPPING_FILE));
			
			reader = new BufferedReader(streamReader);
			
			String strLine = "";
			int tagNumber = 0;
			while((strLine = reader.readLine()) != null)
			{
				if(strLine.startsWith("#") )
				{
					//If line starts with a hash then it is a comment, don't consider it
					continue;
				}
				String columns[] = strLine.split(",");
				
				if(columns.length < 3)
				{
					//All lines have atleast 3 values
					continue;
				}
				
				//store the field and mapping in the hashmap
				tagNumber = Integer.parseInt(columns[0]);
				// The third column is the data type. The second column is ignored here.
				String value = columns[2];
				fixTag2DataTypeMap.put(tagNumber, value);
				
			}	
			
		}
		catch (Exception e)
		{
			Log.notice(className, "loadFixFieldTypeMapping()", "Error in loading Aldavio Fix Field mapping file " + e);
		}
		finally
		{
			try
			{
				reader.close();
			}
			catch(Exception ex)	
			{
				Log.notice(className, "loadFixFieldTypeMapping()", "Error in closing Aldavio Fix Field mapping file " + ex);
			}
		}
		
	}	
}
