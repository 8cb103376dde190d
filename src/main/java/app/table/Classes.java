package app.table;

/**
 * Class cache of the drag-and-drop classes.
 */
class Classes extends ClassRegistry {
    static Class dropTargetDragEventClass;
}
