/*
 * Lists the user actions a contract screen can emit as a closed set of singleton objects, so a
 * handler can match them exhaustively with a when expression and needs no else branch.
 */
package de.talvovio.meincongstar.features.contract

sealed class ContractAction {
    data object RetryLoadContract : ContractAction()
    data object CancelLoadContract : ContractAction()
    data object ClickTopUp : ContractAction()
    data object ClickBills : ContractAction()
    data object ClickDatapasses : ContractAction()
    data object ClickTerminateContract : ContractAction()
    data object ClickProlongContract : ContractAction()
    data object ClickBookPartnerCard : ContractAction()
    data object ClickOptions : ContractAction()
    data object ClickMyContract : ContractAction()
    data object ClickSimCardOverview : ContractAction()
    data object ClickInstallmentPlans : ContractAction()
    data object ClickDevicePurchase : ContractAction()
    data object ClickConnectionData : ContractAction()
    data object ClickProductChange : ContractAction()
    /**
     * Names no action; like every other case it is a single instance, so equality checks and is
     * checks give the same result.
     */
    data object None : ContractAction()
}
