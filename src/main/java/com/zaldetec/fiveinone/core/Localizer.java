/*
 * Forwards localize calls to a GameApi. It also holds an inner Formatter which, when its flag is
 * true, builds a MessageFormat with an empty pattern for the given locale.
 */
package com.zaldetec.fiveinone.core;

import com.badlogic.gdx.utils.StringBuilder;

import java.text.MessageFormat;
import java.util.Locale;

public class Localizer {

	private GameApi source;
	private Formatter formatter=new Formatter(Locale.getDefault(),true);

	public Localizer(GameApi source) {
		this.source=source;
	}

	public final String localize(String key) {
		return source.localize(key);
	}

	class Formatter{
		private MessageFormat messageFormat;
		private StringBuilder builder=new StringBuilder();
		public Formatter(Locale defaulLocale,boolean useMessageFormat){
			if(useMessageFormat){
				messageFormat=new MessageFormat("", defaulLocale);
			}
		}
	}
}
