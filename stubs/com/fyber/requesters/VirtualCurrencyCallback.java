/* Stand-in for the Fyber ad SDK: the answer of the currency server. */
package com.fyber.requesters;

import com.fyber.currency.VirtualCurrencyErrorResponse;
import com.fyber.currency.VirtualCurrencyResponse;

public interface VirtualCurrencyCallback {
	void onSuccess(VirtualCurrencyResponse virtualCurrencyResponse);

	void onError(VirtualCurrencyErrorResponse virtualCurrencyErrorResponse);

	void onRequestError(RequestError requestError);
}
