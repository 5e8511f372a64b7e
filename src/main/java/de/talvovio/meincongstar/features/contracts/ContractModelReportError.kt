/*
 * Action1 adapter that forwards stream errors to ContractModel.reportError. contractModel must be
 * assigned first.
 */
package de.talvovio.meincongstar.features.contracts

import rx.functions.Action1

internal class ContractModelReportError<T> : Action1<Throwable> {
    lateinit var contractModel: ContractModel

    override fun call(throwable: Throwable) {
        contractModel.reportError(throwable)
    }
}
