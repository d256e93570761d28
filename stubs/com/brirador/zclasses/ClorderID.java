/*
 * Stand-in for the host's ClOrdID generator (com.brirador.zclasses.ClorderID): IDs unique within
 * the process, made of the start time and a running number.
 */
package com.brirador.zclasses;

import java.util.concurrent.atomic.AtomicLong;

public class ClorderID {

	private static final ClorderID INSTANCE = new ClorderID();

	private final long start = System.currentTimeMillis();
	private final AtomicLong sequence = new AtomicLong();

	public static ClorderID getInstance() {
		return INSTANCE;
	}

	/** A new ID; the kind of ID asked for leads it. */
	public String getUniqueId(short kind) {
		return kind + "-" + start + "-" + sequence.incrementAndGet();
	}
}
