/*
 * Stand-in for the host's connection to its server (com.brirador.sahara.communicator.ZConnection):
 * the in-process stores of outbound tickets, baskets and positions, the user logged in, and the
 * FIX message cache mode (0 keeps every ticket's messages in memory, 1 only those of open orders,
 * 2 none).
 */
package com.brirador.sahara.communicator;

import java.net.URL;
import java.security.CodeSource;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.brirador.base.Basket;
import com.brirador.utils.PositionCollection;
import com.brirador.utils.TicketCollection;
import com.brirador.zclasses.UserProfile;

public class ZConnection {

	private static final ZConnection INSTANCE = new ZConnection();
	private static final TicketCollection TICKET_STORE = new TicketCollection();
	private static final Map<String, Basket> BASKET_STORE = new ConcurrentHashMap<String, Basket>() {
		private static final long serialVersionUID = 1L;

		/** No basket for a null basket ID. */
		@Override
		public Basket get(Object basketID) {
			return basketID == null ? null : super.get(basketID);
		}
	};
	private static final PositionCollection POSITIONS = new PositionCollection();

	private volatile int fixMsgCache;
	private volatile UserProfile userProfile = new UserProfile(System.getProperty("user.name"), "client");

	public static ZConnection getInstance() {
		return INSTANCE;
	}

	public static TicketCollection getTicketStore() {
		return TICKET_STORE;
	}

	/** Baskets by basket ID. */
	public static Map<String, Basket> getBasketStore() {
		return BASKET_STORE;
	}

	public static PositionCollection getPositionCollection() {
		return POSITIONS;
	}

	/** Where the given class was loaded from, or null. */
	public static URL getCS(Class<?> cls) {
		CodeSource codeSource = cls.getProtectionDomain().getCodeSource();
		return codeSource == null ? null : codeSource.getLocation();
	}

	public int getFixMsgCache() {
		return fixMsgCache;
	}

	public void setFixMsgCache(int fixMsgCache) {
		this.fixMsgCache = fixMsgCache;
	}

	public UserProfile getUserProfile() {
		return userProfile;
	}

	public void setUserProfile(UserProfile userProfile) {
		this.userProfile = userProfile;
	}
}
