/* Stand-in for the Fyber ad SDK: why a request failed. */
package com.fyber.requesters;

public class RequestError {

	private final String description;

	public RequestError(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
}
