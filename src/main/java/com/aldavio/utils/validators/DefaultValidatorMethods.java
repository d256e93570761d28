/*
 * Fills in broker algo strategy fields on outgoing messages and reconciles replace requests with
 * the parameter tags of the earlier order. A single instance, built when the class loads, loads
 * the strategy file through BrokerStrategies.init and reads a comma list of negative tags from
 * NEGATIVE_TAGS_INCLUDED_IN_CORE_REPLACE. decorateMessageForBrokerAlgos first cleans type 7
 * messages with modifyOrderReplace. It then sets the strategy and algo marker from the mapping
 * file or, for a replace without a mapped strategy, copies them from the ticket's last valid
 * order.
 */
package com.aldavio.utils.validators;

import com.brirador.base.Ticket;
import com.brirador.message.Message;
import com.brirador.message.OrderReplace;
import com.brirador.message.SymbolMessage;
import com.brirador.message.UserDefinedFields;
import com.brirador.sahara.communicator.ZConnection;
import com.brirador.utils.Log;
import com.brirador.utils.StringUtils;
import com.brirador.utils.properties.PropertyFile;
import com.aldavio.utils.order.NegativeTags;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

public class DefaultValidatorMethods extends AbstractValidatorMethods {
    /**
     * The instance is created eagerly, so BrokerStrategies reads its file as soon as this class is
     * initialized.
     */
    private static final DefaultValidatorMethods instance = new DefaultValidatorMethods();

    private static ZConnection zCon = ZConnection.getInstance();

    private static final String CLASS_NAME = DefaultValidatorMethods.class.getName();

    private final int parameterTag = NegativeTags.PARAMETER_TAGS;

    private String negativeTagsIncludedInCoreReplace = PropertyFile.getInstance()
            .getString("NEGATIVE_TAGS_INCLUDED_IN_CORE_REPLACE");

    /**
     * Stays null when the property is blank; the copy loop guards against that with
     * CollectionUtils.isEmpty.
     */
    private List<String> listOfTags;

    private DefaultValidatorMethods() {
        init();
        if (!StringUtils.isNullOrWhitespace(this.negativeTagsIncludedInCoreReplace)) {
            // Spaces are removed, so "-101, -102" yields "-101" and "-102", which match
            // String.valueOf of the tag numbers.
            this.negativeTagsIncludedInCoreReplace = this.negativeTagsIncludedInCoreReplace.replace(" ",
                    StringUtils.EMPTY);
            this.listOfTags = Arrays.asList(this.negativeTagsIncludedInCoreReplace.split(","));
        }
    }

    public static DefaultValidatorMethods getInstance() {
        return instance;
    }

    private void init() {
        BrokerStrategies.init();
    }

    @Override
    public void decorateMessageForBrokerAlgos(Message message) {
        // Runs before any early return, so replace requests are cleaned even when their strategy
        // is already set.
        modifyOrderReplace(message);
        // a message of type 1 flagged true in tag -399 is left as it is
        if (message.getType() == 1) {
            if (new Boolean(message.getUserDefinedField(NegativeTags.INTEGRATED_FIXATDL_MARKER)))
                return;
        }

        // A message that already carries both a strategy and an algo marker is left as it is.
        if (!StringUtils.isNullOrWhitespace(message.getUserDefinedField(NegativeTags.STRATEGY))
                && !StringUtils.isNullOrWhitespace(message.getUserDefinedField(NegativeTags.ALGO_MARKER)))
            return;

        // A mapping found for the message's destination takes precedence over copying from the
        // earlier order.
        String strategy = BrokerStrategies.getStrategyValue(message);
        if (!StringUtils.isNullOrWhitespace(strategy)) {
            message.setUserDefinedField(NegativeTags.STRATEGY, strategy);
            message.setUserDefinedField(NegativeTags.ALGO_MARKER, BrokerStrategies.getAlgoName(message));
        } else if (message.getMsgType().equalsIgnoreCase("G")
                && !StringUtils.isNullOrWhitespace(getOrder((OrderReplace) message)
                        .getUserDefinedField(NegativeTags.STRATEGY))) {
            // Reached only for msg type G whose ticket order has a strategy; both casts to
            // OrderReplace rely on that type.
            SymbolMessage lastValidOrder = getLastValidOrder((OrderReplace) message);
            // LastValidOrder is the ticket's order for the first replace request;
            // after that it is the latest OrderReplace cached on the ticket.
            UserDefinedFields userDefinedFields = lastValidOrder.getUserDefinedFieldsInstance();
            Iterator iter = userDefinedFields.iterator();
            while (iter.hasNext()) {
                UserDefinedFields.UDF udf = (UserDefinedFields.UDF) iter.next();
                // Positive tags are always copied; negative tags are copied only when listed in
                // the property.
                if (!CollectionUtils.isEmpty(listOfTags) && listOfTags.contains(String.valueOf(udf.tag))) {
                    message.setUserDefinedField(udf.tag, udf.value);
                } else if (udf.tag > 0)
                    message.setUserDefinedField(udf.tag, udf.value);
            }
            // These three fields are set after the loop, so they take the earlier order's values
            // whether or not they are listed.
            message.setUserDefinedField(NegativeTags.STRATEGY,
                    lastValidOrder.getUserDefinedField(NegativeTags.STRATEGY));
            message.setUserDefinedField(NegativeTags.ALGO_MARKER,
                    lastValidOrder.getUserDefinedField(NegativeTags.ALGO_MARKER));
            message.setUserDefinedField(NegativeTags.BROKER,
                    lastValidOrder.getUserDefinedField(NegativeTags.BROKER));
        }
    }

    private SymbolMessage getOrder(OrderReplace orderReplace) {
        // getOrder returns the ticket's original order, not any later replace.
        Ticket ticket = ZConnection.getTicketStore().get(orderReplace.getTicketID());
        return ticket.getOrder();
    }

    private SymbolMessage getLastValidOrder(OrderReplace orderReplace) {
        Ticket ticket = ZConnection.getTicketStore().get(orderReplace.getTicketID());
        // The replace cached under the ticket's current ClOrdID is preferred; before any replace
        // is cached, the original order is used.
        OrderReplace lastOrderReplace = ticket.getOrderReplace(ticket.getClOrdID());
        return (lastOrderReplace != null) ? lastOrderReplace : ticket.getOrder();
    }

    private void modifyOrderReplace(Message message) {
        if (message.getType() == 7) {
            OrderReplace ordReplace = (OrderReplace) message;
            UserDefinedFields udfs = ordReplace.getUserDefinedFields();
            // A UDF holding a single space is set to the empty value
            if (udfs != null) {
                for (Map.Entry<Integer, String> mapEntry : udfs.toMap().entrySet()) {
                    if (StringUtils.SPACE.equals(mapEntry.getValue())) {
                        ordReplace.setUserDefinedField(mapEntry.getKey(), StringUtils.EMPTY);
                    }
                }
            }

            // The -299 value has the form "previous:current:", where previous and current are
            // comma lists of tags.
            String parameterTags = ordReplace.getUserDefinedField(parameterTag);
            Log.notice(CLASS_NAME, "modifyOrderReplace", "ParameterTag (-299) " + parameterTags);

            if (!StringUtils.isNullOrEmpty(parameterTags) && parameterTags.contains(":")) {
                boolean orderReplacedFromATDL = checkIfOrderReplacedFromATDL(parameterTags);
                if (orderReplacedFromATDL) {
                    String[] tagsArray = parameterTags.split(":", 0);
                    List<String> previousOrdersTags = new ArrayList<String>();
                    List<String> currentOrderTags = new ArrayList<String>();
                    if (tagsArray.length > 0) {
                        if (!tagsArray[0].isEmpty()) {
                            previousOrdersTags = Arrays.asList(tagsArray[0].split(",", 0));
                        }
                        if (tagsArray.length >= 2 && !tagsArray[1].isEmpty()) {
                            currentOrderTags = Arrays.asList(tagsArray[1].split(",", 0));
                        }
                    }
                    // For example, "5001,5002:5001:" splits into previous [5001, 5002] and current
                    // [5001], so tag 5002 gets its do-not-send value.
                    for (String tag : previousOrdersTags) {
                        if (!currentOrderTags.contains(tag)) {
                            int tagNumber = Integer.valueOf(tag);
                            // mark the udf with its "do not send" value
                            ordReplace.setUserDefinedField(tagNumber, ValidatorUtil.getDoNotSendValue(tagNumber));
                        }
                    }
                }
            }

        }
    }

    private boolean checkIfOrderReplacedFromATDL(String parameterTags) {
        // With a limit of 2, every later colon stays in the second part, so this tests for at
        // least two colons: "a:b" gives false and "a:b:" gives true.
        String[] tagsArray = parameterTags.split(":", 2);
        Log.info(CLASS_NAME, "checkIfOrderReplacedFromATDL", "Length of tags array " + tagsArray.length);
        if (tagsArray.length > 1 && tagsArray[1].contains(":")) {
            return true;
        }

        return false;
    }
}
