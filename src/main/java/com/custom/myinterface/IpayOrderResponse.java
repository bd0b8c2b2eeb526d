package com.custom.myinterface;

/**
 * Callback reporting an order result with a page flag and id.
 */
public interface IpayOrderResponse {
	public void returnOrderType(boolean isSucc, int pageFlag, long id);
}
