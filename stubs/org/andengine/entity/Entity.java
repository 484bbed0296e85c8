// Stand-in for AndEngine's Entity: position, alpha, scale and children, updated once per frame.
// Nothing is drawn.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;

public class Entity implements IUpdateHandler {
    protected float mX;
    protected float mY;
    private float mAlpha = 1;
    protected float mScale = 1;
    private float mRotationCenterX;
    private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
    private final List<Entity> mChildren = new ArrayList<>();

    public Entity(final float pX, final float pY) {
        this.mX = pX;
        this.mY = pY;
    }

    public float getX() {
        return this.mX;
    }

    public float getY() {
        return this.mY;
    }

    public void setX(final float pX) {
        this.mX = pX;
    }

    public void setY(final float pY) {
        this.mY = pY;
    }

    public void setPosition(final float pX, final float pY) {
        this.mX = pX;
        this.mY = pY;
    }

    public float getAlpha() {
        return this.mAlpha;
    }

    public void setAlpha(final float pAlpha) {
        this.mAlpha = pAlpha;
    }

    /** Scales about the entity's centre. */
    public void setScale(final float pScale) {
        this.mScale = pScale;
    }

    public void setRotationCenterX(final float pRotationCenterX) {
        this.mRotationCenterX = pRotationCenterX;
    }

    /**
     * The same entity can be attached twice here; AndEngine throws when the child already has a
     * parent.
     */
    public void attachChild(final Entity pEntity) {
        this.mChildren.add(pEntity);
    }

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        this.mUpdateHandlers.add(pUpdateHandler);
    }

    /**
     * Does nothing here; AndEngine's Entity.reset() restores rotation, scale and colour and resets
     * the children.
     */
    public void reset() {
    }

    @Override
    public final void onUpdate(final float pSecondsElapsed) {
        this.onManagedUpdate(pSecondsElapsed);
    }

    protected void onManagedUpdate(final float pSecondsElapsed) {
        for (int i = 0; i < this.mUpdateHandlers.size(); i++) {
            this.mUpdateHandlers.get(i).onUpdate(pSecondsElapsed);
        }
        for (int i = 0; i < this.mChildren.size(); i++) {
            this.mChildren.get(i).onUpdate(pSecondsElapsed);
        }
    }
}
