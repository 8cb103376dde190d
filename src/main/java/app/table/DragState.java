package app.table;

import app.geom.Point;

/**
 * One drag step checked without a handle set: the pointer wants (x, y) and the segment ends that
 * move with it may fix the move along x or y.
 */
public class DragState {
    final Move xMove;
    final Move yMove;
    private boolean valid = true;

    public DragState(Point origin, double x, double y) {
        xMove = new Move(origin.x, x);
        yMove = new Move(origin.y, y);
    }

    /** Rejects the step. */
    public void invalidate() {
        valid = false;
    }

    public boolean isValid() {
        return valid;
    }

    /** Fixes the move of one segment end: in y (orientation 0), in x (1) or in both (-1). */
    public void constrain(double dx, double dy, byte orientation) {
        if (orientation != 0) {
            xMove.restrict(dx);
        }
        if (orientation != 1) {
            yMove.restrict(dy);
        }
    }

    /** The move along one axis: the wanted coordinate until a segment end fixes the move. */
    class Move {
        private final double origin;
        private final double wanted;
        private boolean fixed;
        private double move;

        Move(double origin, double wanted) {
            this.origin = origin;
            this.wanted = wanted;
        }

        /** Fixes the move; a second, different move cannot be met as well and rejects the step. */
        void restrict(double move) {
            if (fixed && Math.abs(this.move - move) > 1e-6) {
                invalidate();
            }
            fixed = true;
            this.move = move;
        }

        /** The coordinate the step goes to. */
        double value() {
            return fixed ? origin + move : wanted;
        }
    }
}
