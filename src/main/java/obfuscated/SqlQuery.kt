/*
 * A SQL query with no arguments: getSql returns the text unchanged, and bindTo binds nothing. The
 * companion's bind helper binds an argument array to a statement, choosing null, blob, double,
 * long or string binding by each value's type.
 */
package obfuscated

import android.annotation.SuppressLint

public class SqlQuery(query: String) : SupportQuery {
  private val query: String

  init {
    this.query = query
  }

  override fun getSql(): String {
    return query
  }

  override fun bindTo(statement: SqlStatement) {
    // Passing null makes bind return at once, so no parameter is bound.
    Companion.bind(statement, null)
  }

  public companion object Companion {
    @SuppressLint("SyntheticAccessor")
    fun bind(statement: SqlStatement, arguments: Array<Any?>?) {
      if (arguments == null) return
      val size: Int = arguments.size
      var index: Int = 0
      while (index < size) {
        val it: Any? = arguments[index]
        // Bind positions are 1-based.
        val position: Int = index + 1
        // Floats widen to double. Int, Short, Byte and Boolean become long, with true as 1 and
        // false as 0. For example, [true, 2.5f] binds 1 at position 1 and 2.5 at position 2.
        when (it) {
          null -> statement.bindNull(position)
          is ByteArray -> statement.bindBlob(position, it)
          is Float -> statement.bindDouble(it.toDouble(), position)
          is Double -> statement.bindDouble(it, position)
          is Long -> statement.bindLong(position, it)
          is Int -> statement.bindLong(position, it.toLong())
          is Short -> statement.bindLong(position, it.toLong())
          is Byte -> statement.bindLong(position, it.toLong())
          is String -> statement.bindString(position, it)
          is Boolean -> statement.bindLong(position, if (it) 1L else 0L)
          else -> throw IllegalArgumentException(
              "Cannot bind " + it + " at index " + position +
              " Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String"
            )
        }
        // position is index + 1, so the loop advances by one.
        index = position
      }
    }
  }
}
