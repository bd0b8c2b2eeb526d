package com.custom.myinterface;

/**
 * Callback reporting an order payment's result with its pay type and amount.
 */
public interface IpayOrderResponse {
	public void returnOrderType(boolean isSucc, int payType, long orderPrice);
}
