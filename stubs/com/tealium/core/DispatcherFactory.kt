// Stand-in for the Tealium SDK's dispatcher factory type (no registry serves Tealium): names a
// dispatcher that a TealiumConfig asks for. Own code.
package com.tealium.core

interface DispatcherFactory {
    val name: String
}
