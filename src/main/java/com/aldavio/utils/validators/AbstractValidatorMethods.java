/*
 * Implements ValidatorMethods with a decorateMessageForBrokerAlgos that leaves the message
 * unchanged.
 */
package com.aldavio.utils.validators;

import com.brirador.message.Message;

public class AbstractValidatorMethods implements ValidatorMethods {
    @Override
    public void decorateMessageForBrokerAlgos(Message message) {

    }
}
