package com.zaldetec.fiveinone.core.text;

/**
 * Looks up a text by its key.
 */
public interface LocaleSource {
	public String localize(String key);
}
