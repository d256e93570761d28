package com.aldavio.utils.translators.datasources;

import com.brirador.base.Ticket;
import com.brirador.message.ZOrder;
import com.brirador.utils.Log;
import com.aldavio.utils.translators.AldavioFIXFields;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.apache.commons.lang.StringUtils;

/**
 * Implementation of IDataSource interface to export ZOrder message
 * by reflecting all the order ticket fields for outbound messages 
 */
public class ZOrderDataSource implements IDataSource{

    private static HashMap fieldSet = null;
    private static HashMap methodSet = null;

    static{
        fieldSet = AldavioFIXFields.getFieldCollection(ZOrder.class);
        methodSet = AldavioFIXFields.getMethodCollection(ZOrder.class);
    }
    
    
    public ZOrderDataSource(){}

    /**
     * returns a String containing the value of the zorder field
     * reflects the value from the corresponding member variable
     */
    public String getData(Ticket ticket,String attribute){
    	String data = "";
    	ZOrder order = ticket.getOrder();
    	// Lookup keys are lower-cased so they match the field and method collections.
    	attribute = attribute.toLowerCase();
    	try{
    		if(fieldSet.containsKey(attribute)){
    			Field field = (Field)fieldSet.get(attribute);
    			Object o = field.get(order);
    			// A null field value throws here, and the result falls back to empty after
    			// logging.
    			data = o.toString();
    		}else if (methodSet.containsKey("get"+attribute)){
    			Method getMethod = (Method)methodSet.get("get"+attribute);
    			Object o = getMethod.invoke(order, null);
    			data = o.toString();
    		}else{
    			// A name that is not a member must be a numeric UDF tag, or the error is logged
    			// and empty is returned.
    			data = order.getUserDefinedField(Integer.parseInt(attribute));
    		}
    	}catch(Exception e){Log.error(getClass().getName(),"getData()","Caused by "+e);}
    	
    	return data;
    }
    
    
    /**
     * returns a String containing the value of the zorder field
     * reflects the value from the corresponding member variable
     */
    public String getData(Ticket ticket,int attributeId) {
    
       	String data = "";
    	ZOrder order = ticket.getOrder();
    	// A tag with no name has a null field name and falls through to the UDF lookup.
    	String fieldName = StringUtils.lowerCase(AldavioFIXFields.getFixTagName(attributeId));
    	try{
    		if(fieldSet.containsKey(fieldName)){
    			Field field = (Field)fieldSet.get(fieldName);
    			Object o = field.get(order);
    			data = o.toString();
    		}else if (methodSet.containsKey("get"+fieldName)){
    			Method getMethod = (Method)methodSet.get("get"+fieldName);
    			Object o = getMethod.invoke(order, null);
    			data = o.toString();
    		}else{
    			// If no member matches, the raw tag is used as the UDF key.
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
