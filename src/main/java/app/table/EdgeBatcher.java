package app.table;

/**
 * A handler bound to the router that registers it.
 */
class EdgeBatcher {
    final RouterBase router;

    EdgeBatcher(RouterBase router) {
        this.router = router;
    }
}
