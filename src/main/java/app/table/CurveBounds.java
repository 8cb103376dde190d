package app.table;

import java.awt.geom.Rectangle2D;

/**
 * Rectangle view of a graph's bounds. Only the getters are supported;
 * the other operations do nothing.
 */
final class CurveBounds extends Rectangle2D {
    private final Graph owner;

    protected CurveBounds(Graph owner) {
        this.owner = owner;
    }


	/**
	 * Creating or changing operations do nothing: intersection and union return null, and setRect
	 * is ignored.
	 */
	public Rectangle2D createIntersection(Rectangle2D r) {
		return null;
	}

	public Rectangle2D createUnion(Rectangle2D r) {
		return null;
	}

	public int outcode(double x, double y) {
		return 0;
	}

	public void setRect(double x, double y, double w, double h) {
		// do nothing
	}

    public double getHeight() {
        return owner.getHeight();
    }

    public double getWidth() {
        return owner.getWidth();
    }

    public double getX() {
        return owner.getX();
    }

    public double getY() {
        return owner.getY();
    }
    
    /**
     * Always reports non-empty, even when the owner's width or height is zero.
     */
    public boolean isEmpty() {
        return false;
    }
}
