/*
 * Iterates two iterators one after the other, and the incoming flag chooses which comes first. The
 * index field points at the iterator being read and only moves forward.
 */
package app.table;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator that chains two iterators.
 */
final class ChainedIterator implements Iterator {
    private final Iterator[] iterators;

    private int index;

    ChainedIterator(final Iterator it1, final Iterator it2,
            final boolean incoming) {
        try {
            // With incoming set, it1 is read before it2; otherwise it2 comes first.
            if (incoming) {
                iterators = new Iterator[] { it1, it2 };
            } else {
                iterators = new Iterator[] { it2, it1 };
            }
        } catch (NoSuchElementException e) {
            throw e;
        }
    }

    public boolean hasNext() {
        boolean val = false;
        boolean isAlloc = Graph.alloc;
        // Skips past exhausted iterators, so index ends on one that has elements or on the array
        // length. When Graph.alloc is set, only the current iterator is asked and index stays
        // where it is.
        while (index < iterators.length) {
            try {
                if ((val = iterators[index].hasNext()) == true) {
                    return val;
                } else if (isAlloc) {
                    break;
                }
                index++;
            } catch (NoSuchElementException e) {
                throw e;
            }
            if (isAlloc) {
                break;
            }
        }
        return val;
    }

    public Object next() {
        boolean isValid = false;
        try {
            isValid = hasNext();
        } catch (NoSuchElementException e) {
            throw e;
        }
        if (isValid) {
            return iterators[index].next();
        } else {
            throw new NoSuchElementException();
        }
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }
}
