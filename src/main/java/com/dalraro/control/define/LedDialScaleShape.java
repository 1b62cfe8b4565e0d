package com.dalraro.control.define;

/**
 * Shape of the hour marks on a dial.
 */
public enum LedDialScaleShape {
	Square
}
