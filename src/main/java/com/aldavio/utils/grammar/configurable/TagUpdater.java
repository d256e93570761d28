/*
 * Strategy objects that write one FIX tag into a message, one constant per kind of tag. Each reads
 * the value through the getter, formats it with GetMessageField, and stores it as a user-defined
 * field or inside a repeating group entry. Type 9 messages are cast to OrderList and routed to the
 * two private helpers, which apply the value to every order or to one order picked by group
 * number. The critical variant passes the message through CriticalTagsHandler.backup before
 * writing and keeps the message it returns. Null or empty values are still written and are only
 * logged at debug level.
 */
package com.aldavio.utils.grammar.configurable;

import com.brirador.base.Allocation;
import com.brirador.base.AllocationUpdateHandler;
import com.brirador.message.Message;
import com.brirador.message.OrderList;
import com.brirador.message.SymbolMessage;
import com.brirador.message.TicketMessage;
import com.brirador.message.ZOrder;
import com.brirador.utils.Log;
import com.aldavio.message.IFixMessage;
import com.aldavio.utils.grammar.IGetter;
import com.aldavio.utils.grammar.IncorrectConfigGrammerException;
import com.aldavio.utils.translators.GetMessageField;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

/**
 * Subclasses are stateless instances held in the static fields below. Callers must use the message
 * that update returns, because a backup can replace the one passed in.
 */
public abstract class TagUpdater {
    private static final String className = TagUpdater.class.getName();

    /**
     * tag supplies tagNumber, leadingTag and groupNumber. criticalTagsHandler is only called by
     * the critical variant, and by the order-list helper when isCriticalTag is true.
     */
    public abstract Message update(Message message ,SetAction.FixTag tag,IGetter<Message> getter,CriticalTagsHandler criticalTagsHandler)throws Exception;

    public static final TagUpdater NonCriticalTagUpdater = new TagUpdater() {
        @Override
        public Message update(Message message, SetAction.FixTag tag, IGetter<Message> getter,CriticalTagsHandler criticalTagsHandler) throws Exception {
            // type 9 is an order list
            if (message.getType() == 9) {
                // The helper's return value can be dropped here because, with isCriticalTag false,
                // it returns the same message it was given.
                handleOrderListNonRepeatingTag(message, tag, getter, criticalTagsHandler, false);
            } else {
                String value = GetMessageField.getFormattedString(getter.get(message));
                // Both empty-value checks only log, so a null or empty value still reaches
                // setUserDefinedField below.
                if(getter instanceof GetTagValue && ((value == null) || (value.length()==0))) {
                    Log.debug(getClass().getName(), "update", "Tag " + ((GetTagValue) getter).getTag() + " is neither a public Aldavio message field or nor a UDF");
                }
                if(getter instanceof GetRepeatingTagValue && ((value == null) || (value.length()==0))) {
                    logRepeatingTagMsg((GetRepeatingTagValue)getter);
                }
                message.setUserDefinedField(tag.tagNumber, value);
            }
            return message;
        }
    };

    public static final TagUpdater CriticalTagUpdater = new TagUpdater() {
        @Override
        public Message update(Message message, SetAction.FixTag tag, IGetter<Message> getter,CriticalTagsHandler criticalTagsHandler) throws Exception {

            if (message.getType() == 9) {
                // Unlike the non-critical path, the result is kept because backup may hand back a
                // different list message.
                message = handleOrderListNonRepeatingTag(message, tag, getter, criticalTagsHandler, true);
            } else {
                String value = GetMessageField.getFormattedString(getter.get(message));
                if(getter instanceof GetTagValue && ((value == null) || (value.length()==0))) {
                    Log.debug(getClass().getName(), "update", "Tag " + ((GetTagValue) getter).getTag() + " is neither a public Aldavio message field or nor a UDF");
                }
                if(getter instanceof GetRepeatingTagValue && ((value == null) || (value.length()==0))) {
                    logRepeatingTagMsg((GetRepeatingTagValue)getter);
                }
                try {
                    // Backup runs before the write, while the tag still holds its old value. A
                    // message that is not a SymbolMessage throws ClassCastException here, which is
                    // caught, so the tag is still set, just without a backup.
                    message = criticalTagsHandler.backup((SymbolMessage)message,tag.tagNumber);
                } catch (ClassCastException cce) {
                    
                }
                message.setUserDefinedField(tag.tagNumber, value);
            }
            return message;
        }
    };

    public static final TagUpdater RepeatingTagUpdater = new TagUpdater() {
        @Override
        public Message update(Message message, SetAction.FixTag tag, IGetter<Message> getter,CriticalTagsHandler criticalTagsHandler) throws Exception {

            if (message.getType()==9) {
                handleOrderListRepeatingTag(message, tag, getter, criticalTagsHandler);
            }
            else {
                String value = GetMessageField.getFormattedString(getter.get(message));
                if(getter instanceof GetTagValue && ((value == null) || (value.length()==0))) {
                    Log.debug(getClass().getName(), "update", "Tag " + ((GetTagValue) getter).getTag() + " is neither a public Aldavio message field or nor a UDF");
                }
                if(getter instanceof GetRepeatingTagValue && ((value == null) || (value.length()==0))) {
                    logRepeatingTagMsg((GetRepeatingTagValue)getter);
                }
                // leadingTag names the group. groupNumber 0 means every entry, a positive N means
                // the Nth entry counting from 1, and -1 is rejected when setting. Example:
                // groupNumber 2 on a three-entry group sets only repeatingGroup.get(1).
                List<IFixMessage> repeatingGroup = message.getListTag(tag.leadingTag);
                // A missing or empty group leaves the message unchanged, so no group is created
                // for the tag.
                if (repeatingGroup != null && repeatingGroup.size() > 0) {
                    if(tag.groupNumber == 0) {
                        for(IFixMessage fixMessage : repeatingGroup) {
                            fixMessage.setString(tag.tagNumber,value);
                        }
                    } else if(tag.groupNumber > repeatingGroup.size()) {
                        Log.debug("TagUpdater","update()","Repeating group " + tag.leadingTag + " does not contain group " + tag.groupNumber + ".So tag will not be set");
                    } else if(tag.groupNumber == -1) {
                        throw new IncorrectConfigGrammerException("Repeating group syntax can not have the same value for all repeating tags") ;
                    } else {
                        IFixMessage fixMessage = repeatingGroup.get(tag.groupNumber-1);
                        fixMessage.setString(tag.tagNumber,value);
                    }
                }
            }
            return message;
        }
    };

    public static final TagUpdater AllocStandardTagUpdater = new TagUpdater() {
        @Override
        public Message update(Message message, SetAction.FixTag tag, IGetter<Message> getter,CriticalTagsHandler criticalTagsHandler) throws Exception {
            // Allocations go through AllocationUpdateHandler's standard-tag handling. Every other
            // message falls back to the non-critical path, including its order-list branch.
            if(message instanceof Allocation) {
                Allocation allocation = (Allocation)message;
                AllocationUpdateHandler.StandardTags.updateTag(allocation,getter,tag.tagNumber);
                return message;
            } else {
                return NonCriticalTagUpdater.update(message, tag, getter,criticalTagsHandler);
            }
        }
    };

    public static final TagUpdater RepeatingTagSuppressor = new TagUpdater() {
        @Override
        public Message update(Message message, SetAction.FixTag tag, IGetter<Message> getter,CriticalTagsHandler criticalTagsHandler) throws Exception {

            // The group is read before the type check but is only used for messages that are not
            // order lists.
            List<IFixMessage> repeatingGroup = message.getListTag(tag.leadingTag);

            if (message.getType()==9) {
                handleOrderListRepeatingTag(message, tag, getter, criticalTagsHandler);
            }
            else {

                if (repeatingGroup != null && repeatingGroup.size() > 0) {
                    // Group 0 strips the tag from each entry, while -1 drops the whole repeating
                    // group from the message.
                    if (tag.groupNumber == 0) {
                        for (IFixMessage fixMessage : repeatingGroup) {
                            fixMessage.removeTag(tag.tagNumber);
                        }
                    } else if (tag.groupNumber == -1) {
                        message.removeListTag(tag.leadingTag);
                    } else if (tag.groupNumber <= repeatingGroup.size()) {
                        // A group number beyond the group size removes nothing, as the setter
                        // sets nothing.
                        IFixMessage fixMessage = repeatingGroup.get(tag.groupNumber - 1);
                        fixMessage.removeTag(tag.tagNumber);
                    }
                }
            }
            return message;
        }
    };


    /*
     * Sets the tag on every order of the list and on the list itself; a critical tag is backed up first.
     */
    private static Message handleOrderListNonRepeatingTag(Message message, SetAction.FixTag tag, IGetter<Message> getter, CriticalTagsHandler criticalTagsHandler, boolean isCriticalTag) {

        // The cast relies on callers only sending type 9 messages here.
        OrderList orderListMsg = (OrderList) message;
        Vector<ZOrder> ordersList = orderListMsg.getOrders();
        String value = GetMessageField.getFormattedString(getter.get(message));
        
        if(getter instanceof GetTagValue && ((value == null) || (value.length()==0))) {
            Log.debug(className, "handleOrderListNonRepeatingTag", "Tag " + ((GetTagValue) getter).getTag() + " is neither a public Aldavio message field or nor a UDF");
        }
        if(getter instanceof GetRepeatingTagValue && ((value == null) || (value.length()==0))) {
            logRepeatingTagMsg((GetRepeatingTagValue)getter);
        }

        // A ListIterator is used so that the order returned by backup, which may be a different
        // object, can be written back into the same slot with set.
        for (ListIterator iterator = ordersList.listIterator(); iterator.hasNext();) {
            TicketMessage order = (ZOrder) iterator.next();
            if (isCriticalTag) {
                try {
                    order = criticalTagsHandler.backup((SymbolMessage) order, tag.tagNumber);
                } catch (ClassCastException cce) {
                    Log.error(className, "handleOrderListNonRepeatingTag", "Exception while type casting the Order: " + order.getClOrdID() + "to SymbolMessage Class", cce);
                }
            }
            order.setUserDefinedField(tag.tagNumber, value);
            iterator.set(order);
        }

        // The list message itself is backed up and set after all its orders, so it ends up with
        // the same value as each order.
        if (isCriticalTag) {
            message = criticalTagsHandler.backup(message, tag.tagNumber);
        }
        message.setUserDefinedField(tag.tagNumber, value);
        return message;
    }

    private static void handleOrderListRepeatingTag(Message message, SetAction.FixTag tag, IGetter<Message> getter, CriticalTagsHandler criticalTagsHandler) {

        String value = GetMessageField.getFormattedString(getter.get(message));
        
        if(getter instanceof GetTagValue && ((value == null) || (value.length()==0))) {
            Log.debug(className, "handleOrderListRepeatingTag", "Tag " + ((GetTagValue) getter).getTag() + " is neither a public Aldavio message field or nor a UDF");
        }
        if(getter instanceof GetRepeatingTagValue && ((value == null) || (value.length()==0))) {
            logRepeatingTagMsg((GetRepeatingTagValue)getter);
        }

        OrderList orderListMsg = (OrderList) message;
        Vector<ZOrder> ordersList = orderListMsg.getOrders();

        // Orders are counted from 1. For example, on a five-order list, 0 sets every order, 3 sets
        // ordersList.get(2), and 6 only logs. Unlike the non-repeating helper, this does not set
        // the tag on the OrderList itself.
        if (tag.groupNumber == 0) {
            for (Iterator iterator = ordersList.iterator(); iterator.hasNext();) {
                TicketMessage order = (ZOrder) iterator.next();
                order.setUserDefinedField(tag.tagNumber, value);
            }

        } else if (tag.groupNumber > ordersList.size()) {
            Log.debug(className, "handleOrderListRepeatingTag", "Group number " + tag.groupNumber + "  exceeds the number of orders " + ordersList.size() + " . So tag " + tag.tagNumber + " will not be set for OrderList ID " + orderListMsg.getListID());
        } else {
            ZOrder order = ordersList.get(tag.groupNumber - 1);
            order.setUserDefinedField(tag.tagNumber, value);
        }


    }

    /**
     * When the getter targets a whole group (tag number 0), the lead tag is reported in its place.
     */
    private static void logRepeatingTagMsg(GetRepeatingTagValue getter) {
        int tag = 0;
        if (getter.getTagNumber() == 0) {
           
             tag = getter.getLeadTag() ;
        }   else {
             tag = getter.getTagNumber() ;
        }
        Log.debug(className, "logRepeatingTagMsg", "Tag " + tag + " is neither a public Aldavio message field or nor a UDF");

    }
}
