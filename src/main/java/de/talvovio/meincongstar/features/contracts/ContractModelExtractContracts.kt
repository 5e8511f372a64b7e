/*
 * Func1 adapter that lets an Rx map step call ContractModel.extractContracts. contractModel is
 * lateinit, so it must be assigned before call runs, or call throws.
 */
package de.talvovio.meincongstar.features.contracts

import de.talvovio.meincongstar.features.contracts.mars.ContractSummary
import de.talvovio.meincongstar.shared.model.ResultWithMetadata
import rx.functions.Func1

internal class ContractModelExtractContracts<T, R> : Func1<ResultWithMetadata<List<ContractSummary>>?, List<ContractSummary>> {
    lateinit var contractModel: ContractModel

    override fun call(result: ResultWithMetadata<List<ContractSummary>>?): List<ContractSummary> {
        return contractModel.extractContracts(result)
    }
}
