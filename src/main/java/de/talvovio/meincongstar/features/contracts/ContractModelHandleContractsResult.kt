/*
 * Func1 adapter for a map step that passes each network Result to
 * ContractModel.handleContractsResult, and the value it returns may be null. contractModel must be
 * assigned before call runs.
 */
package de.talvovio.meincongstar.features.contracts

import de.talvovio.meincongstar.features.contracts.mars.ContractSummary
import de.talvovio.meincongstar.shared.model.ResultWithMetadata
import retrofit2.adapter.rxjava.Result
import rx.functions.Func1

internal class ContractModelHandleContractsResult<T, R> : Func1<Result<List<ContractSummary>>, ResultWithMetadata<List<ContractSummary>>?> {
    lateinit var contractModel: ContractModel

    override fun call(networkResult: Result<List<ContractSummary>>): ResultWithMetadata<List<ContractSummary>>? {
        return contractModel.handleContractsResult(networkResult)
    }
}
