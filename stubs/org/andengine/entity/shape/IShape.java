package org.andengine.entity.shape;

/**
 * Stand-in for the game engine's shape interface, which no registry serves: only the collision
 * test that the grid cells call.
 */
public interface IShape {

	public boolean collidesWith(final IShape pOtherShape);

}
