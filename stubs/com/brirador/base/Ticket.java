/*
 * Stand-in for the host's order ticket (com.brirador.base.Ticket): one order with every message
 * bound to it since (replace and cancel requests, executions). Its state (status, cumulative and
 * leaves quantity, price) follows the executions bound to it; binding a message tells the ticket
 * store's listeners. The execution builders play the broker's side the way a FIX 4.2 broker does.
 */
package com.brirador.base;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicLong;

import com.brirador.message.Execution;
import com.brirador.message.Message;
import com.brirador.message.OrderCancel;
import com.brirador.message.OrderReplace;
import com.brirador.message.SymbolMessage;
import com.brirador.message.TicketMessage;
import com.brirador.message.ZOrder;
import com.brirador.sahara.communicator.ZConnection;
import com.brirador.utils.TicketCollection;

public class Ticket {

	private static final AtomicLong EXEC_SEQUENCE = new AtomicLong();

	public double PegDiffValue;
	public int PegSelectionIndex;

	private final String id;
	private final ZOrder order;
	private final Vector<Message> children = new Vector<Message>();
	private final List<FillInfo> fills = new ArrayList<FillInfo>();
	private String status = "A";
	private String clOrdID;
	private String ordType;
	private double orderQuantity;
	private double price;
	private double cumQuantity;
	private double leavesQuantity;
	private double avgPx;
	private String customerName;
	private String strategy;
	private boolean hydrated;

	/** A ticket for a new order; its ID is the order's TicketID, or SenderCompID.ClOrdID. */
	public Ticket(ZOrder order) {
		this.order = order;
		this.id = order.getTicketID() != null ? order.getTicketID() : order.SenderCompID + "." + order.getClOrdID();
		order.TicketID = id;
		clOrdID = order.getClOrdID();
		ordType = order.OrdType;
		orderQuantity = order.getOrderQuantity();
		price = order.Price;
		leavesQuantity = orderQuantity;
		children.add(order);
	}

	public String getID() {
		return id;
	}

	public ZOrder getOrder() {
		return order;
	}

	/** The ClOrdID of the order's latest confirmed version. */
	public String getClOrdID() {
		return clOrdID;
	}

	public String getSymbol() {
		return order.getSymbolWithSuffix();
	}

	public String getStatus() {
		return status;
	}

	public String getOrdType() {
		return ordType;
	}

	public String getSide() {
		return order.Side;
	}

	public String getExecInst() {
		return order.ExecInst;
	}

	public String getTimeInForce() {
		return order.TimeInForce;
	}

	public String getExpireTime() {
		return order.ExpireTime;
	}

	public String getDiscretionInst() {
		return order.DiscretionInst;
	}

	public double getDiscretionOffset() {
		return order.DiscretionOffset;
	}

	public String getTargetCompID() {
		return order.TargetCompID;
	}

	public String getSenderSubID() {
		return order.SenderSubID;
	}

	public String getAccountNO() {
		return order.Account;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getStrategy() {
		return strategy;
	}

	public void setStrategy(String strategy) {
		this.strategy = strategy;
	}

	public double getOrderQuantity() {
		return orderQuantity;
	}

	public double getOrderPrice() {
		return price;
	}

	public String getPrice() {
		return Double.toString(price);
	}

	public double getStopPx() {
		return order.StopPx;
	}

	public double getMinQuantity() {
		return order.getMinQuantity();
	}

	public double getDisplayQuantity() {
		return order.getDisplayQuantity();
	}

	public double getCumQuantity() {
		return cumQuantity;
	}

	public double getLeavesQuantity() {
		return leavesQuantity;
	}

	/** Open until filled (2), canceled (4), rejected (8), done for the day (3) or expired (C). */
	public boolean isOpenOrder() {
		return !("2".equals(status) || "4".equals(status) || "8".equals(status) || "3".equals(status) || "C".equals(status));
	}

	/** A cancel request is bound and the order is still open. */
	public boolean isCancelRequested() {
		return isOpenOrder() && getLatestOrderCancel() != null;
	}

	/** A replace request is bound that no replace confirmation has answered yet. */
	public boolean isReplaceRequested() {
		OrderReplace replace = getLatestOrderReplace();
		return isOpenOrder() && replace != null && !replace.getClOrdID().equals(clOrdID);
	}

	public Basket getBasket() {
		return ZConnection.getBasketStore().get(order.getBasketID());
	}

	public Wave getWave() {
		Basket basket = getBasket();
		return basket == null || order.getWaveID() == null ? null : basket.getWave(order.getWaveID());
	}

	/**
	 * The messages of the ticket in the order they were bound. Where the FIX message cache keeps
	 * no messages of this ticket (ZConnection.getFixMsgCache()), only the order is in memory until
	 * {@link #hydrate()}.
	 */
	public Vector<Message> getChildren() {
		if (isInMemory()) {
			return new Vector<Message>(children);
		}
		Vector<Message> orderOnly = new Vector<Message>();
		orderOnly.add(order);
		return orderOnly;
	}

	private boolean isInMemory() {
		int mode = ZConnection.getInstance().getFixMsgCache();
		return hydrated || mode == 0 || (mode == 1 && isOpenOrder());
	}

	/** Loads the ticket's messages into memory. */
	public void hydrate() {
		hydrated = true;
	}

	/** Drops the loaded messages again. */
	public void flush() {
		hydrated = false;
	}

	public Vector<Execution> getAllExecutions() {
		Vector<Execution> executions = new Vector<Execution>();
		for (Message message : getChildren()) {
			if (message instanceof Execution) {
				executions.add((Execution) message);
			}
		}
		return executions;
	}

	public Execution getExecution(String execID) {
		for (Execution execution : getAllExecutions()) {
			if (execID != null && execID.equals(execution.ExecID)) {
				return execution;
			}
		}
		return null;
	}

	/** One entry per fill, kept even when the messages are not in memory. */
	public FillInfo[] getFillInfo() {
		return fills.toArray(new FillInfo[fills.size()]);
	}

	public OrderReplace getLatestOrderReplace() {
		return (OrderReplace) latest(OrderReplace.class);
	}

	public OrderCancel getLatestOrderCancel() {
		return (OrderCancel) latest(OrderCancel.class);
	}

	private Message latest(Class<? extends Message> type) {
		for (int i = children.size() - 1; i >= 0; i--) {
			if (type.isInstance(children.get(i))) {
				return children.get(i);
			}
		}
		return null;
	}

	public OrderReplace getOrderReplace(String replaceClOrdID) {
		for (Message message : children) {
			if (message instanceof OrderReplace && message.getClOrdID() != null && message.getClOrdID().equals(replaceClOrdID)) {
				return (OrderReplace) message;
			}
		}
		return null;
	}

	/** Binds a replace or cancel request (or any other message) to the ticket. */
	public void bind(TicketMessage message) {
		message.TicketID = id;
		children.add(message);
		TicketCollection store = ZConnection.getTicketStore();
		if (store.get(id) == this) {
			store.fireMessageBound(this, message);
		}
	}

	/**
	 * Applies an execution to the ticket: its status, quantities and, for a replace confirmation,
	 * the new order terms. With bind the execution is also bound to the ticket. A resent copy
	 * (PossResend Y) is only bound: it was applied when first sent.
	 */
	public void execute(Execution exec, boolean bind) throws Exception {
		if (exec == null) {
			throw new IllegalArgumentException("No execution to apply to ticket " + id);
		}
		if ("Y".equals(exec.getPossResend())) {
			if (bind) {
				bind(exec);
			}
			return;
		}
		status = exec.OrdStatus;
		cumQuantity = exec.getCumQty();
		leavesQuantity = exec.getLeavesQty();
		avgPx = exec.AvgPx;
		if ("5".equals(exec.ExecType)) {
			clOrdID = exec.ClOrdID;
			orderQuantity = exec.getOrderQuantity();
			price = exec.Price;
			ordType = exec.OrdType;
		}
		if ("1".equals(exec.ExecType) || "2".equals(exec.ExecType)) {
			fills.add(new FillInfo(exec.ExecID));
		}
		if (bind) {
			bind(exec);
		}
	}

	/** The broker's acknowledgement of the new order (ExecType and OrdStatus 0). */
	public Execution createAcknowledgement() {
		return newExecution("0", "0", order.getClOrdID(), null);
	}

	/**
	 * The broker's acknowledgement of a request: pending replace (E) for a replace, pending
	 * cancel (6) for a cancel, new (0) for the order itself; null without a request.
	 */
	public Execution createAcknowledgement(SymbolMessage request) {
		if (request instanceof OrderReplace) {
			return newExecution("E", "E", request.getClOrdID(), ((OrderReplace) request).OrigClOrdID);
		}
		if (request instanceof OrderCancel) {
			return newExecution("6", "6", request.getClOrdID(), ((OrderCancel) request).getOrigClOrdID());
		}
		return request == null ? null : createAcknowledgement();
	}

	/** The broker's confirmation (5) of the latest replace, carrying its new terms; null without one. */
	public Execution createReplaceConfirmation() {
		OrderReplace replace = getLatestOrderReplace();
		if (replace == null) {
			return null;
		}
		Execution exec = newExecution("5", "5", replace.getClOrdID(), replace.OrigClOrdID);
		exec.setOrderQty(replace.getOrderQuantity());
		exec.setLeavesQty(Math.max(0, replace.getOrderQuantity() - cumQuantity));
		exec.Price = replace.Price;
		exec.OrdType = replace.OrdType;
		return exec;
	}

	/** The broker's confirmation (4) of the latest cancel request; nothing is left open. */
	public Execution createCancel() {
		OrderCancel cancel = getLatestOrderCancel();
		Execution exec = newExecution("4", "4", cancel == null ? clOrdID : cancel.getClOrdID(),
				cancel == null ? null : cancel.getOrigClOrdID());
		exec.setLeavesQty(0);
		return exec;
	}

	/** A fill (2) or partial fill (1) of the given quantity at the given price, addressed to senderSubID. */
	public Execution createFill(double fillPrice, double fillQuantity, String senderSubID, String transactTime) throws Exception {
		if (fillQuantity <= 0 || fillQuantity > leavesQuantity) {
			throw new Exception("Cannot fill " + fillQuantity + " of ticket " + id + " with " + leavesQuantity + " open");
		}
		double cum = cumQuantity + fillQuantity;
		double leaves = orderQuantity - cum;
		String type = leaves > 0 ? "1" : "2";
		Execution exec = newExecution(type, type, clOrdID, null);
		exec.LastPx = fillPrice;
		exec.setLastQuantity(fillQuantity);
		exec.setCumQty(cum);
		exec.setLeavesQty(leaves);
		exec.AvgPx = (avgPx * cumQuantity + fillPrice * fillQuantity) / cum;
		exec.TargetSubID = senderSubID;
		exec.TransactTime = transactTime;
		return exec;
	}

	private Execution newExecution(String execType, String ordStatus, String execClOrdID, String origClOrdID) {
		Execution exec = new Execution();
		exec.ExecID = id + "-" + EXEC_SEQUENCE.incrementAndGet();
		exec.ExecTransType = "0";
		exec.ExecType = execType;
		exec.OrdStatus = ordStatus;
		exec.ClOrdID = execClOrdID;
		exec.OrigClOrdID = origClOrdID;
		exec.TicketID = id;
		exec.setOrderID(id);
		exec.setSymbol(order.getSymbol());
		exec.setSymbolSfx(order.getSymbolSfx());
		exec.Side = order.Side;
		exec.Account = order.Account;
		exec.OrdType = ordType;
		exec.Price = price;
		exec.AvgPx = avgPx;
		exec.setOrderQty(orderQuantity);
		exec.setCumQty(cumQuantity);
		exec.setLeavesQty(Math.max(0, orderQuantity - cumQuantity));
		exec.SenderCompID = order.TargetCompID;
		exec.TargetCompID = order.SenderCompID;
		SimpleDateFormat utc = new SimpleDateFormat("yyyyMMdd-HH:mm:ss.SSS");
		utc.setTimeZone(TimeZone.getTimeZone("UTC"));
		exec.SendingTime = utc.format(new Date());
		exec.TransactTime = exec.SendingTime;
		return exec;
	}

	@Override
	public String toString() {
		return id;
	}
}
