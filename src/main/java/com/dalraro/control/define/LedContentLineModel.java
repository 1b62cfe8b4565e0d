package com.dalraro.control.define;

/**
 * Number of rows a clock is laid out in.
 */
public enum LedContentLineModel {
	Single,
	Double,
	Three
}
