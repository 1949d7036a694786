/*
 * Single-method interface, implementable as a lambda, that receives a java.util.Properties object.
 */
package de.brirato.crimson

import java.util.Properties

fun interface ServerPropertiesLoadCallback {
    fun onLoad(properties: Properties)
}
