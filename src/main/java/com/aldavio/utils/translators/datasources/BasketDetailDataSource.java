package com.aldavio.utils.translators.datasources;

import com.brirador.base.BasketSymbolStatus;
import com.brirador.base.Ticket;
import com.brirador.utils.Log;
import com.aldavio.utils.translators.AldavioFIXFields;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implementation of IDataSource interface to export Basket detail message
 * by reflecting all the BasketDetail fields for outbound messages 
 */
public class BasketDetailDataSource implements IDataSource{

    private static HashMap fieldSet = null;
    private static HashMap methodSet = null;

    static{
        fieldSet = AldavioFIXFields.initializeFieldSet(BasketSymbolStatus.class);
        methodSet = AldavioFIXFields.initializeMethodSet(BasketSymbolStatus.class);
    }
    
    public BasketDetailDataSource(){}

    /**
     * returns the data specified in the attribute name
     */
    public String getData(Ticket ticket,String attributeName) {
        // Any exception, including a failed cast to String, leaves this empty value in place.
        String data = "";
        // The detail row is chosen by the ticket's own symbol within its basket.
        BasketSymbolStatus bss = ticket.getBasket().getSymbol(ticket.getSymbol());
        String attribute = attributeName.toLowerCase();
        try{
            if(fieldSet.containsKey(attribute)){
                Field field = (Field)fieldSet.get(attribute);
                data = (String)field.get(bss);
            }else if (methodSet.containsKey("get"+attribute)){
                Method method = (Method)methodSet.get("get"+attribute);
                data = (String)method.invoke(bss,null);
            }else{//assume UDF
                // Unmatched names are read as user-defined fields of the symbol status.
                data = bss.getUDF(attribute);
            }
        }catch(Exception e){Log.error(getClass().getName(),"getData()","Caused by "+e);}
        
        return data;
    }
    
    
    /**
     * this method is unsupported    
     */
    public String getData(Ticket ticket,int attributeId) {
        return null;
    }
    
    /**
     * returns false because is passed by reference.
     * @return
     */
    public boolean isPassByValue(){
        return false;
    }
    
    /**
     * returns false
     */
    public boolean isWritable(){
        return false;
    }

}
