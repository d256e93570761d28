package com.aldavio.utils.translators;

import com.brirador.base.Allocation;
import com.brirador.base.Basket;
import com.brirador.base.BasketSymbolStatus;
import com.brirador.base.Position;
import com.brirador.base.Ticket;
import com.brirador.base.UdfContainer;
import com.brirador.base.Wave;
import com.brirador.message.Message;
import com.brirador.message.ZOrder;
import com.brirador.neuron.client.GroupedTableModel;
import com.brirador.neuron.data.AbstractAccessMethod;
import com.brirador.neuron.data.BasketMethods;
import com.brirador.neuron.data.BssMethods;
import com.brirador.neuron.data.PositionMethods;
import com.brirador.neuron.data.TicketMethods;
import com.aldavio.utils.grammar.IGetter;
import com.aldavio.utils.grammar.IncorrectConfigGrammerException;
import com.aldavio.utils.grammar.configurable.GetRepeatingTagValue;
import com.aldavio.utils.grammar.configurable.GetTagValue;

import java.util.HashMap;

/**
 * This will be used to fetch objects from
 * thick client using reflection. It is required if we
 *  arbritrary value from the thick client GUI. We have
 *  to have an implementation of this class for each 
 *  of the implementation of the existing BLOTTER 
 *  in the thick client.
 * 
 *
 */
public abstract class AbstractBlotterAccessor {
	
	/**
	 * Keyed by mnemonic; the inner map is keyed by upper-cased column name so lookups ignore case.
	 */
	private static final HashMap<String, HashMap<String, AbstractAccessMethod>> blotterColumnMap = new HashMap<String, HashMap<String, AbstractAccessMethod>>();		
	private static final HashMap<String, BLOTTER> blotterObjectMap = new HashMap<String, BLOTTER>();
	
    private static void initialiseBlotterMap(BLOTTER blotter){
		// The constants are still null when the enum loads first; its own static block adds them.
		if(blotter == null){
			return;
		}
		HashMap<String, AbstractAccessMethod> columnMap = null;
		
		// Several constants share a mnemonic ("B", "BD"); their columns are merged into one map,
		// with later entries overwriting same-named columns.
		if(blotterColumnMap.containsKey(blotter.getMnemonic())){
			columnMap = blotterColumnMap.get(blotter.getMnemonic());
		}else{
			columnMap = new HashMap<String, AbstractAccessMethod>();
		}
		
		for (AbstractAccessMethod accessMethod : blotter.getAccessMethods()) {
			columnMap.put(accessMethod.getColumnName().toUpperCase(), accessMethod);
		}
		
		blotterColumnMap.put(blotter.getMnemonic(), columnMap);
		// For shared mnemonics the last-initialised constant wins, e.g. "B" maps to
		// INDEXBASKET_BLOTTER after the static block.
		blotterObjectMap.put(blotter.getMnemonic(), blotter);
	}
	
	/**
	 * For each of the blotter add it to the 
	 * enum with all required properties.
	 *
	 */
	public enum BLOTTER{
		
	  /**
	   * Arguments: mnemonic, a numeric code returned by getPtsData, the column access methods, the
	   * accessor that resolves a ticket to the row object, and the row class used for UDF columns.
	   */
	  BASKET_BLOTTER("B",1,BasketMethods.BASKET_COLUMNS, 
			   AbstractBlotterAccessor.BasketBlotterAccessor,Basket.class),
	    
		BASKET_DETAIL_BLOTTER("BD",3,BssMethods.BASKET_DETAIL_BLOTTER_COLUMNS, 
				AbstractBlotterAccessor.BasketDetailBlotterAccessor,BasketSymbolStatus.class),
		
		INDEXBASKET_BLOTTER("B",8,BasketMethods.INDEX_BASKET_COLUMNS, 
				   AbstractBlotterAccessor.BasketBlotterAccessor,Basket.class),
	    
		INDEXBASKET_DETAIL_BLOTTER("BD",11,BssMethods.INDEX_DETAIL_BLOTTER_COLUMNS, 
				AbstractBlotterAccessor.BasketDetailBlotterAccessor,BasketSymbolStatus.class),
		
		OUTBOUND_TICKET_BLOTTER("OT",20,TicketMethods.OUTBOUND_TICKET_BLOTTER_COLUMNS, 
				AbstractBlotterAccessor.TicketBlotterAccessor,Ticket.class),
		
		INBOUND_TICKET_BLOTTER("IT",21,TicketMethods.INBOUND_TICKET_BLOTTER_COLUMNS, 
				AbstractBlotterAccessor.TicketBlotterAccessor,Ticket.class),
		
		POSITION_BLOTTER("P",16,PositionMethods.POSITION_COLUMNS, 
				AbstractBlotterAccessor.PositionBlotterAccessor,Position.class);
		
		private final String mnemonic;
		private final int ptsData;
		private final AbstractAccessMethod[] accessMethods;
		private final AbstractBlotterAccessor abstractBlotterAccessor;
		private final Class classs;
		
		static {
			for (BLOTTER blotter : values()) {
				initialiseBlotterMap(blotter);
			}
		}
		
		private BLOTTER(String mnemonic, int ptsData, AbstractAccessMethod[] accessMethods, AbstractBlotterAccessor abstractBlotterAccessor, Class classs) {
			this.mnemonic = mnemonic;
			this.ptsData = ptsData;
			this.accessMethods = accessMethods;
			this.abstractBlotterAccessor = abstractBlotterAccessor;	
			this.classs = classs;
		}
		
		public String getMnemonic() {
			return mnemonic;
		}
				
		public int getPtsData() {
			return ptsData;
		}
		
		public AbstractAccessMethod[] getAccessMethods() {
			return accessMethods;
		}
		
		public AbstractBlotterAccessor getAbstractBlotterAccessor() {
			return abstractBlotterAccessor;
		}
		
		/**
		 * @return the classs
		 */
		public Class getClasss() {
			return classs;
		}
				
	};
	
	/**
	 * Given a ticket return the corresponding object from
	 * client application.
	 * @param ticket
	 * @return the blotter object for the ticket
	 */
	public abstract Object getBlotterObject(Ticket ticket);
	
	/**
	 * Given a message return the corresponding object from
	 * client application.
	 * @param message
	 * @return the blotter object for the message, or null
	 */
	public Object getBlotterObject(Message message) {
		return null;
	}

	/**
	 * Given blotter mnemonic and column name it returns
	 * Access method for that blotter column.
	 * @param blotterId
	 * @param columnName
	 * @return the access method, or null if the blotter is unknown
	 */
	public static AbstractAccessMethod getAccessMethod(String blotterId, String columnName) throws Exception{
		AbstractAccessMethod accessMethod = null;
		// blotterId must be non-null; mnemonics are stored in upper case, so the id is upper-cased
		// before lookup.
		HashMap<String,AbstractAccessMethod> columnMap = blotterColumnMap.get(blotterId.toUpperCase());
		BLOTTER blotter = blotterObjectMap.get(blotterId.toUpperCase());
		if(columnMap != null){
			accessMethod = columnMap.get(columnName.toUpperCase());
			// Unknown column names are treated as UDFs: FIX tags on the order for tickets,
			// otherwise the row object's UDF.
			if(accessMethod == null){
				if(blotter.getClasss().equals(Ticket.class)){
					accessMethod = new TicketUDFAccessMethod(columnName);
				}
				else{
					accessMethod = new BlotterUDFAccessMethod(blotter.getClasss(),columnName);
				}
			}
		}		
		return accessMethod;
	}

	/**
	 * Checks whether the given string is prefixed with a known
	 * blotter mnemonic followed by a dot.
	 * @param str
	 * @return true if the prefix is a known blotter mnemonic
	 */
	public static boolean isBlotterColumn(String str) {
		// Only the text before the first dot is checked, e.g. "bd.Price" gives prefix "BD".
		int index = (str != null) ? str.indexOf(".") : -1;
		if(index != -1){
			String prefix = str.substring(0, index);
			return blotterColumnMap.containsKey(prefix.toUpperCase());
		}
		return false;
	}

	private static class BlotterUDFAccessMethod extends AbstractAccessMethod{
		
		String udf = "";
		
		public BlotterUDFAccessMethod(Class objectClass,String udf) throws Exception{
			super(objectClass,"blotter", udf, "getUDF()", String.class, 0, false, GroupedTableModel.ALL_EQUAL_STRINGS);
			this.udf = udf;
			boolean udfContainer = false;
			// Only directly declared interfaces are checked; one inherited from a superclass is
			// not seen.
			for(Class interfaceClass : objectClass.getInterfaces()){
				if(interfaceClass.equals(UdfContainer.class)) {
					udfContainer = true;
				}
			}
			if(!udfContainer) {
				throw new Exception("Class/Blotter "+objectClass+" does not support UDFs");
			}
		}
		
		@Override
        public Object getValue(Object o) {
			UdfContainer udfContainer = (UdfContainer)o;			
			return udfContainer.getUDF(udf);
        }
		
	}
	
	private static class TicketUDFAccessMethod extends AbstractAccessMethod{
		
		IGetter<Message> source;
		
		public TicketUDFAccessMethod(String udf) throws Exception{
			super(Ticket.class,"blotter", udf, "getUDF()", String.class, 0, false, GroupedTableModel.ALL_EQUAL_STRINGS);
			// A slash selects a repeating-group path; otherwise the name must be an integer FIX
			// tag.
			if(udf.contains("/")){
				source = new GetRepeatingTagValue(udf);
			}
			else{
				int udfTag = 0;
				try {
					udfTag = Integer.parseInt(udf);
				}catch(NumberFormatException nfe) {
					// Non-numeric names are rejected here, so a bad ticket column fails at lookup
					// time rather than when values are read.
					throw new IncorrectConfigGrammerException("Ticket blotter does not support UDFs.Only FIX tags(on the Order) are permitted", nfe);
				}
				source = new GetTagValue(udfTag);
			}
			
		}
		
		@Override
        public Object getValue(Object o) {
			Ticket ticket = (Ticket) o;
			ZOrder order = ticket.getOrder();
			return source.get(order);			
        }
		
	}
	
	/**
	 * The Object of this class when provided with blotter mnemonic and 
	 * column and given a particular ticket its accessor fetches the 
	 * corresponding object associated with that blotter on the thick
	 * client
	 */
	public static final AbstractBlotterAccessor PositionBlotterAccessor = new AbstractBlotterAccessor(){
		public Object getBlotterObject(Ticket ticket){		
			return DefaultTranslatorMethods.getInstance().getPosition(ticket, ticket.getSymbol());
		}
	}; 
	
	/**
	 * The Object of this class when provided with blotter mnemonic and 
	 * column and given a particular ticket its accessor fetches the 
	 * corresponding object associated with that blotter on the thick
	 * client
	 */
	public static final AbstractBlotterAccessor BasketBlotterAccessor = new AbstractBlotterAccessor(){
		public Object getBlotterObject(Ticket ticket){		
			return ticket.getBasket();
		}
		public Object getBlotterObject(Message message) {
			if(message instanceof Allocation){
				return DefaultTranslatorMethods.getInstance().getBasket((Allocation)message);	
			}
			
			return null;
		}
	}; 
	
	/**
	 * The Object of this class when provided with blotter mnemonic and 
	 * column and given a particular ticket its accessor fetches the 
	 * corresponding object associated with that blotter on the thick
	 * client
	 */
	public static final AbstractBlotterAccessor BasketDetailBlotterAccessor = new AbstractBlotterAccessor(){
		public Object getBlotterObject(Ticket ticket){		
			Basket basket = ticket.getBasket();
			if(basket != null){
				return basket.getSymbol(ticket.getSymbol());
			}
			return null;
		}
		public Object getBlotterObject(Message message) {
			if(message instanceof Allocation){
				return DefaultTranslatorMethods.getInstance().getBasketDetail((Allocation)message);	
			}
			
			return null;
		}
		
	};
	
	/**
	 * The Object of this class when provided with blotter mnemonic and 
	 * column and given a particular ticket its accessor fetches the 
	 * corresponding object associated with that blotter on the thick
	 * client
	 */
	public static final AbstractBlotterAccessor WaveBlotterAccessor = new AbstractBlotterAccessor(){
		public Object getBlotterObject(Ticket ticket){		
			return ticket.getWave();
		}
	}; 
	
	/**
	 * The Object of this class when provided with blotter mnemonic and 
	 * column and given a particular ticket its accessor fetches the 
	 * corresponding object associated with that blotter on the thick
	 * client
	 */
	public static final AbstractBlotterAccessor WaveDetailBlotterAccessor = new AbstractBlotterAccessor(){
		public Object getBlotterObject(Ticket ticket){		
			Wave wave = ticket.getWave();
			if(wave != null){
				return wave.getSymbol(ticket.getSymbol());
			}
			return null;
		}
	};
	
	/**
	 * The Object of this class when provided with blotter mnemonic and 
	 * column and given a particular ticket its accessor fetches the 
	 * corresponding object associated with that blotter on the thick
	 * client
	 */
	public static final AbstractBlotterAccessor TicketBlotterAccessor = new AbstractBlotterAccessor(){
		public Object getBlotterObject(Ticket ticket){		
			return ticket;
		}
	}; 
	
	/**
	 * The Object of this class when provided with blotter mnemonic and 
	 * column and given a particular ticket its accessor fetches the 
	 * corresponding object associated with that blotter on the thick
	 * client
	 */
	public static final AbstractBlotterAccessor InboundTicketBlotterAccessor = new AbstractBlotterAccessor(){
		public Object getBlotterObject(Ticket ticket){		
			Basket basket = ticket.getBasket();
			if(basket != null){
				BasketSymbolStatus bss = basket.getSymbol(ticket.getSymbol());
				// Throws if the basket has no entry for the ticket's symbol, since bss is not
				// null-checked.
				return bss.getInboundTicket();
			}
			return null;
		}
	}; 

	// Must run after the accessors above are set, as the BLOTTER constants refer to them
	static {
		   	initialiseBlotterMap(BLOTTER.BASKET_BLOTTER);
		   	initialiseBlotterMap(BLOTTER.BASKET_DETAIL_BLOTTER);
		   	initialiseBlotterMap(BLOTTER.INDEXBASKET_BLOTTER);
		   	initialiseBlotterMap(BLOTTER.INDEXBASKET_DETAIL_BLOTTER);
		   	initialiseBlotterMap(BLOTTER.OUTBOUND_TICKET_BLOTTER);
		   	initialiseBlotterMap(BLOTTER.INBOUND_TICKET_BLOTTER);		
		    initialiseBlotterMap(BLOTTER.POSITION_BLOTTER);
	}

	/**
	 * For a given blotter mnemonic this method returns 
	 * the corresponding thick client blotter accessor
	 * that fetches the blotter object from the thick client memory.
	 * @param blotterId
	 * @return the blotter accessor
	 */
	public static AbstractBlotterAccessor getBlotterAccessor(String blotterId) {
		// The id is upper-cased as in getAccessMethod; an unknown id throws a
		// NullPointerException.
		return blotterObjectMap.get(blotterId.toUpperCase()).getAbstractBlotterAccessor();
	}
}
