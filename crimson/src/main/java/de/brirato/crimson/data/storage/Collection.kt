/*
 * Backs AsyncData with an Exposed table that pairs an id column with one data column, so each key
 * maps to at most one value. Every backend call runs in its own blocking JDBC transaction. Reads
 * select only the column they need, and writes upsert on the id column. The per-key multi-result
 * query is rejected.
 */
package de.brirato.crimson.data.storage

import de.brirato.crimson.data.AsyncData
import org.jetbrains.exposed.v1.core.Column
import org.jetbrains.exposed.v1.core.Table
import org.jetbrains.exposed.v1.core.eq
import org.jetbrains.exposed.v1.jdbc.deleteWhere
import org.jetbrains.exposed.v1.jdbc.select
import org.jetbrains.exposed.v1.jdbc.transactions.transaction
import org.jetbrains.exposed.v1.jdbc.upsert

class Collection<T : Any, D : Any>(
    val table: Table,
    val idCol: Column<T>,
    val dataCol: Column<D>,
    cached: Boolean,
    cleanupAfter: Long?,
    cleanupInterval: Long
) : AsyncData<T, D>(cached, cleanupAfter, cleanupInterval) {

    override suspend fun existsBackend(path: T): Boolean = transaction {
        table.select(idCol).where { idCol eq path }.count() > 0
    }

    override suspend fun getBackend(path: T): D = transaction {
        // first() throws when no row matches, so a missing id raises an exception instead of
        // returning null.
        table.select(dataCol).where { idCol eq path }.first()[dataCol]
    }

    override suspend fun getAllBackend(path: T, limit: Int): List<D> {
        throw RuntimeException("It is impossible to get multiple results for a key.")
    }

    override suspend fun getEverythingBackend(limit: Int): List<D> = transaction {
        // A negative limit such as -1 means unlimited; a limit of 0 is passed through and returns
        // an empty list.
        table.select(dataCol).let { if (limit >= 0) it.limit(limit) else it }.map { it[dataCol] }
    }

    override suspend fun putBackend(
        path: T,
        data: D
    ) {
        transaction {
            // A conflict on idCol turns the insert into an update of dataCol.
            table.upsert(idCol) {
                it[idCol] = path
                it[dataCol] = data
            }
        }
    }

    override suspend fun deleteBackend(path: T) {
        transaction {
            table.deleteWhere { idCol eq path }
        }
    }

}
