/*
 * A rectangular shape that keeps itself attached to the GridScene cells it covers, so collision
 * queries only look at shapes sharing those cells. Changes to position, center or radius, and to
 * size when no radius is set, run updateGrid, which asks the registered scene whether the covered
 * range moved and, if so, detaches from all current cells and lets the scene attach it to the new
 * ones. Without a registered scene no placement happens.
 */
package org.andengine.grid;

import android.util.Log;

import java.util.ArrayList;

import org.andengine.entity.shape.IShape;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.shader.ShaderProgram;

public abstract class GridSprite extends RectangularShape {
	
	private GridScene mGridScene = null;
	/**
	 * Cells this sprite is attached to; created on the first attachGrid and kept in step with each
	 * cell's own sprite list through attachGrid and detachSprite.
	 */
	protected ArrayList<Grid> mGrids = null;
    private int mRadius = 0;
    private int mCenterX = 0;
    private int mCenterY = 0;
    private int mGridX = 0;
    private int mGridY = 0;
    private int mGridRow = 0;
    private int mGridCol = 0;
	
	public GridSprite(float pX, float pY, float pWidth, float pHeight, ShaderProgram pShaderProgram) {
		super(pX, pY, pWidth, pHeight, pShaderProgram);
	}
	
	/**
	 * Walks the attached cells from last to first and lets each add what it finds to the caller's
	 * list; with no cells the list is left unchanged.
	 */
	public void getCollidesWith(ArrayList<IShape> collides) {
		if (collides == null) {
			Log.d("WSW", "Please pass the parameter to get the collided entities");
			return;
		}
		if (mGrids != null) {
			int k = mGrids.size() - 1;
			while (k >= 0) {
				mGrids.get(k--).getCollidesWith(this, collides);
			}
		}
	}
	
	/**
	 * Returns the first shape any attached cell reports, checking the last attached cell first, or
	 * null when nothing collides or no cells are attached.
	 */
	public IShape getCollidesWith() {
		IShape collided = null;
		if (mGrids != null) {
			int k = mGrids.size() - 1;
			while (k >= 0) {
				collided = mGrids.get(k--).getCollidesWith(this);
				if (collided != null) break;
			}
		}
		return collided;
	}
	
	private void updateGrid() {
		if (mGridScene == null || !mGridScene.isGridEnabled()) {
			return;
		}
		
		// re-attach only when the covered grid range has changed
    	if (mGridScene.isGridChanged(this)) {
	    	// detach object from all grids
	    	if (mGrids != null) {
				for (int i = 0; i < mGrids.size(); i++) {
					mGrids.get(i).detachSprite(this);
				}
				mGrids.clear();
	    	}
	    	// update grid
	    	mGridScene.updateGrid(this);
		}
	}
	
	@Override
	public void setPosition(float pX, float pY) {
		float oldX = mX;
		float oldY = mY;
		super.setPosition(pX, pY);
		
		if (oldX != pX || oldY != pY) {
			// The center is derived from the new position and current size and truncated, e.g. x
			// 100 with width 31 gives 115.
			mCenterX = (int)(mWidth * 0.5f + pX);
			mCenterY = (int)(mHeight * 0.5f + pY);
			updateGrid();
		}
	}
	
	@Override
	public void setWidth(float pWidth) {
		float oldW = mWidth;
		super.setWidth(pWidth);
		
		// A positive radius makes the footprint a square around the center, so size changes do not
		// move it.
		if (mRadius <= 0 && oldW != pWidth) {
			updateGrid();
		}
	}
	
	@Override
	public void setHeight(float pHeight) {
		float oldH = mHeight;
		super.setHeight(pHeight);
		
		if (mRadius <= 0 && oldH != pHeight) {
			updateGrid();
		}
	}
	
	@Override
	public void setSize(float pWidth, float pHeight) {
		float oldW = mWidth;
		float oldH = mHeight;
		super.setSize(pWidth, pHeight);
		
		if (mRadius <= 0 && (oldW != pWidth || oldH != pHeight)) {
			updateGrid();
		}
	}

	public void registerGridScene(GridScene gridScene) {
		if (mGridScene != gridScene) {
			unregisterGridScene();
			mGridScene = gridScene;
		}
	}
	
	public void unregisterGridScene() {
		// Leaves every cell, and the empty range makes the next registered change place it again.
		if (mGrids != null) {
			for (int i = 0; i < mGrids.size(); i++) {
				mGrids.get(i).detachSprite(this);
			}
			mGrids.clear();
		}
		setGridXY(-1, -1, -1, -1);
		mGridScene = null;
	}
	
	public void attachGrid(Grid grid) {
		if (grid == null) return;
		if (mGrids == null) {
			mGrids = new ArrayList<Grid>();
		}
		// The contains check keeps a repeated call for the same cell from attaching twice.
		if (!mGrids.contains(grid)) {
			grid.attachSprite(this);
			mGrids.add(grid);
		}
	}
	
	// for setting the center of the object
	public void setCenter(final int pX, final int pY) {
		if (mCenterX != pX || mCenterY != pY) {
			mCenterX = pX;
			mCenterY = pY;
			// Calls the superclass setter so the overridden setPosition neither recomputes the
			// center nor runs updateGrid a second time.
			super.setPosition(pX - mWidth * 0.5f, pY - mHeight * 0.5f);
			updateGrid();
		}
	}
	
	public void setRadius(final int radius) {
		if (mRadius != radius) {
			mRadius = radius;
			updateGrid();
		}
	}
	
	public void setGridXY(final int x, final int y, final int row, final int col) {
		mGridX = x;
		mGridY = y;
		mGridRow = row;
		mGridCol = col;
	}
	
	public int getRadius(){ return mRadius; }
	public int getCenterX(){ return mCenterX; }
	public int getCenterY(){ return mCenterY; }
	public int getGridX() { return mGridX; }
	public int getGridY() { return mGridY;}
	public int getGridRow() { return mGridRow; }
	public int getGridCol() { return mGridCol;}
	
	public IShape getCollidesEntity() {
		return this;
	}

}
