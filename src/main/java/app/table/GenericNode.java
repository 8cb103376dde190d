package app.table;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A general-purpose node realizer.
 */
public class GenericNode extends Config {
    public final NodeState state = new NodeState();

    /** The node's extent limits, taken from state.calculator at each call. */
    public ExtentProvider getExtentProvider() {
        return new ExtentSource(this);
    }

    Color fillColor = Color.WHITE;
    Color lineColor = Color.BLACK;
    /** With a fill colour, the box is filled with a gradient from the fill colour to this one. */
    Color secondaryFillColor;
    /** The port objects on this node (EdgeEnd). */
    final List portList = new ArrayList();

    public void setFillColor(Color color) {
        fillColor = color;
    }

    public void setLineColor(Color color) {
        lineColor = color;
    }

    public void setSecondaryFillColor(Color color) {
        secondaryFillColor = color;
    }

    public int labelCount() {
        return segmentCount();
    }

    public Segment getLabel(int index) {
        return segment(index);
    }

    /** Removes the label; later labels move down by one. */
    public void removeLabel(Segment label) {
        segments.remove(label);
    }

    /** Puts the port object on this node. */
    public void addPort(EdgeEnd port) {
        port.owner = this;
        portList.add(port);
    }

    public int portCount() {
        return portList.size();
    }

    public Iterator ports() {
        return portList.iterator();
    }

    /** Paints the box in the node's colours; a null colour paints nothing of that part. */
    public void paint(Graphics2D g) {
        Rectangle2D box = new Rectangle2D.Double(x, y, width, height);
        if (fillColor != null) {
            g.setPaint(secondaryFillColor == null ? (Paint) fillColor
                    : new GradientPaint((float) x, (float) y, fillColor, (float) (x + width), (float) (y + height), secondaryFillColor));
            g.fill(box);
        }
        if (lineColor != null) {
            g.setColor(lineColor);
            g.draw(box);
        }
    }
}
