/*
 * Forwards a query to the given SqlQueryable with every optional part defaulting to null, so
 * callers pass only the table, the callback and the parts they need.
 */
package sqlutil

@Suppress("unused")
abstract class QueryDefaults {
    companion object {
        @JvmStatic
        fun query(recv: SqlQueryable, table: String, columns: Array<String>? = null, whereClause: String? = null, whereArgs: Array<String>? = null, groupBy: String? = null, having: String? = null, orderBy: String? = null, limit: String? = null, callback: (Any?) -> Unit) {
            recv.query(table, columns, whereClause, whereArgs, groupBy, having, orderBy, limit, callback)
        }
    }
}
