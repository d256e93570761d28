/*
 * Defines the single hook for adding broker algo fields to a message.
 */
package com.aldavio.utils.validators;

import com.brirador.message.Message;

public interface ValidatorMethods {
    public void decorateMessageForBrokerAlgos(Message msg);
}
