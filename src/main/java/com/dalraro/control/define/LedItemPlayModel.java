package com.dalraro.control.define;

/**
 * Play mode of an item; stored only.
 */
public class LedItemPlayModel {
}
