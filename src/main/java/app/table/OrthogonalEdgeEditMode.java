/*
 * Lets the user drag the bends and segments of an edge so the edge keeps alternating horizontal
 * and vertical segments. A left press hit-tests the view, clears the old bend and edge selection,
 * and selects the hit edge. Through selectNearestBend or routeNewPoint it then picks or inserts
 * bends, fills handlePairs with the handles to move, and narrows clipBounds so end ports stay on
 * their nodes. Each drag snaps and clips the pointer and moves every pair by the total
 * displacement from pressPoint; release applies a last move, reports each moved bend through
 * onBendMoved and strips redundant bends. The press must come first, and a release or cancelDrag
 * resets the shared state and removes the listeners the press registered.
 */
package app.table;

import app.geom.Point;
import app.geom.Vector;
import app.graph.Edge;
import app.graph.EdgeIterator;
import app.graph.EdgeSelector;
import app.graph.GraphListener;
import app.util.Markers;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Gesture state lives in the fields below: handlePairs, pressPoint, clipBounds and activePath are
 * set by mousePressedLeft, read by each drag, and reset by mouseReleasedLeft or cancelDrag.
 */
public class OrthogonalEdgeEditMode extends EditMode {
   /**
    * Shortest end segment, in world units, that normalizePath keeps; a shorter end segment loses
    * its bend, so a bend 2 units from the target is dropped.
    */
   private static final double MIN_SEGMENT = 3;
   /**
    * Edge view being edited; set only when the press collected at least one handle pair, and used
    * at release to strip redundant bends before being cleared.
    */
   private NodeView activePath;
   private boolean selectOnClick = true;
   private boolean autoBends = true;
   private static final long SEED = BitTableSource.create(1247126131925601505L, -2483593085928392925L, null).mix(244116711380093L);
   /**
    * Pairs of handles moved together during the drag: filled at press by selectNearestBend or
    * routeNewPoint, moved by translateBends on each drag, emptied at release or cancel. An empty
    * list means the press found nothing to drag.
    */
   private List handlePairs = new ArrayList(3);
   private HandleSet handles;
   private boolean selectBends = true;
   private boolean selectEdges = true;
   private boolean handlesVisible = true;
   /**
    * World point of the last press; every drag measures its displacement from here, not from the
    * previous drag position.
    */
   private Point pressPoint;
   /**
    * Range the dragged position is clipped to. A fresh instance is made at each press and
    * adjustBounds only narrows it, so limits from earlier gestures do not carry over.
    */
   private ClipBounds clipBounds = new ClipBounds();
   /**
    * False by default; when set, release also runs cleanPath on the edited path to drop end bends
    * lying inside the end node shapes.
    */
   private boolean removeEmptyBends;
   /**
    * Last pointer position seen by press or drag, used by replayRelease to finish the gesture
    * where the pointer was.
    */
   private double lastX;
   private double lastY;
   private GraphListener graphListener;
   private PropertyChangeListener graphPropertyListener;
   /**
    * Bit tested against MouseEvent.getModifiers(); 2 is the AWT CTRL_MASK bit. While it is down,
    * drags and releases skip grid snapping.
    */
   private int modifierMask = 2;

   public boolean isRemoveEmptyBends() {
      return this.removeEmptyBends;
   }

   public void setRemoveEmptyBends(boolean removeEmptyBends) {
      this.removeEmptyBends = removeEmptyBends;
   }

   public boolean isSelectBends() {
      return this.selectBends;
   }

   public void setSelectBends(boolean selectBends) {
      this.selectBends = selectBends;
   }

   public boolean isSelectEdges() {
      return this.selectEdges;
   }

   public void setSelectEdges(boolean selectEdges) {
      this.selectEdges = selectEdges;
   }

   public int getModifierMask() {
      return this.modifierMask;
   }

   public void setModifierMask(int modifierMask) {
      this.modifierMask = modifierMask;
   }

   /**
    * A null event counts as no modifier, so snapping stays on when the mode has no drag or release
    * event.
    */
   protected boolean isModifierDown(MouseEvent event) {
      return event != null && 0 != (event.getModifiers() & this.getModifierMask());
   }

   /**
    * Built lazily on first use, so a subclass override of createHandles decides the handle set for
    * the whole mode.
    */
   public HandleSet getHandles() {
      if(this.handles == null) {
         this.handles = this.createHandles();
      }

      return this.handles;
   }

   /**
    * The old set is cleared before it is replaced, so its handles do not linger.
    */
   public void setHandles(HandleSet handles) {
      if(this.handles != null) {
         this.handles.clear();
      }

      this.handles = handles;
   }

   public boolean isHandlesVisible() {
      return this.handlesVisible;
   }

   public void setHandlesVisible(boolean handlesVisible) {
      this.handlesVisible = handlesVisible;
   }

   /**
    * The set starts disabled and not selectable but movable; the press attaches it to the view and
    * fills it with pairs and bend handles.
    */
   protected HandleSet createHandles() {
      HandleSet handleSet = new HandleSet(this.view);
      handleSet.setSelectable(false);
      handleSet.setMovable(true);
      handleSet.setResizable(false);
      handleSet.setVisible(true);
      handleSet.setAntialiased(false);
      handleSet.setEnabled(false);
      return handleSet;
   }

   public boolean isAutoBends() {
      return this.autoBends;
   }

   public void setAutoBends(boolean autoBends) {
      this.autoBends = autoBends;
   }

   /**
    * The property listener is made once and reused: each press registers it for the view's Graph2D
    * property and removeListeners unregisters it.
    */
   public OrthogonalEdgeEditMode() {
      this.graphPropertyListener = new GraphPropertyListener(this);
   }

   public boolean isSelectOnClick() {
      return this.selectOnClick;
   }

   public void setSelectOnClick(boolean selectOnClick) {
      this.selectOnClick = selectOnClick;
   }

   public void mousePressedLeft(double x, double y) {
      long key = SEED ^ 0x377e0f7abe18L;
      // Comments in this method describe the flow with NodeShape.stop false.
      boolean stop = NodeShape.stop;
      // Recorded first so replayRelease can end the gesture at the press point if no drag follows.
      this.lastX = x;
      this.lastY = y;
      this.pressPoint = new Point(x, y);
      // A bend hit takes priority below; the hit edge is used only when no bend was hit.
      HitResult hit = this.hitTest(x, y);
      // Cleared up front so a press that collects no pairs leaves no path for the release to
      // clean.
      this.activePath = null;
      PortView hitBend = hit.getBend();
      if(this.isHandlesVisible() && this.getHandles() != null) {
         this.getHandles().attach(this.view);
      }

      // Pairs from an earlier gesture are dropped before new ones are collected.
      this.handlePairs.clear();
      // Unselects every selected port (with selectBends) and edge (with selectEdges) so the press
      // starts from an empty selection; clipBounds is reset only when this block runs to its end.
      deselect: {
         if(this.selectBends) {
            ListEntry bends = this.getGraph().selectedPorts();
            do {
               if(!bends.valid()) {
                  break;
               }

               bends.current().setSelected(false);
               bends.advance();
               if(stop) {
                  break deselect;
               }
            } while(!stop);
         }

         if(this.selectEdges) {
            EdgeIterator edges = this.getGraph().selectedEdges();
            do {
               if(!edges.valid()) {
                  break;
               }

               this.getGraph().setSelected(edges.edge(), false);
               edges.advance();
               if(stop) {
                  break deselect;
               }
            } while(!stop);
         }

         this.clipBounds = new ClipBounds();
      }

      NodeView path = null;
      // A bend hit selects its edge and grabs or splits near the pointer; otherwise an edge hit
      // inserts bends at the pointer. Both paths add pairs to handlePairs and narrow clipBounds.
      if(hitBend != null) {
         this.getGraph().select((new EdgeSelector(hitBend.getEdge())).edge());
         path = this.getGraph().getView(hitBend.getEdge());
         this.selectNearestBend(this.clipBounds, path, hitBend, this.handlePairs);
      } else {
         Edge edge = hit.edge();
         if(edge != null) {
            this.getGraph().select((new EdgeSelector(edge)).edge());
            path = this.getGraph().getView(edge);
            this.routeNewPoint(this.clipBounds, path, x, y, this.handlePairs);
         }
      }

      // No pairs means nothing can be dragged: listeners are dropped and the method returns before
      // setDragging(true), so later drags only refresh the handles.
      if(this.handlePairs.isEmpty()) {
         this.activePath = null;
         this.removeListeners();
         if(!stop) {
            return;
         }
      }

      this.activePath = path;
      if(this.getHandles() != null && this.isHandlesVisible()) {
         this.getHandles().attach(this.view);
         // Sorts the handles of every pair into port handles and bend-point handles, which become
         // the handle set's initial selection anchored at pressPoint; the HashSets keep a handle
         // shared by several pairs only once.
         Set bendHandles = new HashSet();
         Set portHandles = new HashSet();
         Iterator pairs = this.handlePairs.iterator();
         boolean check;
         while(true) {
            if(pairs.hasNext()) {
               HandlePair pair = (HandlePair)pairs.next();
               check = pair.second() instanceof PortHandle;
               if(stop) {
                  break;
               }

               secondHandle: {
                  if(check) {
                     portHandles.add(pair.second());
                     if(!stop) {
                        break secondHandle;
                     }
                  }

                  if(pair.second() instanceof BendPointHandle) {
                     bendHandles.add(pair.second());
                  }
               }

               if(pair.first() instanceof PortHandle) {
                  portHandles.add(pair.first());
                  if(!stop) {
                     continue;
                  }
               }

               if(!(pair.first() instanceof BendPointHandle)) {
                  continue;
               }

               bendHandles.add(pair.first());
               if(!stop) {
                  continue;
               }
            }

            this.getHandles().select(this.pressPoint, Collections.EMPTY_SET, portHandles, bendHandles, Markers.of(null));
            check = true;
            break;
         }

         // noMovableSegment starts true and turns false once a bend handle is added for a movable
         // segment handle; if none is added, a LimitHandle with Double.MAX_VALUE is added instead.
         boolean noMovableSegment = check;
         Iterator pairsToAdd = this.handlePairs.iterator();
         boolean addLimit;
         while(true) {
            if(pairsToAdd.hasNext()) {
               HandlePair pair = (HandlePair)pairsToAdd.next();
               this.getHandles().add(pair);
               // Each pair's orientation, worked out by getOrientation from its two handle
               // locations, is passed on to the bend handles made for its segment ends.
               byte orientation = getOrientation(pair);
               Handle first = pair.first();
               addLimit = first instanceof SegmentHandle;
               if(stop) {
                  break;
               }

               if(addLimit) {
                  SegmentHandle segment = (SegmentHandle)first;
                  if(segment.isMovable()) {
                     this.getHandles().add(this.createBendHandle(segment, orientation));
                     noMovableSegment = false;
                  }
               }

               Handle second = pair.second();
               if(!(second instanceof SegmentHandle)) {
                  continue;
               }

               SegmentHandle secondSegment = (SegmentHandle)second;
               if(!secondSegment.isMovable()) {
                  continue;
               }

               this.getHandles().add(this.createBendHandle(secondSegment, orientation));
               noMovableSegment = false;
               if(!stop) {
                  continue;
               }
            }

            addLimit = noMovableSegment;
            break;
         }

         if(addLimit) {
            this.getHandles().add(new LimitHandle(this, Double.MAX_VALUE));
         }
      }

      // Registered only when none is present; removeListeners nulls the field, so the next press
      // registers a new one.
      if(this.graphListener == null) {
         this.graphListener = new OrthogonalGraphListener(this);
         this.getGraph().addGraphListener(this.graphListener);
      }

      // Lets the mode react when the view's Graph2D property changes during the gesture;
      // removeListeners unregisters it.
      this.view.addPropertyChangeListener("Graph2D", this.graphPropertyListener);
      // Marks the gesture active; replayRelease acts only while this flag is set.
      this.setDragging(true);
   }

   /**
    * Ends an active gesture by replaying a left release at the last press or drag position, with
    * the same final move and cleanup as a real release; does nothing when no drag is active.
    */
   public void replayRelease() {
      if(this.isDragging()) {
         this.mouseReleasedLeft(this.lastX, this.lastY);
      }

   }

   /**
    * Abandons the gesture: handles, pairs, active path and listeners are reset. Unlike a release,
    * there is no final move, no onBendMoved call and no bend cleanup, so bends inserted at press
    * stay in the path.
    */
   private void cancelDrag() {
      if(this.getHandles() != null && this.isHandlesVisible()) {
         this.getHandles().clear();
      }

      this.setDragging(false);
      this.activePath = null;
      this.handlePairs.clear();
      this.removeListeners();
   }

   /**
    * Called at a press that found nothing, at release and at cancel; the superclass listeners are
    * removed last.
    */
   public void removeListeners() {
      long key = SEED ^ 0x68cc7bcb88f3L;
      if(this.graphListener != null) {
         this.getGraph().removeGraphListener(this.graphListener);
         this.graphListener = null;
      }

      this.view.removePropertyChangeListener("Graph2D", this.graphPropertyListener);
      super.removeListeners();
   }

   private BendHandle createBendHandle(SegmentHandle segment, byte orientation) {
      return new BendHandleImpl(this, Double.MAX_VALUE, segment, orientation);
   }

   protected NodeView getActivePath() {
      return this.activePath;
   }

   // Picks the bend near the pointer (or splits the segment under it) and collects the handle pairs to drag.
   protected PortView selectNearestBend(ClipBounds bounds, NodeView path, PortView bend, Collection pairs) {
      boolean stop = NodeShape.stop;
      // The pointer comes from pressEvent, converted to world coordinates, rather than from a
      // parameter.
      double worldX = this.view.toWorldX(this.pressEvent.getX());
      double worldY = this.view.toWorldY(this.pressEvent.getY());
      // Normalizing first makes bends alternate between horizontal and vertical runs; the parity
      // tests below rely on that and on the returned direction of the first segment.
      boolean horizontalFirst = normalizePath(path);
      // Linear search for the bend closest to the pointer; the strict less-than keeps the earliest
      // of equally distant bends.
      PortView nearest = path.firstBend();
      double minDistance = Double.MAX_VALUE;
      int index = 0;
      int comparison;
      while(true) {
         if(index < path.bendCount()) {
            PortView candidate = path.getBend(index);
            double distance = Point.distance(worldX, worldY, candidate.getX(), candidate.getY());
            comparison = distance < minDistance ? -1 : (distance == minDistance ? 0 : 1);
            if(stop) {
               break;
            }

            if(comparison < 0) {
               nearest = candidate;
               minDistance = distance;
            }

            ++index;
            if(!stop) {
               continue;
            }
         }

         // A bend is grabbed only when strictly closer than 10 world units; otherwise the segment
         // under the pointer is split. For example, a bend 6 units away is taken, one exactly 10
         // away is not.
         comparison = minDistance < 10.0D ? -1 : (minDistance == 10.0D ? 0 : 1);
         break;
      }

      pick: {
         if(comparison < 0) {
            bend = nearest;
            if(!stop) {
               break pick;
            }
         }

         int segment = path.segmentAt(worldX, worldY) - 1;
         // segmentAt counts from 1, so this is 0-based. Segment 0 (the first) and -1 (none) are
         // never split; the hit bend is kept.
         if(segment > 0) {
            PortView reference;
            if(segment > path.bendCount() - 1) {
               // On the last segment the two bends go to its end, the target point.
               Point end = getPointAt(path, path.bendCount() + 1);
               // Both bends go to the target point: the second copies the first, which is now the
               // last bend, so the pair starts with zero length until the drag pulls it apart.
               bend = path.appendBend(end.getX(), end.getY());
               path.appendBend(path.lastBend().getX(), path.lastBend().getY());
               if(stop) {
                  reference = path.getBend(segment);
                  bend = path.createBend(reference.getX(), reference.getY(), reference, 1);
                  path.createBend(reference.getX(), reference.getY(), reference, 1);
               }
            } else {
               // Two bends are created at the location of the bend ending the pressed segment,
               // relative to it; the first becomes the grabbed bend. If they are still coincident
               // after the gesture, removeRedundantBends removes them.
               reference = path.getBend(segment);
               bend = path.createBend(reference.getX(), reference.getY(), reference, 1);
               path.createBend(reference.getX(), reference.getY(), reference, 1);
            }
         }
      }

      // The grabbed bend is selected only with selectOnClick; the pairs below are built either
      // way.
      if(bend != null && this.selectOnClick) {
         bend.setSelected(true);
      }

      if(bend != null) {
         // position is -1 if the bend is not in this path, which makes hasPrevious false.
         int position = this.indexOfBend(path, bend);
         boolean hasPrevious = position > 0;
         boolean hasNext = position < path.bendCount() - 1;
         // The flags alternate with the bend's index: with horizontalFirst true, position 0 gives
         // previousHorizontal false and position 1 gives true, and nextHorizontal is the opposite.
         // They pick handle type 1 or 2 for each neighbour.
         boolean previousHorizontal = horizontalFirst == (position % 2 == 1);
         boolean nextHorizontal = !previousHorizontal;
         // The bend's own handle, type 3, is the first handle of every pair built here, so each
         // neighbour moves with it.
         PortHandle center = new PortHandle(bend, new Point(bend.getX(), bend.getY()), (byte)3);
         previous: {
            // With a bend before it, the grabbed bend is paired with that neighbour; otherwise it
            // is the first bend, it is paired with the source segment, and the bounds are narrowed
            // so the source port stays on its node.
            if(hasPrevious) {
               PortView neighbor = path.getBend(position - 1);
               PortHandle neighborHandle = new PortHandle(neighbor, new Point(neighbor.getX(), neighbor.getY()), previousHorizontal ? (byte)1 : (byte)2);
               pairs.add(new HandlePair(center, neighborHandle));
               if(!stop) {
                  break previous;
               }
            }

            SegmentHandle sourceSegment = new SegmentHandle(EdgeEnd.source(path), path.getSourceAxis(), getPointAt(path, 0), previousHorizontal ? (byte)1 : (byte)2);
            this.adjustBounds(bounds, worldX, worldY, path.getSourceShape(), path.getSourceAxis(), !previousHorizontal, previousHorizontal);
            pairs.add(new HandlePair(center, sourceSegment));
         }

         // With a bend after it, this pair is the last one and the method returns after updating
         // the graph; only the last bend reaches the target segment below.
         if(hasNext) {
            PortView neighbor = path.getBend(position + 1);
            PortHandle neighborHandle = new PortHandle(neighbor, new Point(neighbor.getX(), neighbor.getY()), nextHorizontal ? (byte)1 : (byte)2);
            pairs.add(new HandlePair(center, neighborHandle));
            if(!stop) {
               this.getGraph().updateGraph();
               return bend;
            }
         }

         // The last bend drags the target end segment along, with bounds narrowed for the target
         // node as for the source.
         SegmentHandle targetSegment = new SegmentHandle(EdgeEnd.target(path), path.getTargetAxis(), getPointAt(path, path.bendCount() + 1), nextHorizontal ? (byte)1 : (byte)2);
         this.adjustBounds(bounds, worldX, worldY, path.getTargetShape(), path.getTargetAxis(), !nextHorizontal, nextHorizontal);
         pairs.add(new HandlePair(center, targetSegment));
      }

      // Reached when no bend was chosen or the chosen bend is the last one; the bend returned may
      // be null.
      this.getGraph().updateGraph();
      return bend;
   }

   // Inserts bends at the pressed segment so that the path stays orthogonal while dragging.
   protected void routeNewPoint(ClipBounds bounds, NodeView path, double x, double y, Collection pairs) {
      boolean stop = NodeShape.stop;
      // Normalizing gives alternating segments, so the parity of the segment number tells its
      // direction.
      boolean horizontalFirst = normalizePath(path);
      // A straight edge has no bend to move or split, so it gets its own routing.
      if(path.bendCount() == 0) {
         this.routeTwoSegments(bounds, path, x, y, pairs, horizontalFirst);
         return;
      }

      // segmentAt numbers segments from 1; a result below 1, such as 0, is treated as the first
      // segment.
      int segment = Math.max(1, path.segmentAt(x, y));
      double snappedX = this.snapX(x);
      double snappedY = this.snapY(y);
      // horizontal flips with segment parity: with horizontalFirst true, segment 1 gives false and
      // segment 2 gives true. It picks handle type 1 or 2; inserted bends get type 3.
      boolean horizontal = horizontalFirst == (segment % 2 == 0);
      int handleType = horizontal ? 1 : 2;
      PortView moved;
      PortView next;
      PortView previous;
      route: {
         if(segment >= 1) {
            // A number beyond bendCount means the last segment, which ends at the target point.
            // With autoBends or a routing event, two bends are appended at the pointer's snapped
            // coordinate on one axis and the target's on the other; the first is moved and paired
            // with both neighbours.
            if(segment > path.bendCount()) {
               if(this.autoBends || this.isRoutingEvent(this.pressEvent)) {
                  // Any index past bendCount yields the target point.
                  Point end = getPointAt(path, path.bendCount() + 2);
                  if(!horizontal) {
                     moved = path.appendBend(snappedX, end.y);
                     handleType = 3;
                     next = path.appendBend(snappedX, end.y);
                     previous = path.getBend(this.indexOfBend(path, moved) - 1);
                     if(!stop) {
                        break route;
                     }
                  }

                  moved = path.appendBend(end.x, snappedY);
                  handleType = 3;
                  next = path.appendBend(end.x, snappedY);
                  previous = path.getBend(this.indexOfBend(path, moved) - 1);
                  if(!stop) {
                     break route;
                  }
               }

               // Without new bends, the last bend and the target end segment are dragged as one
               // pair with bounds narrowed for the target node; moved stays null, so no more pairs
               // are added below.
               PortHandle lastHandle = new PortHandle(path.lastBend(), getPointAt(path, path.bendCount()), horizontal ? (byte)1 : (byte)2);
               SegmentHandle targetSegment = new SegmentHandle(EdgeEnd.target(path), path.getTargetAxis(), getPointAt(path, path.bendCount() + 1), horizontal ? (byte)1 : (byte)2);
               this.adjustBounds(bounds, snappedX, snappedY, path.getTargetShape(), path.getTargetAxis(), !horizontal, horizontal);
               pairs.add(new HandlePair(lastHandle, targetSegment));
               moved = null;
               previous = null;
               next = null;
               if(!stop) {
                  break route;
               }
            }

            // The bend ending the pressed segment; for segment 1 this is the first bend.
            PortView reference = path.getBend(segment - 1);
            // New bends are inserted for a routing event on any segment, or with autoBends on the
            // first segment only; other segments just move an existing bend.
            if(this.isRoutingEvent(this.pressEvent) || segment == 1 && this.autoBends) {
               // On the first segment both new bends start at one point: the pointer's snapped
               // coordinate and the first bend's other coordinate. moved is paired with the
               // existing first bend as previous and with the other new bend as next.
               if(segment == 1) {
                  Point start = getPointAt(path, segment);
                  if(!horizontal) {
                     next = path.createBend(snappedX, start.y, reference, 1);
                     handleType = 3;
                     moved = path.createBend(snappedX, start.y, reference, 1);
                     previous = reference;
                     if(!stop) {
                        break route;
                     }
                  }

                  next = path.createBend(start.x, snappedY, reference, 1);
                  handleType = 3;
                  moved = path.createBend(start.x, snappedY, reference, 1);
                  previous = reference;
                  if(!stop) {
                     break route;
                  }
               }

               // On a later segment both new bends start at the pointer's snapped coordinate and
               // the ending bend's other coordinate; previous is whichever bend now sits just
               // before moved.
               Point corner = getPointAt(path, segment);
               if(!horizontal) {
                  moved = path.createBend(snappedX, corner.y, reference, 1);
                  handleType = 3;
                  next = path.createBend(snappedX, corner.y, reference, 1);
                  previous = path.getBend(this.indexOfBend(path, moved) - 1);
                  if(!stop) {
                     break route;
                  }
               }

               moved = path.createBend(corner.x, snappedY, reference, 1);
               handleType = 3;
               next = path.createBend(corner.x, snappedY, reference, 1);
               previous = path.getBend(this.indexOfBend(path, moved) - 1);
               if(!stop) {
                  break route;
               }
            }

            // Without insertion on a later segment, the bend ending it is dragged together with
            // the bend before it; next stays null.
            if(segment > 1) {
               moved = reference;
               previous = path.getBend(segment - 2);
               next = null;
               if(!stop) {
                  break route;
               }
            }

            // Without insertion on the first segment, the first bend and the source end segment
            // are dragged together, with bounds narrowed for the source node.
            PortHandle firstHandle = new PortHandle(path.firstBend(), getPointAt(path, 1), horizontal ? (byte)1 : (byte)2);
            this.adjustBounds(bounds, snappedX, snappedY, path.getSourceShape(), path.getSourceAxis(), !horizontal, horizontal);
            SegmentHandle sourceSegment = new SegmentHandle(EdgeEnd.source(path), path.getSourceAxis(), getPointAt(path, 0), horizontal ? (byte)1 : (byte)2);
            pairs.add(new HandlePair(firstHandle, sourceSegment));
            moved = null;
            previous = null;
            next = null;
            if(stop) {
               previous = null;
               moved = null;
               next = null;
            }
         } else {
            previous = null;
            moved = null;
            next = null;
         }
      }

      // The moved bend is paired with each neighbour that exists. The previous neighbour gets the
      // type matching horizontal and the next the opposite type, since adjacent segments run on
      // different axes.
      if(moved != null) {
         PortHandle movedHandle = new PortHandle(moved, new Point(moved.getX(), moved.getY()), (byte)handleType);
         if(previous != null) {
            PortHandle previousHandle = new PortHandle(previous, new Point(previous.getX(), previous.getY()), horizontal ? (byte)1 : (byte)2);
            pairs.add(new HandlePair(movedHandle, previousHandle));
         }

         if(next != null) {
            PortHandle nextHandle = new PortHandle(next, new Point(next.getX(), next.getY()), horizontal ? (byte)2 : (byte)1);
            pairs.add(new HandlePair(movedHandle, nextHandle));
         }
      }

      // Selects every bend behind a port handle of any pair, each once because collectBends
      // returns a set.
      if(this.selectOnClick && !pairs.isEmpty()) {
         Iterator ports = this.collectBends(pairs).iterator();
         do {
            if(!ports.hasNext()) {
               break;
            }

            ((PortView)ports.next()).setSelected(true);
            if(stop) {
               return;
            }
         } while(!stop);
      }

      this.getGraph().updateGraph();
   }

   /**
    * For an edge with no bends, getPointAt index 1 is the target point. The edge is either dragged
    * sideways as a whole or given four bends making a detour through the pointer.
    */
   private void routeTwoSegments(ClipBounds bounds, NodeView path, double x, double y, Collection pairs, boolean horizontalFirst) {
      Point source = getPointAt(path, 0);
      Point target = getPointAt(path, 1);
      double dx = source.x - target.x;
      double dy = source.y - target.y;
      // Without autoBends or a routing event, both end segments form one pair. A line with
      // horizontal extent is limited in y at both nodes and gets type 2 handles; a purely vertical
      // one is limited in x with type 1. Coincident ends add no pair, so nothing is dragged.
      if(!this.autoBends && !this.isRoutingEvent(this.pressEvent)) {
         if(dx != 0.0D) {
            this.adjustBounds(bounds, x, y, path.getSourceShape(), path.getSourceAxis(), true, false);
            this.adjustBounds(bounds, x, y, path.getTargetShape(), path.getTargetAxis(), true, false);
            SegmentHandle sourceSegment = new SegmentHandle(EdgeEnd.source(path), path.getSourceAxis(), getPointAt(path, 0), (byte)2);
            SegmentHandle targetSegment = new SegmentHandle(EdgeEnd.target(path), path.getTargetAxis(), getPointAt(path, 1), (byte)2);
            pairs.add(new HandlePair(sourceSegment, targetSegment));
         } else if(dy != 0.0D) {
            this.adjustBounds(bounds, x, y, path.getSourceShape(), path.getSourceAxis(), false, true);
            this.adjustBounds(bounds, x, y, path.getTargetShape(), path.getTargetAxis(), false, true);
            SegmentHandle sourceSegment = new SegmentHandle(EdgeEnd.source(path), path.getSourceAxis(), getPointAt(path, 0), (byte)1);
            SegmentHandle targetSegment = new SegmentHandle(EdgeEnd.target(path), path.getTargetAxis(), getPointAt(path, 1), (byte)1);
            pairs.add(new HandlePair(sourceSegment, targetSegment));
         }

      } else {
         double sourceMiddle;
         PortView first;
         PortView second;
         split: {
            // A mostly horizontal edge gets a U-shaped detour whose legs sit midway between each
            // end's x and the pointer's x. For example, source (0,0), target (100,0) and a press
            // at (50,20) give bends (25,0), (25,20), (75,20), (75,0).
            if(Math.abs(dx) > Math.abs(dy)) {
               sourceMiddle = (source.x + x) * 0.5D;
               double targetMiddle = (target.x + x) * 0.5D;
               path.appendBend(sourceMiddle, source.y);
               first = path.appendBend(sourceMiddle, y);
               second = path.appendBend(targetMiddle, y);
               path.appendBend(targetMiddle, target.y);
               if(!NodeShape.stop) {
                  break split;
               }
            }

            // Otherwise, including when |dx| equals |dy|, the same detour is built on the other
            // axis with legs at the midpoints in y.
            sourceMiddle = (source.y + y) * 0.5D;
            double targetMiddle = (target.y + y) * 0.5D;
            path.appendBend(source.x, sourceMiddle);
            first = path.appendBend(x, sourceMiddle);
            second = path.appendBend(x, targetMiddle);
            path.appendBend(target.x, targetMiddle);
         }

         // Only the two middle bends are dragged, as one pair, moving the leg that joins them
         // while the outer bends stay.
         PortHandle firstHandle = new PortHandle(first, new Point(first.getX(), first.getY()), (byte)(horizontalFirst ? 2 : 1));
         PortHandle secondHandle = new PortHandle(second, new Point(second.getX(), second.getY()), (byte)(horizontalFirst ? 2 : 1));
         pairs.add(new HandlePair(firstHandle, secondHandle));
         if(this.selectOnClick) {
            first.setSelected(true);
            second.setSelected(true);
         }

         // Only this branch refreshes the graph; the other branch adds a pair without changing the
         // path.
         this.getGraph().updateGraph();
      }
   }

   /**
    * This only narrows the bounds, so the port stays on its node: limitFirst limits y, limitSecond
    * x. For example, a shape at y 100 with height 40 and an offset of 5 gives [105,145],
    * intersected with the current range.
    */
   private void adjustBounds(ClipBounds bounds, double x, double y, NodeShape shape, Axis axis, boolean limitFirst, boolean limitSecond) {
      if(limitFirst) {
         // The shape's vertical extent is shifted by the pointer's distance from the axis offset
         // on the shape before being intersected with the current limits.
         double offset = y - axis.yOffset(shape);
         bounds.setMinY(Math.max(bounds.getMinY(), shape.getY() + offset));
         bounds.setMaxY(Math.min(bounds.getMaxY(), shape.getY() + shape.getHeight() + offset));
      }

      if(limitSecond) {
         double offset = x - axis.xOffset(shape);
         bounds.setMinX(Math.max(bounds.getMinX(), shape.getX() + offset));
         bounds.setMaxX(Math.min(bounds.getMaxX(), shape.getX() + shape.getWidth() + offset));
      }

   }

   // Returns the bends behind all port handles of the given pairs.
   private Collection collectBends(Collection pairs) {
      boolean stop = NodeShape.stop;
      // A HashSet, so a bend shared by several pairs, like a grabbed bend with two neighbours, is
      // listed once; its iteration order is not defined.
      HashSet ports = new HashSet();
      for(HandlePair pair : (Collection<HandlePair>)pairs) {
         if(pair.second() instanceof PortHandle) {
            ports.add(((PortHandle)pair.second()).getPort());
         }

         if(!(pair.first() instanceof PortHandle)) {
            continue;
         }

         ports.add(((PortHandle)pair.first()).getPort());
         if(stop) {
            break;
         }
      }

      return ports;
   }

   /**
    * Linear search by identity; returns -1 when the bend is not in the path.
    */
   private int indexOfBend(NodeView path, PortView bend) {
      boolean stop = NodeShape.stop;
      int index = 0;

      while(index < path.bendCount()) {
         if(path.getBend(index) == bend) {
            return index;
         }

         ++index;
         if(stop) {
            break;
         }
      }

      return -1;
   }

   /**
    * Snapping is on unless the modifier bits are down on the drag event; the position is kept for
    * replayRelease.
    */
   public void mouseDraggedLeft(double x, double y) {
      this.lastX = x;
      this.lastY = y;
      this.moveSelectedBends(x, y, !this.isModifierDown(this.dragEvent));
   }

   /**
    * Works out the new position and moves every pair by its total displacement from pressPoint;
    * snap decides whether the handle set may round the position to its grid.
    */
   private void moveSelectedBends(double x, double y, boolean snap) {
      boolean stop = NodeShape.stop;
      // Nothing to move, so only the handle display is refreshed.
      if(this.handlePairs.isEmpty()) {
         if(this.getHandles() != null && this.isHandlesVisible()) {
            this.getHandles().update();
         }

         return;
      }

      // The position is snapped by the mode, then clipped into clipBounds so end ports stay within
      // their nodes.
      double snappedX = this.snapX(x);
      double snappedY = this.snapY(y);
      Point2D.Double clipped = new Point2D.Double(snappedX, snappedY);
      this.clipBounds.clip(clipped);
      double newX = clipped.x;
      double newY = clipped.y;
      boolean accepted = true;
      drag: {
         // With a visible handle set, the block ends here: with snap the grid position is clipped
         // again, without snap the handles are refreshed. The pair-by-pair check below runs only
         // without visible handles; otherwise the clipped position is applied as it is.
         if(this.getHandles() != null && this.isHandlesVisible()) {
            if(snap) {
               Point snapped = this.getHandles().snapToGrid(new Point(newX, newY));
               double gridX = snapped.x;
               double gridY = snapped.y;
               Point2D.Double reclipped = new Point2D.Double(gridX, gridY);
               this.clipBounds.clip(reclipped);
               newX = reclipped.x;
               newY = reclipped.y;
               if(!stop) {
                  break drag;
               }
            }

            this.getHandles().update();
            if(!stop) {
               break drag;
            }
         }

         // Displacement since the press; DragState starts at the clipped position, and each pair
         // may restrict its x or y move or invalidate it.
         double dx = newX - this.pressPoint.x;
         double dy = newY - this.pressPoint.y;
         DragState state = new DragState(this.pressPoint, newX, newY);
         Iterator pairs = this.handlePairs.iterator();
         boolean valid;
         while(true) {
            step: {
               if(pairs.hasNext()) {
                  HandlePair pair = (HandlePair)pairs.next();
                  byte orientation = getOrientation(pair);
                  Point firstPoint = null;
                  Handle first = pair.first();
                  valid = first instanceof SegmentHandle;
                  if(stop) {
                     break;
                  }

                  // A movable segment end is shifted by the displacement and lined up with
                  // pressPoint on the pair's axis; if that point leaves clipBounds, the whole move
                  // is rejected.
                  if(valid && ((SegmentHandle)first).isMovable()) {
                     firstPoint = ((SegmentHandle)first).offsetBy(dx, dy);
                     Point shifted = this.offsetPoint(firstPoint, first.getLocation(), orientation);
                     if(!this.clipBounds.contains(shifted.getX(), shifted.getY())) {
                        state.invalidate();
                        if(!stop) {
                           break step;
                        }
                     }
                  }

                  Point secondPoint = null;
                  Handle second = pair.second();
                  if(second instanceof SegmentHandle && ((SegmentHandle)second).isMovable()) {
                     secondPoint = ((SegmentHandle)second).offsetBy(dx, dy);
                     Point shifted = this.offsetPoint(secondPoint, second.getLocation(), orientation);
                     if(!this.clipBounds.contains(shifted.getX(), shifted.getY())) {
                        state.invalidate();
                        if(!stop) {
                           break step;
                        }
                     }
                  }

                  // Two moving segment ends must stay level on the pair's axis within nearlyEqual,
                  // and the move on that axis is restricted to the mean of their displacements.
                  // For example, ends moved in y from 10 to 18 and from 12 to 20 restrict yMove to
                  // 8.
                  if(firstPoint != null) {
                     if(secondPoint != null) {
                        switch(orientation) {
                        case 0: {
                           if(!this.nearlyEqual(firstPoint.getY(), secondPoint.getY())) {
                              state.invalidate();
                              if(!stop) {
                                 break step;
                              }
                           }

                           Point firstOrigin = first.getLocation();
                           Point secondOrigin = second.getLocation();
                           state.yMove.restrict((firstPoint.getY() - firstOrigin.getY() + secondPoint.getY() - secondOrigin.getY()) * 0.5D);
                           if(!state.isValid()) {
                              break step;
                           }
                           break;
                        }
                        case 1: {
                           if(!this.nearlyEqual(firstPoint.getX(), secondPoint.getX())) {
                              state.invalidate();
                              if(!stop) {
                                 break step;
                              }
                           }

                           Point firstOrigin = first.getLocation();
                           Point secondOrigin = second.getLocation();
                           state.xMove.restrict((firstPoint.getX() - firstOrigin.getX() + secondPoint.getX() - secondOrigin.getX()) * 0.5D);
                           if(!state.isValid()) {
                              break step;
                           }
                           break;
                        }
                        default:
                           break;
                        }

                        if(!stop) {
                           continue;
                        }
                     }

                     // With one moving end, DragState constrains the move by that end's
                     // displacement along the pair's orientation.
                     Point firstOrigin = first.getLocation();
                     state.constrain(firstPoint.getX() - firstOrigin.getX(), firstPoint.getY() - firstOrigin.getY(), orientation);
                     if(state.isValid()) {
                        continue;
                     }
                  } else {
                     if(secondPoint == null) {
                        continue;
                     }

                     Point secondOrigin = second.getLocation();
                     state.constrain(secondPoint.getX() - secondOrigin.getX(), secondPoint.getY() - secondOrigin.getY(), orientation);
                     if(state.isValid()) {
                        continue;
                     }
                  }
               }
            }

            // The move stays valid only if no pair invalidated it.
            valid = state.isValid();
            break;
         }

         // The state's x and y values replace the clipped position.
         accepted = valid;
         newX = state.xMove.value();
         newY = state.yMove.value();
      }

      if(accepted) {
         // pressPoint is set only on press, so this is the total displacement since the press, not
         // since the previous drag event. For example, a press at (10,10) and a drag to (25,12)
         // give (15,2).
         this.translateBends(newX - this.pressPoint.x, newY - this.pressPoint.y, this.handlePairs);
         this.getGraph().updateGraph();
      }
   }

   /**
    * Orientation 0 shifts y, and 1 shifts x, by the gap between pressPoint and the handle's
    * origin; other values return the point unchanged. For example, point (5,20) with origin y 12
    * and press y 10 becomes (5,18).
    */
   private Point offsetPoint(Point point, Point origin, byte orientation) {
      switch(orientation) {
      case 0:
         return new Point(point.getX(), point.getY() + this.pressPoint.y - origin.getY());
      case 1:
         return new Point(point.getX() + this.pressPoint.x - origin.getX(), point.getY());
      default:
         return point;
      }
   }

   /**
    * Scales the difference by the zoom, never by less than 1, and compares the result to 0.1. At
    * zoom 2 a gap of 0.05 counts as equal and a gap of 0.06 does not; at zoom 0.5 the factor stays
    * 1.
    */
   private boolean nearlyEqual(double first, double second) {
      return Math.abs(first - second) * Math.max(1.0D, this.view.getZoom()) <= 0.1D;
   }

   // 1 and 0 name the two axis directions of the pair, -1 means neither.
   private static byte getOrientation(HandlePair pair) {
      Handle first = pair.first();
      Handle second = pair.second();
      double dx = first.getLocation().x - second.getLocation().x;
      double dy = first.getLocation().y - second.getLocation().y;
      // Handles at the same x but different y give 1, as do coincident handles whose verticalRef
      // differs; the mirrored test on y gives 0. For example, (10,0) and (10,50) give 1, and
      // coincident handles with equal references give -1.
      if(dx == 0.0D && (dy != 0.0D || first.verticalRef() != second.verticalRef())) {
         return (byte)1;
      } else {
         return dy == 0.0D && (dx != 0.0D || first.horizontalRef() != second.horizontalRef()) ? (byte)0 : -1;
      }
   }

   /**
    * Every pair gets the same displacement, which is the total since the press, not an increment.
    */
   private void translateBends(double dx, double dy, List pairs) {
      boolean stop = NodeShape.stop;
      int index = 0;

      while(index < pairs.size()) {
         HandlePair pair = (HandlePair)pairs.get(index);
         pair.moveBy(dx, dy);
         ++index;
         if(stop) {
            break;
         }
      }

   }

   public void mouseReleasedLeft(double x, double y) {
      boolean stop = NodeShape.stop;
      // The superclass handles the release first; the final move then uses the release position
      // and the release event's modifiers.
      super.mouseReleasedLeft(x, y);
      this.moveSelectedBends(x, y, !this.isModifierDown(this.releaseEvent));
      // Handles are cleared before the bends are reported.
      if(this.getHandles() != null && this.isHandlesVisible()) {
         this.getHandles().clear();
      }

      // Reports each distinct bend once, with its final coordinates, in set order.
      for(PortView bend : (Collection<PortView>)this.collectBends(this.handlePairs)) {
         this.onBendMoved(bend, bend.getX(), bend.getY());
         if(stop) {
            return;
         }

         if(stop) {
            break;
         }
      }

      // Only a press that collected pairs sets activePath. For that path, coincident bends, such
      // as an unmoved pair inserted at press, are removed, and with removeEmptyBends so are end
      // bends inside the node shapes.
      if(this.activePath != null) {
         this.removeRedundantBends(this.activePath);
         if(this.removeEmptyBends) {
            cleanPath(this.activePath);
         }

         this.activePath = null;
      }

      // Resetting the pairs and the dragging flag makes replayRelease a no-op until the next
      // press.
      this.handlePairs.clear();
      this.setDragging(false);
      this.removeListeners();
   }

   /**
    * A right release ends the gesture exactly like a left release.
    */
   public void mouseReleasedRight(double x, double y) {
      this.mouseReleasedLeft(x, y);
   }

   // Index 0 is the source point, indices past the bends the target point.
   private static Point getPointAt(NodeView path, int index) {
      // The edge's graph is cast to Graph to ask it for the end points; bend locations are copied
      // into new Points.
      Graph graph = (Graph)path.getEdge().getGraph();
      if(index < 1) {
         return graph.getSourcePoint(path.getEdge());
      } else if(index > path.bendCount()) {
         return graph.getTargetPoint(path.getEdge());
      } else {
         PortView bend = path.getBend(index - 1);
         return new Point(bend.getX(), bend.getY());
      }
   }

   // Makes the path orthogonal and returns whether its first segment runs horizontally.
   public static boolean normalizePath(NodeView path) {
      boolean stop = NodeShape.stop;
      // Paths that require bends, or whose edge is missing or not in a graph, are left as they are
      // and report false.
      if(path.minBends() <= 0 && path.getEdge() != null && path.getEdge().getGraph() != null) {
         // NaN coordinates are cleared before any geometry, so the comparisons below see real
         // numbers.
         removeNaNPoints(path);
         // count covers all points, both ends included, after coincident bends are removed.
         int count = simplifyBends(path, path.bendCount() + 2);
         // Orthogonal edges with zero or one bend take shortcuts; other edges, and orthogonal ones
         // with more bends, go through the general pass below.
         if(path.getEdge().isOrthogonal()) {
            // For a straight edge, coincident ends or a horizontal line report true and a vertical
            // line reports false. A slanted line gets a corner bend at the source's x and the
            // target's y; for example, source (0,0) and target (40,30) give a bend at (0,30).
            if(count == 2) {
               Point source = getPointAt(path, 0);
               Point target = getPointAt(path, 1);
               if(samePoint(source, target)) {
                  return true;
               }

               if(source.x == target.x) {
                  return false;
               }

               if(source.y == target.y) {
                  return true;
               }

               path.insertBend(source.x, target.y);
               return false;
            }

            // One bend is moved to a corner beside the source, and a second bend is appended
            // beside the target. For example, source (0,0), bend (5,40) and target (60,80) give
            // bends (0,40) and (60,40) with a vertical first segment; if the bend is farther in x
            // than in y, the roles of x and y swap.
            if(count == 3) {
               Point source = getPointAt(path, 0);
               Point middle = getPointAt(path, 1);
               Point target = getPointAt(path, 2);
               double dx = middle.x - source.x;
               double dy = middle.y - source.y;
               if(Math.abs(dx) < Math.abs(dy)) {
                  path.getBend(0).setLocation(source.x, middle.y);
                  path.appendBend(target.x, middle.y);
                  return false;
               }

               path.getBend(0).setLocation(middle.x, source.y);
               path.appendBend(middle.x, target.y);
               return true;
            }
         }

         int remaining;
         int minimum;
         // Drops bends next to the target while the last segment is shorter than MIN_SEGMENT,
         // measuring from the new last point to the fixed target each time and keeping at least
         // the two end points.
         trimEnd: {
            if(count > 2) {
               Point last = getPointAt(path, count - 1);
               double distance = Point.distanceBetween(getPointAt(path, count - 2), last);
               do {
                  if(!(distance < MIN_SEGMENT)) {
                     break;
                  }

                  remaining = count;
                  minimum = 2;
                  if(stop) {
                     break trimEnd;
                  }

                  if(remaining <= minimum) {
                     break;
                  }

                  path.removeBend(path.lastBend());
                  --count;
                  distance = Point.distanceBetween(getPointAt(path, count - 2), last);
               } while(!stop);
            }

            remaining = count;
            minimum = 2;
         }

         // The same trimming at the source end, removing first bends closer than MIN_SEGMENT to
         // the source point.
         if(remaining > minimum) {
            Point first = getPointAt(path, 0);
            double distance = Point.distanceBetween(getPointAt(path, 1), first);
            do {
               if(!(distance < MIN_SEGMENT) || count <= 2) {
                  break;
               }

               path.removeBend(path.firstBend());
               --count;
               distance = Point.distanceBetween(getPointAt(path, 1), first);
            } while(!stop);
         }

         // The first segment's dominant axis sets the starting direction: vertical when |dy|
         // exceeds |dx|, horizontal on a tie. horizontalFirst is returned unless the end handling
         // below returns otherwise.
         Point previous = getPointAt(path, 0);
         Point next = getPointAt(path, 1);
         Vector direction = new Vector(next, previous);
         int vertical = Math.abs(direction.getDy()) > Math.abs(direction.getDx()) ? 1 : 0;
         boolean horizontalFirst = vertical == 0;
         // The first bend slides along one axis to line up with the source, which straightens the
         // first segment, and the expected direction flips for the next segment.
         if(count > 2) {
            PortView bend = path.firstBend();
            if(vertical != 0) {
               bend.setLocation(previous.x, bend.getY());
               if(stop) {
                  bend.setLocation(bend.getX(), previous.y);
               }
            } else {
               bend.setLocation(bend.getX(), previous.y);
            }

            previous = new Point(bend.getX(), bend.getY());
            vertical = vertical == 0 ? 1 : 0;
         }

         // Walks the remaining bends, making each segment run on the expected axis and then
         // flipping that axis, so the bends alternate direction.
         int index = 1;
         Vector segment;
         int sign;
         while(true) {
            if(index < path.bendCount()) {
               PortView bend = path.getBend(index);
               Point location = new Point(bend.getX(), bend.getY());
               segment = new Vector(location, previous);
               double dy = segment.getDy();
               sign = dy > 0.0D ? 1 : (dy == 0.0D ? 0 : -1);
               if(stop) {
                  break;
               }

               step: {
                  // A segment with no extent on the expected axis means the previous bend is not a
                  // real corner. It is removed, and this bend becomes the reference for the next
                  // step, with the expected direction unchanged.
                  if(sign == 0 && vertical != 0 || segment.getDx() == 0.0D && vertical == 0) {
                     path.removeBend(path.getBend(index - 1));
                     previous = location;
                     --count;
                     --index;
                     if(!stop) {
                        break step;
                     }
                  }

                  // If the segment leans mostly along the other axis, a new bend is created
                  // relative to this one and placed on the corner that keeps the expected
                  // direction from the previous point; the expected direction then flips.
                  if((Math.abs(segment.getDy()) > Math.abs(segment.getDx()) ? 1 : 0) != vertical) {
                     PortView inserted = path.createBend(0.0D, 0.0D, bend, 1);
                     ++index;
                     ++count;
                     if(vertical != 0) {
                        inserted.setLocation(previous.x, bend.getY());
                        if(stop) {
                           inserted.setLocation(bend.getX(), previous.y);
                        }
                     } else {
                        inserted.setLocation(bend.getX(), previous.y);
                     }

                     previous = new Point(bend.getX(), bend.getY());
                     vertical = vertical == 0 ? 1 : 0;
                  }

                  // The bend slides so the segment from the previous point runs straight along the
                  // expected axis: same x for vertical, same y for horizontal.
                  if(vertical != 0) {
                     bend.setLocation(previous.x, bend.getY());
                     if(stop) {
                        bend.setLocation(bend.getX(), previous.y);
                     }
                  } else {
                     bend.setLocation(bend.getX(), previous.y);
                  }

                  previous = new Point(bend.getX(), bend.getY());
                  vertical = vertical == 0 ? 1 : 0;
               }

               ++index;
               if(!stop) {
                  continue;
               }
            }

            // After the loop, the last segment, from the last bend to the target point, is
            // examined.
            previous = getPointAt(path, count - 2);
            next = getPointAt(path, count - 1);
            segment = new Vector(next, previous);
            double dy = segment.getDy();
            sign = dy > 0.0D ? 1 : (dy == 0.0D ? 0 : -1);
            break;
         }

         // If the last segment has no extent on its expected axis, the last bend is removed. With
         // exactly one bend and a positive dot product between the incoming and last segment
         // vectors, a copy of that bend is appended instead and the method returns.
         if(sign == 0 && vertical != 0 || segment.getDx() == 0.0D && vertical == 0 && count > 2) {
            if(count == 3) {
               Point before = getPointAt(path, count - 3);
               Vector incoming = new Vector(before, previous);
               if(incoming.getDx() * segment.getDx() + incoming.getDy() * segment.getDy() > 0.0D) {
                  path.appendBend(previous.getX(), previous.getY());
                  ++count;
                  return horizontalFirst;
               }
            }

            path.removeBend(path.lastBend());
            --count;
            previous = getPointAt(path, count - 2);
            segment = new Vector(next, previous);
         }

         // While the last segment is shorter than MIN_SEGMENT and bends remain, the last bend is
         // dropped and the expected direction flips.
         double length = segment.length();
         int bendsLeft;
         while(true) {
            if(length < MIN_SEGMENT) {
               bendsLeft = path.bendCount();
               if(stop) {
                  break;
               }

               if(bendsLeft > 0) {
                  path.removeBend(path.lastBend());
                  --count;
                  previous = getPointAt(path, count - 2);
                  next = getPointAt(path, count - 1);
                  segment = new Vector(next, previous);
                  length = segment.length();
                  vertical = vertical == 0 ? 1 : 0;
                  if(!stop) {
                     continue;
                  }
               }
            }

            bendsLeft = path.bendCount();
            break;
         }

         // With no bends left and the ends out of line, two bends at the midpoint of the longer
         // axis make a Z shape. For example, ends (0,0) and (40,100) give bends (0,50) and (40,50)
         // and report a vertical first segment.
         if(bendsLeft == 0) {
            if(previous.x != next.x && previous.y != next.y) {
               if(Math.abs(segment.getDx()) < Math.abs(segment.getDy())) {
                  double middleY = (previous.y + next.y) * 0.5D;
                  path.appendBend(previous.x, middleY);
                  path.appendBend(next.x, middleY);
                  ++count;
                  return false;
               }

               double middleX = (previous.x + next.x) * 0.5D;
               path.appendBend(middleX, previous.y);
               path.appendBend(middleX, next.y);
               ++count;
               return true;
            }

            return horizontalFirst;
         }

         // A slanted last segment is fixed by moving the last bend onto the corner between the
         // previous point and the target, on the side that matches the expected direction.
         if(segment.getDy() != 0.0D && segment.getDx() != 0.0D) {
            if(vertical == 0) {
               path.lastBend().setLocation(previous.x, next.getY());
               if(!stop) {
                  return horizontalFirst;
               }
            }

            path.lastBend().setLocation(next.getX(), previous.y);
         }

         return horizontalFirst;
      }

      // Ineligible paths report false without changes.
      return false;
   }

   /**
    * Resets NaN end offsets to zero and removes bends with a NaN coordinate, so later distance and
    * comparison tests work on numbers.
    */
   private static void removeNaNPoints(NodeView path) {
      boolean stop = NodeShape.stop;
      Point sourceOffset = path.getSourceOffset();
      if(Double.isNaN(sourceOffset.getX()) || Double.isNaN(sourceOffset.getY())) {
         path.setSourceOffset(Point.ZERO);
      }

      if(path.bendCount() > 0) {
         ListEntry bends = path.bends();

         while(bends.valid()) {
            PortView bend = bends.current();
            if(Double.isNaN(bend.getX()) || Double.isNaN(bend.getY())) {
               path.removeBend(bend);
            }

            bends.advance();
            if(stop) {
               break;
            }
         }
      }

      Point targetOffset = path.getTargetOffset();
      if(Double.isNaN(targetOffset.getX()) || Double.isNaN(targetOffset.getY())) {
         path.setTargetOffset(Point.ZERO);
      }

   }

   // Removes bends that coincide with their predecessor; returns the new point count.
   public static int simplifyBends(NodeView path, int count) {
      boolean stop = NodeShape.stop;
      // Ineligible paths return count as given.
      if(path.minBends() <= 0 && path.getEdge() != null && path.getEdge().getGraph() != null) {
         int index = 1;
         int result;
         while(true) {
            // Compares each bend with the point before it, whether the source or a bend, using
            // exact equality. A duplicate is removed and index steps back, so the bend that slid
            // into its slot is compared as well. count is the caller's point count, normally
            // bendCount plus 2.
            if(index < count - 1) {
               result = samePoint(getPointAt(path, index), getPointAt(path, index - 1)) ? 1 : 0;
               if(stop) {
                  break;
               }

               if(result != 0) {
                  path.removeBend(path.getBend(index - 1));
                  --count;
                  --index;
               }

               ++index;
               if(!stop) {
                  continue;
               }
            }

            result = count;
            break;
         }

         // Finally the last bend is removed if it coincides with the target point; only one such
         // duplicate is dropped here.
         if(result > 2 && samePoint(getPointAt(path, count - 1), getPointAt(path, count - 2))) {
            path.removeBend(path.getBend(count - 3));
            --count;
         }

         return count;
      } else {
         return count;
      }
   }

   /**
    * Empty hook called at release once per distinct moved bend with its final coordinates;
    * subclasses can override it to react.
    */
   protected void onBendMoved(PortView bend, double x, double y) {
   }

   /**
    * Strips, in order, leading bends equal to the source point, trailing bends equal to the target
    * point, and each pair of consecutive bends at the same spot. For example, two untouched bends
    * both at (5,5) that were inserted at press are both removed.
    */
   protected void removeRedundantBends(NodeView path) {
      boolean stop = NodeShape.stop;
      if(path.minBends() <= 0 && path.getEdge() != null && path.getEdge().getGraph() != null) {
         // With NodeShape.stop false, this loop repeats while the first bend sits on the source
         // point, removing one bend per pass.
         while(true) {
            int count = 0;
            int phase;
            if(path.bendCount() > 0) {
               count = samePoint(getPointAt(path, 0), getPointAt(path, 1)) ? 1 : 0;
               if(!stop) {
                  if(count != 0) {
                     path.removeBend(path.firstBend());
                     if(!stop) {
                        continue;
                     }

                     phase = 0;
                  } else {
                     phase = 0;
                  }
               } else {
                  phase = 1;
               }
            } else {
               phase = 0;
            }

            while(true) {
               if(phase != 0) {
                  int start;
                  if(count > 0) {
                     // Trailing bends equal to the target are removed one at a time, with count
                     // refreshed after each.
                     start = samePoint(getPointAt(path, path.bendCount()), getPointAt(path, path.bendCount() + 1)) ? 1 : 0;
                     if(!stop) {
                        if(start != 0) {
                           path.removeBend(path.lastBend());
                           if(!stop) {
                              phase = 0;
                              continue;
                           }
                        }

                        start = 1;
                     }
                  } else {
                     start = 1;
                  }

                  // From the second bend on, points index and index+1 are two consecutive bends;
                  // when they coincide, both are removed and index steps back to recheck the new
                  // neighbour.
                  int index = start;
                  while(index < path.bendCount()) {
                     if(samePoint(getPointAt(path, index), getPointAt(path, index + 1))) {
                        path.removeBend(path.getBend(index));
                        path.removeBend(path.getBend(index - 1));
                        --index;
                     }

                     ++index;
                     if(stop) {
                        break;
                     }
                  }

                  return;
               }

               count = path.bendCount();
               phase = 1;
            }
         }
      }
   }

   /**
    * Runs cleanPath on the view of each edge in the collection.
    */
   static void refreshPaths(Graph graph, Collection edges) {
      boolean stop = NodeShape.stop;
      for(Edge edge : (Collection<Edge>)edges) {
         cleanPath(graph.getView(edge));
         if(stop) {
            break;
         }
      }

   }

   // Drops end bends that lie inside the source or target shape.
   static void cleanPath(NodeView path) {
      Graph graph = path.getGraph();
      if(path.bendCount() > 0 && path.getEdge() != null && path.getEdge().getGraph() != null) {
         Edge edge = path.getEdge();
         NodeShape source = path.getSourceShape();

         // Removes leading bends inside the source shape while more than minBends remain. The
         // graph is told of each removal by location before the view drops the bend, and the loop
         // stops if the view returns null.
         while(path.bendCount() > path.minBends() && source.contains(path.firstBend().getX(), path.firstBend().getY())) {
            graph.removeBend(edge, path.firstBend().getLocation());
            if(path.removeBend(path.firstBend()) == null) {
               break;
            }
         }

         NodeShape target = path.getTargetShape();

         // The same for trailing bends inside the target shape.
         do {
            if(path.bendCount() <= path.minBends() || !target.contains(path.lastBend().getX(), path.lastBend().getY())) {
               return;
            }

            graph.removeBend(edge, path.lastBend().getLocation());
         } while(null != path.removeBend(path.lastBend()));

      }
   }

   /**
    * Exact equality with no tolerance: Double.compare treats NaN as equal to NaN and 0.0 as
    * different from -0.0.
    */
   private static boolean samePoint(Point first, Point second) {
      return first == second || Double.compare(first.getX(), second.getX()) == 0 && Double.compare(first.getY(), second.getY()) == 0;
   }

   /**
    * These static accessors expose private state and cancelDrag to other code in the package.
    */
   static GraphListener graphListenerOf(OrthogonalEdgeEditMode mode) {
      return mode.graphListener;
   }

   static GraphListener setGraphListener(OrthogonalEdgeEditMode mode, GraphListener listener) {
      mode.graphListener = listener;
      return listener;
   }

   static ClipBounds clipBoundsOf(OrthogonalEdgeEditMode mode) {
      return mode.clipBounds;
   }

   static NodeView activePathOf(OrthogonalEdgeEditMode mode) {
      return mode.activePath;
   }

   /**
    * Cancels without the release cleanup; see cancelDrag.
    */
   static void cancelDragOf(OrthogonalEdgeEditMode mode) {
      mode.cancelDrag();
   }

   static Point pressPointOf(OrthogonalEdgeEditMode mode) {
      return mode.pressPoint;
   }
}
