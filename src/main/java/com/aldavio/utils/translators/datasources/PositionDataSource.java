package com.aldavio.utils.translators.datasources;

import com.brirador.base.Position;
import com.brirador.base.Ticket;
import com.brirador.utils.Log;
import com.brirador.sahara.communicator.ZConnection;
import com.aldavio.utils.translators.AldavioFIXFields;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implementation of IDataSource interface to export Position message
 * by reflecting all the position fields for outbound messages 
 */
public class PositionDataSource implements IDataSource{

    private static HashMap fieldSet = null;
    private static HashMap methodSet = null;

    static{
        fieldSet = AldavioFIXFields.initializeFieldSet(Position.class);
        methodSet = AldavioFIXFields.initializeMethodSet(Position.class);
    }
    
    
    public PositionDataSource(){}

    /**
     * returns a String containing the data in a position tag
     */
    public String getData(Ticket ticket,String attributeName) {
    	String data = "";
    	// The position is found by the ticket symbol in the shared position collection.
    	Position position = ZConnection.getPositionCollection().getPosition(ticket.getSymbol());
    	String attribute = attributeName.toLowerCase();
    	try{
    		if(fieldSet.containsKey(attribute)){
    			Field field = (Field)fieldSet.get(attribute);
    			data = (String)field.get(position);
    		}else if (methodSet.containsKey("get"+attribute)){
    			Method method = (Method)methodSet.get("get"+attribute);
    			data = method.invoke(position,null).toString();
    		}else{
    			// The UDF lookup uses the attribute as given, not the lower-cased form.
    			data = position.getUDF(attributeName);
    		}
    	}catch(Exception e){Log.error(getClass().getName(),"getData()","Caused by "+e);}
    	
    	return data;
    }
    

    /**
     * this method is unsupported
     */
    public String getData(Ticket ticket,int attributeId){
        return null;    
    }
    
    /**
     * returns false because is passed by reference.
     * @return
     */
    public boolean isPassByValue(){
        return false;
    }

}
