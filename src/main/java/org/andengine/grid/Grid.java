package org.andengine.grid;

import java.util.ArrayList;

import org.andengine.entity.shape.IShape;

/**
 * The cell at (mI, mJ) of a GridScene, holding the GridSprites that cover it.
 */
public class Grid {
	
	int mI = 0;
	int mJ = 0;
	final ArrayList<GridSprite> mSprites = new ArrayList<GridSprite>();
	
	public void attachSprite(final GridSprite spr) {
		if (!mSprites.contains(spr)) {
			mSprites.add(spr);
		}
	}
	
	public void detachSprite(final GridSprite spr) {
		mSprites.remove(spr);
	}
	
	/**
	 * Returns the entity of the first other sprite in this cell that spr collides with, or null.
	 */
	public IShape getCollidesWith(final GridSprite spr) {
		for (GridSprite other : mSprites) {
			if (other != spr && spr.collidesWith(other)) {
				return other.getCollidesEntity();
			}
		}
		return null;
	}
	
	/**
	 * Adds each hit of spr in this cell to the caller's list, once, as a sprite may share several
	 * cells with spr.
	 */
	public void getCollidesWith(final GridSprite spr, final ArrayList<IShape> collides) {
		for (GridSprite other : mSprites) {
			if (other != spr && spr.collidesWith(other)) {
				IShape entity = other.getCollidesEntity();
				if (!collides.contains(entity)) {
					collides.add(entity);
				}
			}
		}
	}

}
