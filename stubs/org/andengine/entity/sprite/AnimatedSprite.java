// Stand-in for AndEngine's AnimatedSprite: steps through the tiles of its region, looping or once,
// in time with the frames it is updated by.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends Sprite {
    private final int mTileCount;
    private int mCurrentTileIndex;
    private long mFrameDurationMillis;
    private boolean mLoop;
    private boolean mAnimationRunning;
    private float mAnimationSeconds;

    public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
        this.mTileCount = pTiledTextureRegion.getTileCount();
    }

    public void animate(final long pFrameDurationMillis) {
        this.animate(pFrameDurationMillis, true);
    }

    public void animate(final long pFrameDurationMillis, final boolean pLoop) {
        this.mFrameDurationMillis = pFrameDurationMillis;
        this.mLoop = pLoop;
        this.mAnimationSeconds = 0;
        this.mCurrentTileIndex = 0;
        this.mAnimationRunning = true;
    }

    public void stopAnimation() {
        this.mAnimationRunning = false;
    }

    public boolean isAnimationRunning() {
        return this.mAnimationRunning;
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        if (this.mAnimationRunning) {
            this.mAnimationSeconds += pSecondsElapsed;
            final int frame = (int) (this.mAnimationSeconds * 1000 / this.mFrameDurationMillis);
            if (!this.mLoop && frame >= this.mTileCount) {
                this.mAnimationRunning = false;
            } else {
                this.mCurrentTileIndex = frame % this.mTileCount;
            }
        }
        super.onManagedUpdate(pSecondsElapsed);
    }
}
