package com.alipay.sdk.pay.money;

/** Lets tests make the payment stand-in answer paid (LaunchPay.paid is package-private). */
public class PayAnswer {
	public static void paid(boolean paid) {
		LaunchPay.paid = paid;
	}
}
