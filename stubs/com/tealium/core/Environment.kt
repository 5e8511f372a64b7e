// Stand-in for the Tealium SDK's Environment (no registry serves Tealium). Own code.
package com.tealium.core

enum class Environment(val environment: String) {
    DEV("dev"),
    QA("qa"),
    PROD("prod"),
}
