/*
 * Checks that ChainedIterator yields all elements of two iterators, with the boolean choosing
 * which comes first, and that it skips an empty one. At the end, next must throw
 * NoSuchElementException, and remove must throw UnsupportedOperationException.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import org.junit.jupiter.api.Test;

class ChainedIteratorTest {
    @Test
    void walksBothInTheChosenOrderSkippingEmptyOnes() {
        List out = new ArrayList();
        // With false the second iterator comes first: 3, then 1 and 2.
        new ChainedIterator(List.of(1, 2).iterator(), List.of(3).iterator(), false).forEachRemaining(out::add);
        assertEquals(List.of(3, 1, 2), out);

        // With true the first iterator leads, but it is empty, so next goes straight to 4.
        Iterator it = new ChainedIterator(Collections.emptyIterator(), List.of(4).iterator(), true);
        assertEquals(4, it.next());
        assertFalse(it.hasNext());
        assertThrows(NoSuchElementException.class, it::next);
        assertThrows(UnsupportedOperationException.class, it::remove);
    }
}
