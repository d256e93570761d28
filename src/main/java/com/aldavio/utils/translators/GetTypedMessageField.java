/*
 * Maps a FIX tag number to the value a trading message holds for it, returned as a plain Object
 * such as a boxed number or a String. Each overload answers the tags its message type carries. It
 * hands every other tag to a more general overload through a cast, so a lookup walks a chain such
 * as ZOrder, OrderMessage, SymbolMessage, TicketMessage and finally Message, where unknown tags
 * become user-defined field lookups. The three-argument get picks the entry overload from the
 * message's run-time class or type code. The class has no fields, so calls share no state and may
 * come in any order.
 */
package com.aldavio.utils.translators;

import com.brirador.message.AllocationAck;
import com.brirador.message.CancelReject;
import com.brirador.message.Execution;
import com.brirador.message.ListCancelRequest;
import com.brirador.message.Message;
import com.brirador.message.OrderCancel;
import com.brirador.message.OrderList;
import com.brirador.message.OrderMessage;
import com.brirador.message.OrderReplace;
import com.brirador.message.OrderStatus;
import com.brirador.message.SymbolMessage;
import com.brirador.message.TicketMessage;
import com.brirador.message.ZOrder;

/**
 * <p>
 * 
 * Returns the value of a message field, looked up by FIX tag number, as the
 * object the message holds for it, for example String, Double, Long, etc...
 * If no value applies then an empty string is returned.
 * <p>
 *  
 */
public class GetTypedMessageField {

    /**
     * Answers order-entry tags from the ZOrder's own fields and getters; for example, tag 44
     * returns Price and tag 38 returns getOrderQuantity(). If a field is primitive, assigning it
     * to an Object autoboxes it, so a double comes back as a Double. Only tags with no case here
     * move on to the OrderMessage level.
     */
    public static Object get(ZOrder message, int tag) {
        // The empty-string start is only a placeholder here, because every case in this switch,
        // default included, reassigns value.
        Object value = "";

        switch (tag) {
        case 11:
            value = message.getClOrdID();
            break;
        case 12:
            value = message.Commission;
            break;
        case 13:
            value = message.CommType;
            break;
        case 15:
            value = message.Currency;
            break;
        case 23:
            // Long.valueOf always yields a Long object, so callers asking for tag 23 get a Long
            // whichever overload of valueOf the IOIid field selects.
            value = Long.valueOf(message.IOIid);
            break;
        case 38:
            value = message.getOrderQuantity();
            break;
        case 40:
            value = message.OrdType;
            break;
        case 44:
            value = message.Price;
            break;
        case 47:
            value = message.Rule80A;
            break;
        case 54:
            value = message.Side;
            break;
        case 58:
            value = message.Text;
            break;
        case 59:
            value = message.TimeInForce;
            break;
        case 60:
            value = message.TransactTime;
            break;
        case 63:
            value = message.SettlmntTyp;
            break;
        case 64:
            value = message.FutSettDate;
            break;
        case 76:
            value = message.ExecBroker;
            break;
        case 77:
            value = message.OpenClose;
            break;
        case 81:
            value = message.ProcessCode;
            break;
        case 99:
            value = message.StopPx;
            break;
        case 106:
            value = message.Issuer;
            break;
        case 107:
            value = message.SecurityDesc;
            break;
        case 113:
            value = message.ReportToExch;
            break;
        case 114:
            value = message.LocateReqd;
            break;
        case 117:
            value = message.QuoteID;
            break;
        case 120:
            value = message.SettlCurrency;
            break;
        case 121:
            value = message.ForexReq;
            break;
        case 126:
            value = message.ExpireTime;
            break;
        case 140:
            value = message.PrevClosePx;
            break;
        case 152:
            value = message.CashOrderQty;
            break;
        case 167:
            value = message.SecurityType;
            break;
        case 168:
            value = message.EffectiveTime;
            break;
        case 192:
            value = message.OrderQty2;
            break;
        case 193:
            value = message.FutSettDate2;
            break;
        case 203:
            value = message.CoveredOrUncovered;
            break;
        case 204:
            value = message.CustomerOrFirm;
            break;
        case 206:
            value = message.OptAttribute;
            break;
        case 207:
            value = message.SecurityExchange;
            break;
        case 211:
            value = message.PegDifference;
            break;
        case 388:
            value = message.DiscretionInst;
            break;
        case 389:
            value = message.DiscretionOffset;
            break;

        // defaults delegate out to the more generic routines
        default:
            // The cast changes only the static type, so overload resolution at compile time picks
            // the OrderMessage version; without it the call would resolve to this same method and
            // recurse until the stack overflows. If the object is not an OrderMessage at run time,
            // the cast throws ClassCastException.
            value = GetTypedMessageField.get((OrderMessage) message, tag);
            break;
        }

        return value;
    }

    /**
     * Follows the ZOrder lookup but adds the identifiers a replace carries, such as tag 37
     * OrderID, 41 OrigClOrdID, 66 ListID and 105 WaveNo. It lacks several ZOrder-only cases such
     * as 23, 81 and 117, which therefore fall through to the OrderMessage level.
     */
    public static Object get(OrderReplace message, int tag) {
        Object value = "";

        switch (tag) {
        case 11:
            value = message.getClOrdID();
            break;
        case 12:
            value = message.Commission;
            break;
        case 13:
            value = message.CommType;
            break;
        case 15:
            value = message.Currency;
            break;
        case 37:
            value = message.OrderID;
            break;
        case 38:
            value = message.getOrderQuantity();
            break;
        case 40:
            value = message.OrdType;
            break;
        case 41:
            value = message.OrigClOrdID;
            break;
        case 44:
            value = message.Price;
            break;
        case 47:
            value = message.Rule80A;
            break;
        case 54:
            value = message.Side;
            break;
        case 58:
            value = message.Text;
            break;
        case 59:
            value = message.TimeInForce;
            break;
        case 60:
            value = message.TransactTime;
            break;
        case 63:
            value = message.SettlmntTyp;
            break;
        case 64:
            value = message.FutSettDate;
            break;
        case 66:
            value = message.ListID;
            break;
        case 76:
            value = message.ExecBroker;
            break;
        case 77:
            value = message.OpenClose;
            break;
        case 99:
            value = message.StopPx;
            break;
        case 105:
            value = message.WaveNo;
            break;
        case 106:
            value = message.Issuer;
            break;
        case 107:
            value = message.SecurityDesc;
            break;
        case 113:
            value = message.ReportToExch;
            break;
        case 114:
            value = message.LocateReqd;
            break;
        case 120:
            value = message.SettlCurrency;
            break;
        case 121:
            value = message.ForexReq;
            break;
        case 126:
            value = message.ExpireTime;
            break;
        case 152:
            value = message.CashOrderQty;
            break;
        case 167:
            value = message.SecurityType;
            break;
        case 192:
            value = message.OrderQty2;
            break;
        case 193:
            value = message.FutSettDate2;
            break;
        case 203:
            value = message.CoveredOrUncovered;
            break;
        case 204:
            value = message.CustomerOrFirm;
            break;
        case 206:
            value = message.OptAttribute;
            break;
        case 207:
            value = message.SecurityExchange;
            break;
        case 211:
            value = message.PegDifference;
            break;
        case 388:
            value = message.DiscretionInst;
            break;
        case 389:
            value = message.DiscretionOffset;
            break;

        // defaults delegate out to the more generic routines
        default:
            // Same cast-based delegation as the ZOrder lookup, so a tag like 1 is answered by the
            // OrderMessage level and a tag like 55 by the SymbolMessage level further down.
            value = GetTypedMessageField.get((OrderMessage) message, tag);
            break;
        }

        return value;
    }

    /**
     * Handles cancel-request tags, including the account and option fields 200 to 207 that order
     * messages get from the OrderMessage level. Because this lookup falls back straight to
     * SymbolMessage, a tag answered only by OrderMessage, such as 18 or 21, is not read from a
     * field here. It ends in the generic Message switch as a user-defined field lookup.
     */
    public static Object get(OrderCancel message, int tag) {
        Object value = "";

        switch (tag) {
        case 1:
            value = message.Account;
            break;
        case 11:
            value = message.getClOrdID();
            break;
        case 37:
            value = message.OrderID;
            break;
        case 38:
            value = message.getOrderQuantity();
            break;
        case 41:
            value = message.getOrigClOrdID();
            break;
        case 54:
            value = message.Side;
            break;
        case 58:
            value = message.Text;
            break;
        case 60:
            value = message.TransactTime;
            break;
        case 66:
            value = message.ListID;
            break;
        case 76:
            value = message.ExecBroker;
            break;
        case 105:
            value = message.WaveNo;
            break;
        case 106:
            value = message.Issuer;
            break;
        case 107:
            value = message.SecurityDesc;
            break;
        case 109:
            value = message.ClientID;
            break;
        case 125:
            value = message.CxlType;
            break;
        case 128:
            value = message.getDeliverToCompID();
            break;
        case 129:
            value = message.getDeliverToSubID();
            break;
        case 152:
            value = message.CashOrderQty;
            break;
        case 167:
            value = message.SecurityType;
            break;
        case 200:
            value = message.MaturityMonthYear;
            break;
        case 201:
            value = message.PutOrCall;
            break;
        case 202:
            value = message.StrikePrice;
            break;
        case 205:
            value = message.MaturityDay;
            break;
        case 206:
            value = message.OptAttribute;
            break;
        case 207:
            value = message.SecurityExchange;
            break;

        // defaults delegate out to the more generic routines
        default:
            // Delegation skips OrderMessage and goes to SymbolMessage; the cast throws
            // ClassCastException at run time if the cancel object is not a SymbolMessage.
            value = GetTypedMessageField.get((SymbolMessage) message, tag);
            break;
        }

        return value;
    }

    /**
     * Answers the tags a cancel reject carries, such as 39 OrdStatus, 102 CxlRejReason and 434
     * CxlRejResponseTo. Its fallback goes straight to TicketMessage, skipping the symbol level, so
     * tags 22, 48, 55 and 65 are not read from SymbolMessage getters for a reject. They reach the
     * Message switch and its user-defined field lookup instead.
     */
    public static Object get(CancelReject message, int tag) {
        Object value = "";

        switch (tag) {
        case 11:
            value = message.getClOrdID();
            break;
        case 37:
            value = message.OrderID;
            break;
        case 39:
            value = message.OrdStatus;
            break;
        case 41:
            value = message.OrigClOrdID;
            break;
        case 58:
            value = message.Text;
            break;
        case 66:
            value = message.ListID;
            break;
        case 76:
            value = message.ExecBroker;
            break;
        case 102:
            value = message.CxlRejReason;
            break;
        case 109:
            value = message.ClientID;
            break;
        case 198:
            value = message.SecondaryOrderID;
            break;
        case 434:
            value = message.CxlRejResponseTo;
            break;

        // defaults delegate out to the more generic routines
        default:
            value = GetTypedMessageField.get((TicketMessage) message, tag);
            break;
        }

        return value;
    }

    /**
     * Middle level shared by the ZOrder and OrderReplace lookups. It holds order attributes they
     * both defer to, such as account (1), handling instruction (21), minimum and display quantity
     * (110, 111), option fields 200 to 205 and maximum show (210), then passes anything else to
     * the SymbolMessage level.
     */
    public static Object get(OrderMessage message, int tag) {
        Object value = "";

        switch (tag) {
        case 1:
            value = message.Account;
            break;
        case 18:
            value = message.ExecInst;
            break;
        case 21:
            value = message.HandlInst;
            break;
        case 100:
            value = message.ExDestination;
            break;
        case 109:
            value = message.ClientID;
            break;
        case 110:
            value = message.getMinQuantity();
            break;
        case 111:
            value = message.getDisplayQuantity();
            break;
        case 200:
            value = message.MaturityMonthYear;
            break;
        case 201:
            value = message.PutOrCall;
            break;
        case 202:
            value = message.StrikePrice;
            break;
        case 205:
            value = message.MaturityDay;
            break;
        case 210:
            value = message.getMaxShow();
            break;

        // defaults delegate out to the more generic routines
        default:
            value = GetTypedMessageField.get((SymbolMessage) message, tag);
            break;
        }

        return value;
    }

    /**
     * Resolves only the four instrument-identification tags 22, 48, 55 and 65. The OrderMessage,
     * OrderCancel, Execution and OrderStatus chains all meet here before reaching TicketMessage.
     */
    public static Object get(SymbolMessage message, int tag) {
        Object value = "";

        switch (tag) {
        case 22:
            value = message.IDSource;
            break;
        case 48:
            value = message.SecurityID;
            break;
        case 55:
            value = message.getSymbol();
            break;
        case 65:
            value = message.getSymbolSfx();
            break;

        // defaults delegate out to the more generic routines
        default:
            value = GetTypedMessageField.get((TicketMessage) message, tag);
            break;
        }

        return value;
    }

    /**
     * Adds no tags of its own; the cast to Message makes the generic header switch run, and the
     * CancelReject and SymbolMessage lookups end here too.
     */
    public static Object get(TicketMessage message, int tag) {
        return GetTypedMessageField.get((Message) message, tag);
    }

    /**
     * Final level of every chain. It answers session header tags such as 34 sequence number, 35
     * message type, 49 and 56 sender and target IDs and 52 sending time, and treats any other tag
     * as a user-defined field. For example, tag 5001, which no overload above lists, reaches the
     * default branch and returns getUserDefinedField(5001).
     */
    public static Object get(Message message, int tag) {
        Object value = "";

        switch (tag) {
        // Tags 8, 9 and 369 break without assigning, so they return the initial empty string and
        // are never passed to the user-defined field lookup.
        case 8:
            break;
        case 9:
            break;
        case 34:
            value = message.getMsgSeqNo();
            break;
        case 35:
            value = message.getMsgType();
            break;
        case 43:
            value = message.getPossDupFlag();
            break;
        case 49:
            value = message.SenderCompID;
            break;
        case 50:
            value = message.SenderSubID;
            break;
        case 52:
            value = message.SendingTime;
            break;
        case 56:
            value = message.TargetCompID;
            break;
        case 57:
            value = message.TargetSubID;
            break;
        case 97:
            value = message.getPossResend();
            break;
        case 115:
            value = message.getOnBehalfOfCompID();
            break;
        case 116:
            value = message.getOnBehalfOfSubID();
            break;
        case 122:
            value = message.getOrigSendingTime();
            break;
        case 128:
            value = message.getDeliverToCompID();
            break;
        case 129:
            value = message.getDeliverToSubID();
            break;
        case 142:
            value = message.getSenderLocationID();
            break;
        case 143:
            value = message.getTargetLocationID();
            break;
        case 144:
            value = message.getOnBehalfOfLocationID();
            break;
        case 145:
            value = message.getDeliverToLocationID();
            break;
        case 369:
            break;
        default:
            // Whatever getUserDefinedField returns for a tag the message does not hold is returned
            // to the caller unchanged; this method does not replace it with the empty string.
            value = message.getUserDefinedField(tag);
            break;
        }

        return value;
    }

    /**
     * Covers the widest tag set, reading fill, settlement, FX and option fields. For example, 14
     * cumulative quantity, 32 last quantity and 151 leaves quantity come from getters, and 31 last
     * price from a field. Unlisted tags go to the SymbolMessage level, skipping OrderMessage, so
     * tags such as 21 or 110 end at the Message switch.
     */
    public static Object get(Execution message, int tag) {
        Object value = "";

        switch (tag) {
        case 1:
            value = message.Account;
            break;
        case 6:
            value = message.AvgPx;
            break;
        case 11:
            value = message.ClOrdID;
            break;
        case 12:
            value = message.Commission;
            break;
        case 13:
            value = message.CommType;
            break;
        case 14:
            value = message.getCumQty();
            break;
        case 15:
            value = message.Currency;
            break;
        case 17:
            value = message.ExecID;
            break;
        case 18:
            value = message.ExecInst;
            break;
        case 19:
            value = message.ExecRefID;
            break;
        case 20:
            value = message.ExecTransType;
            break;
        case 29:
            value = message.LastCapacity;
            break;
        case 30:
            value = message.LastMkt;
            break;
        case 31:
            value = message.LastPx;
            break;
        case 32:
            value = message.getLastQuantity();
            break;
        case 37:
            value = message.getOrderID();
            break;
        case 38:
            value = message.getOrderQuantity();
            break;
        case 39:
            value = message.OrdStatus;
            break;
        case 40:
            value = message.OrdType;
            break;
        case 41:
            value = message.OrigClOrdID;
            break;
        case 44:
            value = message.Price;
            break;
        case 47:
            value = message.Rule80A;
            break;
        case 54:
            value = message.Side;
            break;
        case 58:
            value = message.Text;
            break;
        case 59:
            value = message.TimeInForce;
            break;
        case 60:
            value = message.TransactTime;
            break;
        case 63:
            value = message.SettlmntTyp;
            break;
        case 64:
            value = message.FutSettDate;
            break;
        case 66:
            value = message.ListID;
            break;
        case 75:
            value = message.TradeDate;
            break;
        case 76:
            value = message.ExecBroker;
            break;
        case 99:
            value = message.StopPx;
            break;
        case 103:
            value = message.OrdRejReason;
            break;
        case 106:
            value = message.Issuer;
            break;
        case 107:
            value = message.SecurityDesc;
            break;
        case 109:
            value = message.ClientID;
            break;
        case 113:
            value = message.ReportToExch;
            break;
        case 119:
            value = message.SettlCurrAmt;
            break;
        case 120:
            value = message.SettlCurrency;
            break;
        case 126:
            value = message.ExpireTime;
            break;
        case 150:
            value = message.ExecType;
            break;
        case 151:
            value = message.getLeavesQty();
            break;
        case 155:
            value = message.SettlCurrFxRate;
            break;
        case 156:
            value = message.SettlCurrFxRateCalc;
            break;
        case 167:
            value = message.SecurityType;
            break;
        case 192:
            value = message.getOrderQuantity2();
            break;
        case 193:
            value = message.FutSettDate2;
            break;
        case 194:
            value = message.LastSpotRate;
            break;
        case 195:
            value = message.LastForwardPoints;
            break;
        case 198:
            value = message.SecondaryOrderID;
            break;
        case 200:
            value = message.MaturityMonthYear;
            break;
        case 201:
            value = message.PutOrCall;
            break;
        case 202:
            value = message.StrikePrice;
            break;
        case 205:
            value = message.MaturityDay;
            break;
        case 206:
            value = message.OptAttribute;
            break;
        case 207:
            value = message.SecurityExchange;
            break;
        case 211:
            value = message.PegDifference;
            break;
        case 378:
            value = message.ExecRestatementReason;
            break;
        case 640:
            value = message.Price2;
            break;
        case 641:
            value = message.LastForwardPoints2;
            break;
        default:
            value = GetTypedMessageField.get((SymbolMessage) message, tag);
            break;
        }

        return value;
    }

    /**
     * Answers the identifying and instrument tags a status request carries and passes the rest to
     * the SymbolMessage level, as the cancel and execution lookups do.
     */
    public static Object get(OrderStatus message, int tag) {
        Object value = "";

        switch (tag) {
        case 11:
            value = message.getClOrdID();
            break;
        case 37:
            value = message.getOrderID();
            break;
        case 54:
            value = message.Side;
            break;
        case 76:
            value = message.ExecBroker;
            break;
        case 106:
            value = message.Issuer;
            break;
        case 107:
            value = message.SecurityDesc;
            break;
        case 109:
            value = message.ClientID;
            break;
        case 167:
            value = message.SecurityType;
            break;
        case 200:
            value = message.MaturityMonthYear;
            break;
        case 201:
            value = message.PutOrCall;
            break;
        case 202:
            value = message.StrikePrice;
            break;
        case 205:
            value = message.MaturityDay;
            break;
        case 206:
            value = message.OptAttribute;
            break;
        case 207:
            value = message.SecurityExchange;
            break;
        default:
            value = GetTypedMessageField.get((SymbolMessage) message, tag);
            break;
        }

        return value;
    }

    /**
     * Reads every field through getters and falls back directly to the Message switch, so symbol
     * tags such as 55 go straight to the generic lookup. Tag 354 returns getEncodedTextLen()
     * unchanged, whereas the list-cancel lookup turns the same tag into a String.
     */
    public static Object get(AllocationAck message, int tag) {
        Object value = "";

        switch (tag) {
        case 58:
            value = message.getText();
            break;
        case 60:
            value = message.getTransactTime();
            break;
        case 70:
            value = message.getAllocID();
            break;
        case 75:
            value = message.getTradeDate();
            break;
        case 76:
            value = message.getExecBroker();
            break;
        case 87:
            value = message.getAllocStatus();
            break;
        case 88:
            value = message.getAllocRejCode();
            break;
        case 109:
            value = message.getClientID();
            break;
        case 354:
            value = message.getEncodedTextLen();
            break;
        case 355:
            value = message.getEncodedText();
            break;
        default:
            value = GetTypedMessageField.get((Message) message, tag);
            break;
        }

        return value;
    }

    /**
     * Returns the list ID from its getter; the count and bid-type tags are turned into Strings,
     * and every other tag goes to the generic Message switch.
     */
    public static Object get(OrderList message, int tag) {
        Object value = "";

        switch (tag) {
        case 66:
            value = message.getListID();
            break;
        case 68:
            // Concatenating with the empty string converts the number to a String: if
            // getTotNoOrders() returns 5, tag 68 yields "5". Calling equals on that result with a
            // boxed 5 returns false.
            value = "" + message.getTotNoOrders();
            break;
        case 73:
            value = "" + message.getNoOrders();
            break;
        case 394:
            value = "" + message.getBidType();
            break;
        default:
            value = GetTypedMessageField.get((Message) message, tag);
            break;
        }

        return value;
    }

    /**
     * Returns list-level text, transaction time and list ID. It converts the encoded text length
     * (354) to a String by concatenation, and every other tag goes to the generic Message switch.
     */
    public static Object get(ListCancelRequest message, int tag) {
        Object value = "";

        switch (tag) {
        case 58:
            value = message.getText();
            break;
        case 60:
            value = message.getTransactTime();
            break;
        case 66:
            value = message.getListID();
            break;
        case 354:
            value = "" + message.getEncodedTextLen();
            break;
        case 355:
            value = message.getEncodedText();
            break;
        default:
            value = GetTypedMessageField.get((Message) message, tag);
            break;
        }

        return value;
    }

    /**
     * Chooses a typed overload from the run-time object, because a caller holding only a Message
     * reference would otherwise reach the generic header switch and miss every type-specific tag.
     * A message that matches no branch gets the empty string.
     */
    public static Object get(Message message, int tag, String msgClass) {
        Object value = "";

        // The first matching test wins, so if one listed class extends another, the subclass must
        // be tested first. The last two branches test getType() rather than instanceof and then
        // cast, which throws ClassCastException if the object is not of that class. A null message
        // fails every instanceof test and then throws NullPointerException at getType().
        if (message instanceof ZOrder) {
            value = get((ZOrder) message, tag);
        } else if (message instanceof OrderReplace) {
            value = get((OrderReplace) message, tag);
        } else if (message instanceof OrderCancel) {
            value = get((OrderCancel) message, tag);
        } else if (message instanceof CancelReject) {
            value = get((CancelReject) message, tag);
        } else if (message instanceof Execution) {
            value = get((Execution) message, tag);
        } else if (message instanceof OrderStatus) {
            value = get((OrderStatus) message, tag);
        } else if (message.getType() == 9) {
            // order list
            value = get((OrderList) message, tag);
        } else if (message.getType() == 12) {
            // list cancel request
            value = get((ListCancelRequest) message, tag);
        }

        return value;
    }
}
