/*
 * Maps a contract to true only when its features report mgm as true; a null contract or null
 * features give false.
 */
package de.talvovio.meincongstar.core.ui.bottomnavigation

import kotlin.jvm.internal.Lambda
import obfuscated.Contract

internal class Mgm2EnabledLambda : Lambda<Boolean>(1), (Contract?) -> Boolean {

    override fun invoke(contract: Contract?): Boolean {
        return contract?.features?.mgm == true
    }

    companion object {
        @JvmField
        val INSTANCE = Mgm2EnabledLambda()
    }
}
