package com.dalraro.control.define;

/**
 * Background of a content. Unused by default, so LedProtocol writes the no-background flag.
 */
public class LedBackground {
	private boolean isUseBackground=false;

	public boolean isUseBackground() {
		return isUseBackground;
	}
}
