package org.andengine.entity;

/**
 * Stand-in for the game engine's entity, which no registry serves: only the position and the
 * members that the grid code calls.
 */
public class Entity {

	protected float mX;
	protected float mY;

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public float getX() { return mX; }
	public float getY() { return mY; }

	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public void dispose() {
		// The stand-in holds nothing to free.
	}

}
