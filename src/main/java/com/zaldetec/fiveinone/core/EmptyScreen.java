/*
 * A GameStage in which every lifecycle and transition callback is left empty, so it adds nothing
 * to what GameStage itself provides.
 */
package com.zaldetec.fiveinone.core;

public class EmptyScreen extends GameStage {

	public EmptyScreen(VGame game) {
		super(game);
	}

	@Override
	public void init() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void reStart() {
		
	}

	@Override
	public void back() {
		
	}

	@Override
	public void changing(float progress, float delta) {

	}
	
}
