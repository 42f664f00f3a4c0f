/* Stand-in for the Fyber ad SDK: the currency server's error. */
package com.fyber.currency;

public class VirtualCurrencyErrorResponse {

	private final String errorMessage;

	public VirtualCurrencyErrorResponse(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
