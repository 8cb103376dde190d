package app.table;

/**
 * Token that EdgeStyle's only usable constructor takes, so edge styles are built only here.
 */
final class EdgeStyleAccess {
}
