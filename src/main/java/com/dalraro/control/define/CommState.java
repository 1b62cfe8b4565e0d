package com.dalraro.control.define;

/**
 * State of a send: Normal until it ends, Finish when every packet got a reply, Error otherwise.
 */
public enum CommState {
	Normal,
	Error,
	Finish
}
