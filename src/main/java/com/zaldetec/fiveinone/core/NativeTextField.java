package com.zaldetec.fiveinone.core;

/**
 * A text field of the platform; a Method is what GameApi.applyTextMethod applies to it.
 */
public class NativeTextField {
	public interface Method {
	}
}
