package com.dalraro.control.define;

/**
 * Effect settings of a content; no content has any yet.
 */
public class LedEffectSetting {
}
