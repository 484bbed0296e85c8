// Stand-in for AndEngine's PhysicsHandler: moves its entity by velocity times the elapsed seconds.
package org.andengine.engine.handler.physics;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;

public class PhysicsHandler implements IUpdateHandler {
    private final Entity mEntity;
    private float mVelocityX;
    private float mVelocityY;

    public PhysicsHandler(final Entity pEntity) {
        this.mEntity = pEntity;
    }

    public void setVelocity(final float pVelocityX, final float pVelocityY) {
        this.mVelocityX = pVelocityX;
        this.mVelocityY = pVelocityY;
    }

    public void setVelocityX(final float pVelocityX) {
        this.mVelocityX = pVelocityX;
    }

    public void setVelocityY(final float pVelocityY) {
        this.mVelocityY = pVelocityY;
    }

    /**
     * Only velocity is applied; AndEngine's PhysicsHandler also applies acceleration and angular
     * velocity.
     */
    @Override
    public void onUpdate(final float pSecondsElapsed) {
        this.mEntity.setPosition(this.mEntity.getX() + this.mVelocityX * pSecondsElapsed,
                this.mEntity.getY() + this.mVelocityY * pSecondsElapsed);
    }
}
