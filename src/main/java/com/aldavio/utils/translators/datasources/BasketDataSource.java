package com.aldavio.utils.translators.datasources;

import com.brirador.base.Basket;
import com.brirador.base.Ticket;
import com.brirador.utils.Log;
import com.aldavio.utils.translators.AldavioFIXFields;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implementation of IDataSource interface to export Basket message
 * by reflecting all the basket fields for outbound messages 
 */
public class BasketDataSource implements IDataSource{

    private static HashMap fieldSet = null;
    private static HashMap methodSet = null;

    static{
        fieldSet = AldavioFIXFields.initializeFieldSet(Basket.class);
        methodSet = AldavioFIXFields.initializeMethodSet(Basket.class);
    }
    
    
    public BasketDataSource(){}
    /**
     * returns the basket value specified in the attribute name
     */
    public String getData(Ticket ticket,String attributeName){

    	// Every failure in the try block is swallowed, so a lookup error returns the empty string
    	// rather than throwing.
    	String data = "";
    	Basket basket = ticket.getBasket();
    	// Keys are matched in lower case, so "BasketID" and "basketid" resolve to the same member.
    	String attribute = attributeName.toLowerCase();
    	try{
    		if(fieldSet.containsKey(attribute)){
    			Field field = (Field)fieldSet.get(attribute);
    			data = (String)field.get(basket);
    		}else if (methodSet.containsKey("get"+attribute)){
    			Method method = (Method)methodSet.get("get"+attribute);
    			data = (String)method.invoke(basket,null);
    		}else{//if not a member variable, assume it is a UDF
    			// Names that are neither a field nor a getter fall through to the basket's UDF
    			// lookup.
    			data = basket.getUDF(attribute);
    		}
    	}catch(Exception e){Log.error(getClass().getName(),"getData()","Caused by "+e);}
    	
    	return data;
    }
    
    
    /**
     * this method will not be supported
     */
    public String getData(Ticket ticket,int attributeId) {
        return null;
    }
    
    /**
     * is this datasource is passed by value or reference
     * @return
     */
    public boolean isPassByValue(){
        return false;
    }

}
