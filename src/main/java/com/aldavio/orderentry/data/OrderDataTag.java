package com.aldavio.orderentry.data;

/**
 * OrderEntry specific Tags.
 * 
 * Those tags whose value is greater than zero (0) are standard FIX specific tags.
 * And all the remaining tags (negative or 0) are OrderEntry specific tags.
 * 
 * These will notify the other listeners of OrderDataEvent whenever its value has changed.
 * 
 * TODO how do we know whether this tag is to be notified for single symbol update or for portfolio.
 * TODO how do we know whether this tag is to be notified for symbol specific or for all symbols.
 */
public final class OrderDataTag {
	
	/**
	 * Negative or zero values are OrderEntry tags, positive ones are FIX tags, so new local tags
	 * must stay at or below zero to avoid clashing.
	 */
	public final static Integer BASKET_IDS = -20000;
	
	public final static Integer CUSTOMERS = -20001;
	
	public final static Integer ACCOUNTS = 1;//registerName ???! this is not related to the order itself !!!
	
	public final static Integer STRATEGIES_BASKET = -20002;
	
	public final static Integer SIDE = 54;

	public final static Integer RULE_80A = 47;
	
	public final static Integer TIF = 59;
	
	public final static Integer EXEC_INST = 18;
	
	/**
	 * Going to be set only for market orders.
	 */
	public final static Integer EX_DEST = 100;
	
	public final static Integer HAND_INST = 21;
	
	public final static Integer SYMBOL = 55;
	
	public final static Integer CURRENCY = 15;
	
	public final static Integer ORDER_QTY = 38;
	
	public final static Integer ORDER_TYPE = 40;
	
	public final static Integer DISPLAY_QUANTITY = 111;
	
	public final static Integer MIN_QTY = 110;
	
	public final static Integer DISCRETION_OFFSET_VALUE = 389;
	
	public final static Integer PRICE = 44;
	
	public final static Integer STOP_PRICE = 99;
	
	public final static Integer PEG_OFFSET_VALUE = 211;//TODO this is for peg offset and midpeg offset both.
	
	public final static Integer PRICE_TYPE = 423;
	
	public final static Integer PRICE_DELTA = 811;
	
	public final static Integer START_TIME = 168;
	
	public final static Integer EXPIRE_TIME = 126;
	
	public final static Integer DEST_GROUP = -20003;//destinationGroup & destination on gui datapanel
	
	/**
	 * ?? String instead of a Set???
	 */
	public final static Integer DESTINATION = -20004;//destinationFromGroups
	
	/**
	 * Order Quantity on the Datapanel.
	 * This is of type String.
	 * In the case of portfolio/multiple symbols selected on the datapanel, if all the 
	 * selected symbols have same orderQty 	then the same will be set on the datapanel. Else it will be set to blank.
	 */
	public final static Integer ORDER_QTY_ON_GUI = -20025;

	/**
	 * This is a List.
	 */
	public final static Integer EXEC_OPTIONS = -20005;
	
	/**
	 * This is to be used only when more than one symbol is selected from BrokenOEDashboard for OrderEntry application launch. 
	 * Otherwise this wont be existing in the map at all.
	 */
	public final static Integer QTY_PCT_OF = -20006;//this tag is to be removed when only single symbol is worked upon... too big to check???
	
	/**
	 * This is destinationDetails 
	 */
	public final static Integer QTY_ROUNDING = -20007;
	
	public final static Integer PRICE_FOR_BUYS = -20008;

	public final static Integer PRICE_FOR_SELLS = -20009;
	
	/**
	 * This is pegToPriceForBuys 
	 */
	public final static Integer PEGTO_PRICE_FOR_BUYS = -20010;

	public final static Integer PEGTO_PRICE_FOR_SELLS = -20011;
	
	/**
	 * This is stopPriceForBuys 
	 */
	public final static Integer STOP_PRICE_FOR_BUYS = -20012;
	
	/**
	 * This is stopPriceForSells 
	 */
	public final static Integer STOP_PRICE_FOR_SELLS = -20013;
	
	/**
	 * This is priceForBuysDetail 
	 */
	public final static Integer PRICE_FOR_BUYS_DETAIL = -20014;
	
	/**
	 * This is priceForSellsDetail 
	 */
	public final static Integer PRICE_FOR_SELLS_DETAIL = -20015;
	
	/**
	 * This is pegToPriceForBuysDetail 
	 */
	public final static Integer PEGTO_PRICE_FOR_BUYS_DETAIL = -20016;
	
	/**
	 * This is pegToPriceForSellsDetail 
	 */
	public final static Integer PEGTO_PRICE_FOR_SELLS_DETAIL = -20017;
	
	/**
	 * This is stopPriceForBuysDetail 
	 */
	public final static Integer STOP_PRICE_FOR_BUYS_DETAIL = -20018;
	
	/**
	 * This is stopPriceForSellsDetail 
	 */
	public final static Integer STOP_PRICE_FOR_SELLS_DETAIL = -20019;
	
	/**
	 * (quantity, qtyBasedOn)
	 */
	public final static Integer INDEX_QTY_OPTIONS = -20021;
	
	/**
	 * (value, basedOn)
	 */
	public final static Integer INDEX_WAVE_OPTIONS = -20022;
	
	/**
	 * String -> DestinationProfile Type.
	 */
	public final static Integer DEST_PROFILE = -20023;
	
	/**
	 * List<BSSKey> - this is not maintained by OrderBoardDataManager
	 */
	public final static Integer LIST_BSSKEYS=-20024;
	
	public static final Integer TEXT = 58;
	
	//Oracle_Portfolio identifiers use FIX identifiers in negative value
	public static final Integer PORTFOLIO_STRATEGY = -284;
	/**
	 * These take the FIX tag number and negate it, keeping them apart from the FIX tag itself.
	 */
	public static final Integer PORTFOLIO_LISTID_TAG = -285;
	public static final Integer PORTFOLIO_SEQNO_TAG = -286;
	public static final Integer PORTFOLIO_TOTORDER_TAG = -287;
	
	/**
	 * Values run from -20000 upward in magnitude; -20020 and -20026 are unused, so pick new
	 * numbers with care to avoid duplicates.
	 */
	public static final Integer SYMBOL_SELECTION_DATA = -20027;
	
}
