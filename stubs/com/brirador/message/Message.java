/*
 * Stand-in for the host's base FIX message (com.brirador.message.Message): header fields,
 * user-defined fields and repeating groups, held per message.
 */
package com.brirador.message;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.aldavio.message.FixMessage;
import com.aldavio.message.IFixMessage;
import com.aldavio.message.spec.InvalidFixException;

public class Message implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	/** Header fields not received are blank, not null. */
	public String SenderCompID = "";
	public String SenderSubID = "";
	public String SendingTime = "";
	public String TargetCompID = "";
	public String TargetSubID = "";

	private final int type;
	private String msgType;
	private int msgSeqNo;
	private String clOrdID;
	private String destinationName;
	private String onBehalfOfCompID;
	private String onBehalfOfSubID;
	private String onBehalfOfLocationID;
	private String deliverToCompID;
	private String deliverToSubID;
	private String deliverToLocationID;
	private String senderLocationID;
	private String targetLocationID;
	private String origSendingTime;
	private String possDupFlag;
	private String possResend;
	private UserDefinedFields userDefinedFields = new UserDefinedFields();
	private Map<Integer, List<IFixMessage>> listTags = new LinkedHashMap<Integer, List<IFixMessage>>();

	protected Message(int type, String msgType) {
		this.type = type;
		this.msgType = msgType;
	}

	/** The host's message class code: 1 order, 2 execution, 3 cancel, 6 cancel reject, 7 replace, ... */
	public int getType() {
		return type;
	}

	public String getMsgType() {
		return msgType;
	}

	protected void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public int getMsgSeqNo() {
		return msgSeqNo;
	}

	public void setMsgSeqNo(int msgSeqNo) {
		this.msgSeqNo = msgSeqNo;
	}

	public String getClOrdID() {
		return clOrdID;
	}

	public void setClOrdID(String clOrdID) {
		this.clOrdID = clOrdID;
	}

	public String getTicketID() {
		return null;
	}

	public String getTargetCompID() {
		return TargetCompID;
	}

	public String getSenderSubID() {
		return SenderSubID;
	}

	public String getTargetSubID() {
		return TargetSubID;
	}

	public String getSendingTime() {
		return SendingTime;
	}

	public String getDestinationName() {
		return destinationName;
	}

	public void setDestinationName(String destinationName) {
		this.destinationName = destinationName;
	}

	public String getOnBehalfOfCompID() {
		return onBehalfOfCompID;
	}

	public void setOnBehalfOfCompID(String value) {
		onBehalfOfCompID = value;
	}

	public String getOnBehalfOfSubID() {
		return onBehalfOfSubID;
	}

	public void setOnBehalfOfSubID(String value) {
		onBehalfOfSubID = value;
	}

	public String getOnBehalfOfLocationID() {
		return onBehalfOfLocationID;
	}

	public void setOnBehalfOfLocationID(String value) {
		onBehalfOfLocationID = value;
	}

	public String getDeliverToCompID() {
		return deliverToCompID;
	}

	public void setDeliverToCompID(String value) {
		deliverToCompID = value;
	}

	public String getDeliverToSubID() {
		return deliverToSubID;
	}

	public void setDeliverToSubID(String value) {
		deliverToSubID = value;
	}

	public String getDeliverToLocationID() {
		return deliverToLocationID;
	}

	public void setDeliverToLocationID(String value) {
		deliverToLocationID = value;
	}

	public String getSenderLocationID() {
		return senderLocationID;
	}

	public void setSenderLocationID(String value) {
		senderLocationID = value;
	}

	public String getTargetLocationID() {
		return targetLocationID;
	}

	public void setTargetLocationID(String value) {
		targetLocationID = value;
	}

	public String getOrigSendingTime() {
		return origSendingTime;
	}

	public void setOrigSendingTime(String value) {
		origSendingTime = value;
	}

	public String getPossDupFlag() {
		return possDupFlag;
	}

	public void setPossDupFlag(String value) {
		possDupFlag = value;
	}

	public String getPossResend() {
		return possResend;
	}

	public void setPossResend(String value) {
		possResend = value;
	}

	/** The tag's value, or null for a tag not set. */
	public String getUserDefinedField(int tag) {
		return userDefinedFields.valueOf(tag);
	}

	public void setUserDefinedField(int tag, String value) {
		userDefinedFields.setField(tag, value);
	}

	/** The message's own user-defined fields (not a copy). */
	public UserDefinedFields getUserDefinedFields() {
		return userDefinedFields;
	}

	public UserDefinedFields getUserDefinedFieldsInstance() {
		return userDefinedFields;
	}

	public void setUserDefinedFields(UserDefinedFields fields) {
		userDefinedFields = fields == null ? new UserDefinedFields() : fields;
	}

	/** The entries of a repeating group, or null if the message has no such group. */
	public List<IFixMessage> getListTag(int tag) {
		return listTags.get(tag);
	}

	/** Sets a repeating group; a tag that already holds a plain value is no group. */
	public void setListTag(int tag, List<IFixMessage> group) throws InvalidFixException {
		if (userDefinedFields.valueOf(tag) != null) {
			throw new InvalidFixException("Tag " + tag + " holds a value and is not a repeating group");
		}
		listTags.put(tag, group);
	}

	public List<IFixMessage> removeListTag(int tag) {
		return listTags.remove(tag);
	}

	/** A copy of this message, with its own user-defined fields and repeating groups. */
	public Message copy() {
		try {
			Message copy = (Message) clone();
			copy.userDefinedFields = userDefinedFields.copy();
			copy.listTags = new LinkedHashMap<Integer, List<IFixMessage>>();
			for (Map.Entry<Integer, List<IFixMessage>> entry : listTags.entrySet()) {
				copy.listTags.put(entry.getKey(), FixMessage.copyGroup(entry.getValue()));
			}
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + msgType + " ClOrdID=" + getClOrdID() + " UDFs=" + userDefinedFields + "]";
	}
}
