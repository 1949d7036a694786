package de.brirato.crimson.data.serializers
