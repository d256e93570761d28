/*
 * Groups static helpers for order validation. They give an order's value in local currency or USD
 * through MessageUtil, check that an EditBSS share change agrees with a pending cancel or replace
 * on the inbound ticket, stamp the user group onto a message, and pick a "do not send" placeholder
 * for a tag. getDoNotSendValue takes the tag's data type first from AldavioFIXFields and then,
 * through isMappedTo, from the FixTagDataType custom mapping.
 */
package com.aldavio.utils.validators;

import com.brirador.base.Basket;
import com.brirador.base.BasketSymbolStatus;
import com.brirador.base.EditBSS;
import com.brirador.base.Quant;
import com.brirador.base.Ticket;
import com.brirador.message.OrderReplace;
import com.brirador.message.SymbolMessage;
import com.brirador.message.ZOrder;
import com.brirador.sahara.communicator.ZConnection;
import com.brirador.utils.Log;
import com.brirador.utils.StringUtils;
import com.aldavio.configuration.mapping.CustomMappingAccess;
import com.aldavio.utils.order.NegativeTags;
import com.aldavio.utils.translators.AldavioFIXFields;

import java.util.List;

public class ValidatorUtil {

    private ValidatorUtil() {
        
    }
    private static final String CLASS_NAME = ValidatorUtil.class.getName();

    /**
     * These are the keys under FixTagDataType in the custom mapping; INT_LONG covers both int and
     * long.
     */
    private static final String STRING_DATA_TYPE = "STRING";

    private static final String INT_LONG_DATA_TYPE = "INT_LONG";

    private static final String DOUBLE_DATA_TYPE = "DOUBLE";

    private static final String DATA_TYPE_INSTANCE_NAME = "FixTagDataType";

    /**
     * The USD figure is the local value times the exchange rate, which is 1 for symbols missing
     * from the security master.
     */
    public static double valueInUSD(ZOrder order) {
        return MessageUtil.getOrderValueInUSD(order);
    }

    public static double valueInLocalCurrency(ZOrder order) {
        return MessageUtil.getOrderValue(order);
    }

    /**
     * Returns true only when the edit carries shares and the inbound ticket has either a pending
     * cancel whose cum quantity those shares cover or a pending replace with exactly that
     * quantity. A mismatch throws; every other case returns false.
     */
    public static boolean isEditbssSharesFromIncomingMsg(Basket basket,
            EditBSS editBss) throws Exception {
        BasketSymbolStatus bss = basket.getSymbol(editBss.getOldSymbol());
        Ticket inTicket = bss.getInboundTicket();
        double shares;

        // The share count is stored under key "b" as a Double.
        if (editBss.containsKey("b")) {
            shares = ((Double) editBss.get("b")).doubleValue();
            if (inTicket != null) {
                if (inTicket.isCancelRequested()) {
                    inTicket.getLatestOrderCancel();
                    // A pending cancel needs the shares to cover what is already filled: with cum
                    // 300, 250 shares throw and 300 return true.
                    if (Quant.greaterEquals(shares,
                            inTicket.getCumQuantity())) {
                        return true;
                    } else {
                        throw new Exception(
                                "Editing of bss not possible as  editbss order quantity "
                                        + shares
                                        + " < inbound tickect Cum quantity "
                                        + inTicket.getCumQuantity());
                    }
                } else if (inTicket.isReplaceRequested()) {
                    OrderReplace orderReplace = inTicket
                            .getLatestOrderReplace();
                    // A pending replace needs the shares to equal the latest replace's quantity,
                    // compared with Quant.equals.
                    if (Quant.equals(orderReplace.getOrderQuantity(), shares)) {
                        return true;
                    } else {
                        throw new Exception(
                                "Editing of bss not possible as editbss order quantity "
                                        + shares
                                        + " != Latest OrderReplace order quantity "
                                        + orderReplace.getOrderQuantity());
                    }
                }
            }
            // Reached when there is no inbound ticket, or the ticket has neither a cancel nor a
            // replace pending.
            Log.notice("ValidatorUtil", "isEditbssSharesFromIncomingMsg()",
                    "editbss is not from Incoming Msg returning false");
            return false;
        }
        Log
                .notice("ValidatorUtil", "isEditbssSharesFromIncomingMsg()",
                        "editbss is not defined for SHARES returning false");
        return false;
    }

    /**
     * Writes the basket symbol's user group into USERID_TAG. When the basket, symbol or user group
     * is missing, it only logs a warning and leaves the message unchanged.
     */
    public static void setUserID(SymbolMessage msg) {
        String userID = null;
        Basket basket = ZConnection.getBasketStore().get(msg.getBasketID());

        if (basket != null) {
            String sym = msg.getSymbolWithSuffix();
            if (!StringUtils.isNullOrEmpty(sym)) {
                // A missing symbol entry leaves userID null, which leads to the warning branch
                // below.
                userID = (basket.getSymbol(sym) == null) ? null
                        : basket.getSymbol(sym).getUserGroup();
                if (!StringUtils.isNullOrEmpty(userID)) {
                    msg
                            .setUserDefinedField(NegativeTags.USERID_TAG,
                                    userID);

                    Log.info(CLASS_NAME, "setUserID",
                            "UserID of the BSS " + basket.getID() + ": " + sym
                                    + " for the " + msg.getClOrdID() + " is "
                                    + userID);
                } else {
                    Log.warning(CLASS_NAME, "setUserID", "UserID of the BSS "
                            + basket.getID() + ": " + sym + " for the "
                            + msg.getClOrdID() + " is null or empty");
                }
            } else {
                Log
                        .warning(CLASS_NAME, "setUserID", "The Order "
                                + msg.getClOrdID()
                                + "does not have a valid BasketSymbolStatus in the Basket: "
                                + basket.getID());
            }
        } else {
            Log.warning(CLASS_NAME, "setUserID", "The Order "
                    + msg.getClOrdID() + "does not have a valid Basket");
        }
    }

    /**
     * Returns a placeholder by data type: -1 for int or long, NaN for double, and empty for string
     * or unknown types. AldavioFixFields.csv is checked first, then the custom mapping.
     */
    public static String getDoNotSendValue(int tagToBeDropped) {
        try {
            String tag = String.valueOf(tagToBeDropped);
            String doNotSend = StringUtils.EMPTY;
            // First check if the  data type is defined in the file AldavioFixFields.csv
            String dataType = AldavioFIXFields.getAldavioFixFieldDataType(tagToBeDropped);
            if (dataType != null && (dataType.equalsIgnoreCase("int") || dataType.equalsIgnoreCase("long"))) {
                return String.valueOf(-1);
            }
            else if (dataType != null && dataType.equalsIgnoreCase("double")) {
                // String.valueOf(Double.NaN) is the text "NaN".
                return String.valueOf(Double.NaN);
            }
            else if (dataType != null && dataType.equalsIgnoreCase("string")) {
                return doNotSend;
            }
            // Check if the data type is defined in the custom mapping instance : FixTagDataType 
            if(org.apache.commons.lang.StringUtils.isEmpty(dataType))
            {
                // The checks run int/long, then double, then string, so a tag listed under several
                // types gets the first match.
                if (isMappedTo(tag, INT_LONG_DATA_TYPE)) {
                    return String.valueOf(-1);
                }
                if (isMappedTo(tag, DOUBLE_DATA_TYPE)) {
                    return String.valueOf(Double.NaN);
                }
                if (isMappedTo(tag, STRING_DATA_TYPE)) {
                    return doNotSend;
                }
            }
            
            Log.info(CLASS_NAME, "getDoNotSendValue",
                    "Data type is neither defined in the file AldavioFixFields.csv nor in the custom mapping instance: "
                            + DATA_TYPE_INSTANCE_NAME + ". Hence treating it as string type.");
            return doNotSend;
        } catch (Exception e) {
            // Any exception from the lookups is logged and yields the empty placeholder, the same
            // as a string tag.
            Log.error(CLASS_NAME, "getDoNotSendValue",
                    "Exception while getting the data type of the tag: " + tagToBeDropped, e);
            return StringUtils.EMPTY;
        }
    }

    /** Whether the custom mapping FixTagDataType lists the tag under the data type (one tag or a list of tags). */
    private static boolean isMappedTo(String tag, String dataType) {
        // The mapped value may be a List, tested with contains, or a single value, tested with
        // equals. The tag is compared as its decimal text, and a null value gives false.
        Object value = CustomMappingAccess.getMappedValue(DATA_TYPE_INSTANCE_NAME, dataType);
        return value instanceof List ? ((List) value).contains(tag) : tag.equals(value);
    }
}
