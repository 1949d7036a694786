/*
 * Keeps one process-wide database connection and builds table-backed collections on it. init must
 * run first: it connects through Exposed's JDBC layer, stores the owning session and the JSON
 * column style, and rejects a second call. createCollection then defines a string-keyed table
 * whose data column holds kotlinx-serialized values, creates it, and wraps it in a Collection.
 */
package de.brirato.crimson.data.storage

import de.brirato.crimson.CrimsonSession
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer
import kotlinx.serialization.json.Json
import org.jetbrains.exposed.v1.core.Table
import org.jetbrains.exposed.v1.jdbc.SchemaUtils
import org.jetbrains.exposed.v1.jdbc.transactions.transaction
import org.jetbrains.exposed.v1.json.json
import org.jetbrains.exposed.v1.json.jsonb

object Database {
    var initialized = false

    lateinit var linkedSession: CrimsonSession
    lateinit var jsonType: JsonStorageType

    fun init(session: CrimsonSession, url: String, driver: String, user: String = "", password: String = "", jsonType: JsonStorageType = JsonStorageType.BINARY) {
        // Only one session may own the connection; the error names both the earlier and the new
        // session.
        if (initialized)
            throw Error("Two crimson mods tried to load a database, which currently is not allowed. " +
                    "First: ${linkedSession.namespace}.${linkedSession.packageName}" +
                    "Second: ${session.namespace}.${session.packageName}")
        linkedSession = session
        session.logger.info("Loading Database Driver $driver")
        this.jsonType = jsonType
        // Fully qualified because this object's own name, Database, shadows Exposed's.
        org.jetbrains.exposed.v1.jdbc.Database.connect(
            url = url,
            driver = driver,
            user = user,
            password = password
        )
        initialized = true
    }

    @OptIn(InternalSerializationApi::class)
    inline fun <reified D : Any> createCollection(
        name: String,
        cached: Boolean,
        cleanupAfter: Long? = null,
        cleanupInterval: Long = 10000,
    ): Collection<String, D> {
        // jsonType and the connection only exist after init.
        if (!initialized) throw RuntimeException("CrimsonDatabase not initialized yet.")
        val serializer: KSerializer<D> = D::class.serializer()

        val encoder = Json { encodeDefaults = true }
        // One table per collection: an id column plus the serialized data
        val table = object : Table(name) {
            val id = varchar("id", 255)
            // The jsonType chosen at init picks a jsonb or plain json column.
            val data = if (jsonType == JsonStorageType.BINARY) jsonb("data", encoder, serializer) else json("data", encoder, serializer)
            override val primaryKey = PrimaryKey(id)
        }

        // SchemaUtils.create runs in its own transaction.
        transaction { SchemaUtils.create(table) }

        return Collection(table, table.id, table.data, cached, cleanupAfter, cleanupInterval)
    }
}
