package com.dalraro.control.define;

/**
 * Play settings of an item; stored only.
 */
public class LedItemPlaySetting {
}
