/* Stand-in for the Fyber ad SDK: the currency server's answer. */
package com.fyber.currency;

/**
 * Carries nothing, whereas the SDK's answer gives the coin delta and the latest transaction id.
 */
public class VirtualCurrencyResponse {
}
