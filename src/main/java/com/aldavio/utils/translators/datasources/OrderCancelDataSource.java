/*
 * Reads one value from a ticket's latest OrderCancel for an outbound message, keyed either by
 * attribute name or by FIX tag number. Both getData variants try a reflected field first, then a
 * reflected getter named "get" plus the lowercased name, then the order's user-defined field. They
 * turn the result into a string. The two static maps are built once when the class loads and are
 * shared by every instance. Any exception during a lookup is logged, and the result stays an empty
 * string.
 */
package com.aldavio.utils.translators.datasources;

import com.brirador.base.Ticket;
import com.brirador.message.OrderCancel;
import com.brirador.utils.Log;
import com.aldavio.utils.translators.AldavioFIXFields;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.apache.commons.lang.StringUtils;

/**
 * Implementation of IDataSource interface to export OrderCancel message
 * by reflecting all the order cancel fields for outbound messages 
 */
public class OrderCancelDataSource implements IDataSource{

    /**
     * Reflected OrderCancel members, looked up by lowercased name and assigned only in the static
     * block.
     */
    private static HashMap fieldSet = null;
    private static HashMap methodSet = null;

    static{
        fieldSet = AldavioFIXFields.getFieldCollection(OrderCancel.class);
        methodSet = AldavioFIXFields.getMethodCollection(OrderCancel.class);
    }
    
    
    public OrderCancelDataSource(){}

    /**
     * returns a String containing the data in the order cancel fields
     */
    public String getData(Ticket ticket,String attributeName){
    	String data = "";
    	OrderCancel order = ticket.getLatestOrderCancel();
    	// Lowercased, so "ClOrdID" checks field key "clordid" and then getter key "getclordid".
    	String attribute = attributeName.toLowerCase();
    	try{
    		if(fieldSet.containsKey(attribute)){
    			Field field = (Field)fieldSet.get(attribute);
    			Object o = field.get(order);
    			data = o.toString();
    		}else if (methodSet.containsKey("get"+attribute)){
    			Method getMethod = (Method)methodSet.get("get"+attribute);
    			Object o = getMethod.invoke(order, null);
    			data = o.toString();
    		}else{//assume UDF
    			// Only a numeric name works here: "5001" reads user-defined field 5001, while a
    			// non-numeric name throws NumberFormatException, which is logged and yields "".
    			data = order.getUserDefinedField(Integer.parseInt(attribute));
    		}
    	}catch(Exception e){Log.error(getClass().getName(),"getData()","Caused by "+e);}
    	
    	return data;
    }
    
    /**
     * returns a String containing the data in the order cancel field for the FIX tag
     */
    public String getData(Ticket ticket,int attributeId) {
    
       	String data = "";
    	OrderCancel order = ticket.getLatestOrderCancel();
    	// Turns the tag number into a field name; the user-defined field at the same tag number is
    	// the fallback.
    	String fieldName = StringUtils.lowerCase(AldavioFIXFields.getFixTagName(attributeId));
    	try{
    		if(fieldSet.containsKey(fieldName)){
    			Field field = (Field)fieldSet.get(fieldName);
    			Object o = field.get(order);
    			data = o.toString();
    		}else if (methodSet.containsKey("get"+fieldName)){
    			Method getMethod = (Method)methodSet.get("get"+fieldName);
    			Object o = getMethod.invoke(order, null );
    			data = o.toString();
    		}else{
    			data = order.getUserDefinedField(attributeId);
    		}
    	}catch(Exception e){Log.error(getClass().getName(),"getData()","Caused by "+e);}
    	
    	return data;
    }
    
    /**
     * returns false
	 * @return 
     */
    public boolean isPassByValue(){
        return false;
    }
    

}
