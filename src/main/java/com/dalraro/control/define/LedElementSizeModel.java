package com.dalraro.control.define;

/**
 * Where the size of a clock element comes from.
 */
public enum LedElementSizeModel {
	Other,
	FromSplitContent,
	FromContent
}
