package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.opengl.shader.ShaderProgram;

/**
 * Stand-in for the game engine's rectangular shape, which no registry serves: a position and a
 * size, colliding where two rectangles overlap.
 */
public abstract class RectangularShape extends Entity implements IShape {

	protected float mWidth;
	protected float mHeight;

	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight, final ShaderProgram pShaderProgram) {
		super(pX, pY);
		// Set directly: subclasses override the setters and are not constructed yet.
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }

	public void setWidth(final float pWidth) {
		mWidth = pWidth;
	}

	public void setHeight(final float pHeight) {
		mHeight = pHeight;
	}

	public void setSize(final float pWidth, final float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	@Override
	public boolean collidesWith(final IShape pOtherShape) {
		if (pOtherShape instanceof RectangularShape) {
			final RectangularShape other = (RectangularShape) pOtherShape;
			return mX < other.mX + other.mWidth && other.mX < mX + mWidth
					&& mY < other.mY + other.mHeight && other.mY < mY + mHeight;
		}
		return false;
	}

}
