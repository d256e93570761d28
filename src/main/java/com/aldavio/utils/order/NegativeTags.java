package com.aldavio.utils.order;

/**
 * UDF's tags that are not managed automatically by the gateway
 */
public class NegativeTags {
    // Used to include the name of a strategy in New Order
    public static final int STRATEGY = -201;
    // Used to include the location of the trading desk in New Order
    public static final int REGION = -202;
    // Defines whether automation oms order is a soft control group order or regular order.
    public static final int ALGO_MARKER = -203;
    // Used to include the asset type of a symbol in the ordermanager ui
    public static final int ASSET_TYPE = -204;
    // Used to put a broker in the oms ordermanager ui
    public static final int BROKER = -205;

    // Used for tags that are associated with multi-order type, used by orderrouter to process multi-order requests
    // Example: if Sell Long Buy Short is broken down into two simples being sent to ISA, each simple order will have the tag
    // -262 with value "Sell Long" or "Buy Short".
    public static final int MULTI_ORDER_TYPE = -262;
    // Used to include the xml file name in New Order (used by the OrderManager UI)
    public static final int XML_FILENAME = -263;
    // Used to include the absolute file name in New Order (used by the OrderManager UI)
    public static final int ABSOLUTE_FILENAME = -265;
    // Indicates the new order is for Pairs
    public static final int PAIRS_ALGO = -266;
    // Used to indicate the ticketid of the pairs order linked to the current order
    public static final int PAIRS_ALGO_LINK_ID = -267;
    // Tag for piping the pairs basket id from the BasketEngine to the OrderManagerEngine
    public static final int BASKET_ID = -269;
    // Tag for piping the pairs static ratio
    public static final int PAIRS_LIMIT_RATIO = -270;
    // Tag for piping the pairs ticketids and their quantities
    public static final int PAIRS_TICKET_ID = -271;
    // Tag for piping the pairs side
    public static final int PAIRS_SIDE = -272;
    // Tags for Aldavio Pairs
    public static final int PAIRS_LEAN = -275;
    public static final int PAIRS_FIXMESSAGES = -276;
    public static final int PAIRS_LEG = -277;

    // Internal InitTag to allow us to tie a value to an absolute fixtag number
    public static final int INITTAG_FIXTAG = -278;

    public static final int PAIRS_PRICE_OBJ_HOLDER = -279;

    // Internal aldavio tags to allow us to tell the system to route an
    // order to a particular destination - as opposed to picking a destination by
    // name via something on the UI.
    public static final int DESTINATION_NAME = -280;
    /**
     * Each destination-name tag has its own number, so an order can carry a generic, an equity and
     * a futures destination side by side.
     */
    public static final int EQUITY_DESTINATION_NAME = -281;
    public static final int FUTURES_DESTINATION_NAME = -282;

    // InitTag to Show a dialog window of the <title> passed.
    public static final int DIALOG_TITLE = -283;

    // Tags for newOrderPairs
    public static final int PAIRS_BUY_SYMBOL = -284;
    public static final int PAIRS_SELL_SYMBOL = -285;

    // InitTag to disable fields/ComboBox filled in from Pairs XML
    public static final int FIELDS_COMBO_BOX = -286;

    // Tag to indicate the peg type
    // Pegged limit orders with peg type = reset will have this value set to “R” otherwise “”
    public static final int PEG_TYPE = -287;

    // Tag to indicate link id
    // Pegged limit orders with peg type = reset will have this value set to the original ClOrderID otherwise “”
    public static final int LINK_ID = -288;

    /**
     * Used by the portfolio windows to pass additional tags along with the FIX
     * order messages when user saves portfolio and selects a portfolio
     */
    public static final int SAVE_PORTFOLIO_TAGS = -289;

    // For Order-Map Server
    public static final int UDF_MAP = -290;
    public static final int ORDERS_MAP = -291;
    public static final int BUY_MAP = -292;
    public static final int SELL_MAP = -293;
    public static final int TEMP_MAP = -294;

    // For pegging and other engines
    public static final int PEGGED_LIMIT_PX_TAG = -44;

    // Engine engine in ATDLNormalizer and ATGEngine
    public static final int FIXATDL_INTERNAL_TAG = -298;
    public static final int PARAMETER_TAGS = -299;

    // Internal use. the groupid used to know who to send results of a group order back to.
    public static final int USERID_TAG = -970;

    // IMPORTANT! used for risk arb orders
    public static final int RISK_ARB_DEAL_RATIO = -273;
    public static final int RISK_ARB_CASH = -274;

    // Tags used for Wave Order messages.
    public static final int WO_ORDER_ROUTED_BY_USER = -351;
    public static final int WO_OPTIMIZED_BROKER = -352;
    public static final int WO_USED_BROKER = -353;
    public static final int WO_OVERRIDE_REASON = -354;
    public static final int WO_GLOBAL_PROFILE_ALGO = -355;
    public static final int WO_GLOBAL_PROFILE_DESTINATION = -356;
    public static final int WO_GLOBAL_PROFILE_NAME = -357;
    public static final int WO_STRATEGY = -358;
    public static final int WO_DO_NOT_RUN_RANDOMIZATION = -359;
    // Used to turn off broker tag translations for multi-order type orders
    public static final int WO_TRANSLATE_BROKER_TAGS = -360;
    public static final int WO_SPECIFIC_DESTINATION_INDICATOR = -361;

    // Used to integrate pre-validated algo tags
    public static final int INTEGRATED_FIXATDL_MARKER = -399;
    public static final int SHOW_CUSTOM_PREVIEW_ON_CCW = -397;

    public static final int DEST_GROUP_UDF = -420;
    public static final int DEST_UDF = -422;
    // Used to handle inter-process communication between DestinationRestrictionEngine, GUI ErrorMessage handling
    public static final int BROKER_RESTRICTION_SEVERITY = -423;
    public static final int BROKER_RESTRICTION_DESTINATION_NAME = -424;
    public static final int BROKER_RESTRICTION_DESTINATION_TYPE = -425;
    public static final int BROKER_RESTRICTION_OVERRIDE_PASSWORD = -426;
    public static final int BROKER_RESTRICTION_OVERRIDE_REASON = -427;
    public static final int BROKER_RESTRICTION_USERID = -428;
    // Indicates whether the current Order has passed local (web-app) client side validation or not (true/false). 
    public static final int BROKER_RESTRICTION_CLIENT_SIDE_VALIDATION_PASSED = -429;

    // Tags used for FixAtdl only             
    public static final int APP_ID = -40;
    public static final int REQUEST_ID = -41;

    /**
     * The getAlgoListRequest to AlgoEngine is sent server side from DestinationEngine when Auto mode is enabled on the web
     * The value of AutoRoutingVenueName is set when request is sent from origin (GUI) and value of AutoRoutingRuleName/
     * AutoRoutingRulePath is set in responding message- getAlgoListResponse (sent back by AlgoEngine to DestinationEngine)
     * The server side calls getAlgoListRequest twice once when the order ticket is incoming (shows condition tag) and once
     * right before order is translation (gets the value with conditional information and replaces it into the order message for
     * translation).
     */
    public static final int AUTO_ROUTING_VENUE_NAME = -451;
    /**
     * The rule name and rule path are filled in on the getAlgoListResponse, while the venue name
     * is set on the request.
     */
    public static final int AUTO_ROUTING_RULE_NAME = -452;
    public static final int AUTO_ROUTING_RULE_PATH = -453;

    public static final int AUTO_EXECUTION_TAG = -1051;

    /**
     * Negative tags used to communicate additional information between components like ATDLNotmalizer and ATDLEngine
     */
    public static final int ATDL_NORMALIZATION_START_TIME = -30000;
    public static final int ATDL_NORMALIZATION_END_TIME = -30001;
}
