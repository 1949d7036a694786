package de.brirato.crimson.data.serializers

/**
 * Second name for UUIDSerializer; both refer to the same object.
 */
typealias UUIDSerializerTypeAlias = UUIDSerializer
