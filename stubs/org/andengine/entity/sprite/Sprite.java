// Stand-in for AndEngine's Sprite: a rectangle the size of its texture region (one tile of a
// tiled region), scaled about its centre. Nothing is drawn.
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Entity {
    private final float mWidth;
    private final float mHeight;

    public Sprite(final float pX, final float pY, final ITextureRegion pTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY);
        this.mWidth = pTextureRegion.getWidth();
        this.mHeight = pTextureRegion.getHeight();
    }

    public float getWidth() {
        return this.mWidth;
    }

    public float getHeight() {
        return this.mHeight;
    }

    private float getLeft() {
        return this.mX + this.mWidth * (1 - this.mScale) / 2;
    }

    private float getTop() {
        return this.mY + this.mHeight * (1 - this.mScale) / 2;
    }

    public boolean contains(final float pX, final float pY) {
        return pX >= this.getLeft() && pX <= this.getLeft() + this.mWidth * this.mScale
                && pY >= this.getTop() && pY <= this.getTop() + this.mHeight * this.mScale;
    }

    /** Whether the two scaled rectangles overlap. */
    public boolean collidesWith(final Sprite pOther) {
        return this.getLeft() < pOther.getLeft() + pOther.mWidth * pOther.mScale
                && pOther.getLeft() < this.getLeft() + this.mWidth * this.mScale
                && this.getTop() < pOther.getTop() + pOther.mHeight * pOther.mScale
                && pOther.getTop() < this.getTop() + this.mHeight * this.mScale;
    }

    /** A touch area that contains the touch is asked first; true takes the touch. */
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
            final float pTouchAreaLocalY) {
        return false;
    }
}
