/*
 * GameStage that paints a horizontal loading bar with ShapeRenderer behind its actors, with empty
 * screen callbacks. The bar covers the middle 80% of game.WIDTH at 30% of barHeight. It is made of
 * gradient rectangles with half-circle caps. draw paints frame, inset track and fill, each over
 * the last, then the stage's actors.
 */
package com.zaldetec.fiveinone.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class ProgressScreen extends GameStage {
	private ShapeRenderer renderer;
	private Color borderColor;
	private Color innerColor;
	private Color trackColor;
	private Color fillColor;
	private Color barColor;
	private Color barFillColor;
	private float progress;
	private float barHeight;

	protected ProgressScreen() {
		super(null);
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
	private void drawFrame(){
		renderer.setColor(Color.BLACK);
		renderer.rect(0, 0, getWidth(), getHeight());
		renderer.setColor(Color.WHITE);
		
		// With barHeight 1000 and WIDTH 800, the track runs from x=80 to x=720 at y=300, 25 high,
		// with caps of radius 12.5; the corner colors give a left-to-right gradient.
		renderer.rect(game.WIDTH*0.1f, barHeight*0.3f, game.WIDTH*0.8f, barHeight*0.025f, trackColor, fillColor, fillColor, trackColor);
		renderer.setColor(fillColor);
		renderer.arc(game.WIDTH*0.9f, barHeight*(0.3f+0.025f*0.5f), barHeight*0.025f*0.5f, 270, 180);
		renderer.setColor(trackColor);
		renderer.arc(game.WIDTH*0.1f, barHeight*(0.3f+0.025f*0.5f), barHeight*0.025f*0.5f, 90, 180);
	}
	
	private void drawInner(){
		float plus=barHeight*0.004f;
		// Inset by plus on every side, 4 units at barHeight 1000, so a rim of the frame stays
		// visible.
		renderer.rect(game.WIDTH*0.1f+plus, barHeight*0.3f+plus, game.WIDTH*0.8f-plus*2, barHeight*0.025f-plus*2, borderColor, innerColor, innerColor, borderColor);
		renderer.setColor(innerColor);
		renderer.arc(game.WIDTH*0.9f-plus, barHeight*(0.3f+0.025f*0.5f), barHeight*0.025f*0.5f-plus, 270, 180);
		renderer.setColor(borderColor);
		renderer.arc(game.WIDTH*0.1f+plus, barHeight*(0.3f+0.025f*0.5f), barHeight*0.025f*0.5f-plus, 90, 180);
	}
	
	private void drawProgress(){
		float plus=barHeight*0.004f;
		// Width scales with progress, 0 empty and 1 full; the right cap moves with the fill's end.
		renderer.rect(game.WIDTH*0.1f+plus, barHeight*0.3f+plus, (game.WIDTH*0.8f-plus*2)*progress, barHeight*0.025f-plus*2, barColor, barFillColor, barFillColor, barColor);
		renderer.setColor(barFillColor);
		renderer.arc(game.WIDTH*0.1f+plus+(game.WIDTH*0.8f-plus*2)*progress, barHeight*(0.3f+0.025f*0.5f), barHeight*0.025f*0.5f-plus, 270, 180);
		renderer.setColor(barColor);
		renderer.arc(game.WIDTH*0.1f+plus, barHeight*(0.3f+0.025f*0.5f), barHeight*0.025f*0.5f-plus, 90, 180);
	}
	
	@Override
	public void draw() {
		// Shapes take the batch's matrices so they line up with the stage's camera.
		renderer.setProjectionMatrix(getBatch().getProjectionMatrix());
		renderer.setTransformMatrix(getBatch().getTransformMatrix());
		renderer.begin(ShapeRenderer.ShapeType.Filled);
		drawFrame();
		drawInner();
		drawProgress();
		renderer.end();
		super.draw();
	}
	
	@Override
	public void act(float delta) {
		progress=delta;
	}
}
