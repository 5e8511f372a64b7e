// Stand-in for the Tealium SDK's value kinds of the data layer (no registry serves Tealium). Own code.
package com.tealium.core.persistence

enum class Serialization {
    STRING,
    INT,
    LONG,
    DOUBLE,
    BOOLEAN,
    JSON_OBJECT,
    JSON_ARRAY,
}
