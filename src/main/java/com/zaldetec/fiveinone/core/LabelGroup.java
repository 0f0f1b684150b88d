package com.zaldetec.fiveinone.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * For labels with special animations, use LabelGroup instead of Label.
 * The group's color is passed on to the wrapped label.
 */
public class LabelGroup extends Group{
    public VLabel label;

    public LabelGroup(CharSequence text,Label.LabelStyle style) {
        label=new VLabel(text,style);
        addActor(label);
        setSize(label.getPrefWidth(),label.getPrefHeight());
        setColor(label.getColor());
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // While actions run, the group colour is copied every frame so that animated colour
        // changes reach the label.
        if(getActions().size>0)
            label.setColor(getColor());
    }

    @Override
    public void setColor(float r, float g, float b, float a) {
        // Both overrides forward the colour so that direct sets also reach the label.
        super.setColor(r, g, b, a);
        label.setColor(r, g, b, a);
    }

    @Override
    public void setColor(Color color) {
        super.setColor(color);
        label.setColor(color);
    }
}
