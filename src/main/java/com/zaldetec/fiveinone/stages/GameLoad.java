/*
 * Draws a loading screen: the background, a bar frame, a fill image and a top overlay placed on
 * the fill, added in that order so each is drawn over the one before. act receives the load
 * fraction and stretches the fill across a 250-unit span, and the other lifecycle hooks do
 * nothing.
 */
package com.zaldetec.fiveinone.stages;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.zaldetec.fiveinone.Assets;
import com.zaldetec.fiveinone.core.VGame;
import com.zaldetec.fiveinone.core.GameStage;

public class GameLoad extends GameStage
{
	private float progress=0;
	private Image loadProgress;

	public GameLoad(final VGame game)
	{
		super(game);
		this.setBackground(Assets.CommonImages.mainBg);
		Image progress1=game.getImage(Assets.CommonImages.progress1).setPositionWithAlign(this.getWidth()/2,this.getCutAndHeight()/2-50,Align.center).addTo(this);
		
		loadProgress=game.getImage(Assets.CommonImages.progress2,60,49,30,30,0,0).setPosition(progress1.getX(),progress1.getY()+1).addTo(this);
		game.getImage(Assets.CommonImages.progressTop).setPositionTo(loadProgress).addTo(this);
	}
	
	@Override
	public void init()
	{
		
	}

	
	public void act(float delta)
	{
		// the value passed in is the loading progress; the bar never shows less than 24%
		progress=delta;
		// Example: 0.5 gives a width of 125, while 0.1 and 0.24 both give the floor of 60.
		if (progress>0.24f) loadProgress.setWidth(250*progress);
		else loadProgress.setWidth(250*0.24f);
	}

	@Override
	public void back()
	{
	}
	
	public void resume()
	{
	}
	public void pause()
	{

	}

	@Override
	public void changing(float position, float delata) {
		
	}

	@Override
	public void reStart() {
		
	}

}
