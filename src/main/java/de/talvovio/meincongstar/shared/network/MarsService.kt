/*
 * Gives the rest of the app a single injectable, app-wide MarsAPI whose calls all go to another
 * MarsAPI supplied through the constructor. Every override hands its arguments unchanged, in the
 * same order, to the delegate's method of the same name and returns whatever that method returns.
 * No state is kept, and no call depends on an earlier one. Nullable ids and cacheControl values
 * are forwarded as null without checks. Any error, retry or caching behaviour therefore comes only
 * from the delegate.
 */
package de.talvovio.meincongstar.shared.network

import de.talvovio.meincongstar.features.activatesim.mars.AddContractRequest
import de.talvovio.meincongstar.features.activatesim.mars.CreateCustomerRequest
import de.talvovio.meincongstar.features.activatesim.mars.ValidateCredentialsRequest
import de.talvovio.meincongstar.features.activatesim.mars.ValidateSimRequest
import de.talvovio.meincongstar.features.addresscheck.mars.AddressCheckRequest
import de.talvovio.meincongstar.features.bankaccount.mars.BankAccountValidationRequest
import de.talvovio.meincongstar.features.bookdatapasses.mars.BookDataPassRequest
import de.talvovio.meincongstar.features.changebankaccount.mars.ChangeBankAccountRequest
import de.talvovio.meincongstar.features.changecontactdata.mars.ChangeContactDataRequest
import de.talvovio.meincongstar.features.changepassword.mars.ChangePasswordRequest
import de.talvovio.meincongstar.features.changetariff.mars.ChangeTariffRequest
import de.talvovio.meincongstar.features.legipin.mars.LegiPinRequest
import de.talvovio.meincongstar.features.main.mars.LoadRequest
import de.talvovio.meincongstar.features.options.mars.OptionOrder
import de.talvovio.meincongstar.features.resetpassword.mars.ConfirmationCodeRequest
import de.talvovio.meincongstar.features.resetpassword.mars.ConfirmationCodeVerificationRequest
import de.talvovio.meincongstar.features.resetpassword.mars.SetPasswordRequest
import de.talvovio.meincongstar.features.topup.mars.InitialTopUpIbanBicRequest
import de.talvovio.meincongstar.features.topup.mars.InitialTopUpRequest
import de.talvovio.meincongstar.features.topup.mars.TopUpCashCodeRequest
import de.talvovio.meincongstar.features.topup.mars.TopUpRequest
import de.talvovio.meincongstar.injection.ApplicationScope
import de.talvovio.meincongstar.shared.util.mars.GenerateWebTokenRequest

import javax.inject.Inject
import javax.inject.Singleton

import retrofit2.http.Header

/**
 * Mars service implementation.
 *
 * Forwards every call to the injected [MarsAPI].
 */
@ApplicationScope
@Singleton
class MarsService @Inject constructor(private val delegate: MarsAPI) : MarsAPI {
    /**
     * The collection goes through as the same object, so an empty collection reaches the delegate
     * unchanged.
     */
    override fun orderOption(optionOrders: Collection<OptionOrder>)
            = delegate.orderOption(optionOrders)

    /**
     * Return types in this class are inferred from the delegate's calls, so each one matches what
     * the delegate declares.
     */
    override fun productChangeList() = delegate.productChangeList()

    override fun productChangeState() = delegate.productChangeState()

    /**
     * The correlation id stays the first argument, in the position the delegate expects, and is
     * not generated or altered here.
     */
    override fun productChange(@Header("X-App-Correlation-Id") correlationId: String, request: ChangeTariffRequest)
            = delegate.productChange(correlationId, request)

    override fun updateBankAccount(request: ChangeBankAccountRequest)
            = delegate.updateBankAccount(request)

    override fun updateContact(request: ChangeContactDataRequest)
            = delegate.updateContact(request)

    /**
     * Same pattern as productChange: the correlation id is forwarded first and the request second.
     */
    override fun changePassword(@Header("X-App-Correlation-Id") correlationId: String, request: ChangePasswordRequest)
            = delegate.changePassword(correlationId, request)

    override fun checkAddress(request: AddressCheckRequest)
            = delegate.checkAddress(request)

    /**
     * Both ids are non-null here and are passed in their order, customerId first, then contractId.
     */
    override fun bookDataPass(customerId: String, contractId: String, body: BookDataPassRequest)
            = delegate.bookDataPass(customerId, contractId, body)

    /**
     * A null cacheControl is forwarded as null, so the delegate decides what a missing value
     * means.
     */
    override fun getBookableDataPasses(customerId: String, contractId: String, cacheControl: String?)
            = delegate.getBookableDataPasses(customerId, contractId, cacheControl)

    /**
     * Unlike bookDataPass, both ids are nullable here and go through without checks.
     */
    override fun getDataConsumption(customerId: String?, contractId: String?, cacheControl: String?)
            = delegate.getDataConsumption(customerId, contractId, cacheControl)

    override fun getBills(customerId: String?)
            = delegate.getBills(customerId)

    override fun getConsumption(cacheControl: String?)
            = delegate.getConsumption(cacheControl)

    /**
     * Both ids may be null and are forwarded as they are.
     */
    override fun getBillPdf(customerId: String?, billId: String?)
            = delegate.getBillPdf(customerId, billId)

    override fun getPrepaidBalance(cacheControl: String?)
            = delegate.getPrepaidBalance(cacheControl)

    override fun winBack(cacheControl: String?)
            = delegate.winBack(cacheControl)

    override fun getLegitimationStatus(customerId: String?)
            = delegate.getLegitimationStatus(customerId)

    override fun validateBankAccount(request: BankAccountValidationRequest)
            = delegate.validateBankAccount(request)

    override fun getMessages(cacheControl: String?)
            = delegate.getMessages(cacheControl)

    override fun getPrivacyPolicy()
            = delegate.getPrivacyPolicy()

    /**
     * Only customerId may be null; contractId must be present before the call.
     */
    override fun activateContract(customerId: String?, contractId: String)
            = delegate.activateContract(customerId, contractId)

    override fun contracts(customerId: String, cacheControl: String?)
            = delegate.contracts(customerId, cacheControl)

    /**
     * The correlation id comes first and the nullable customer id second, matching the delegate's
     * parameter order.
     */
    override fun addContract(@Header("X-App-Correlation-Id") correlationId: String, customerId: String?, request: AddContractRequest)
            = delegate.addContract(correlationId, customerId, request)

    override fun requestConfirmationCode(request: ConfirmationCodeRequest)
            = delegate.requestConfirmationCode(request)

    override fun validateConfirmationCode(request: ConfirmationCodeVerificationRequest)
            = delegate.validateConfirmationCode(request)

    override fun setPassword(request: SetPasswordRequest)
            = delegate.setPassword(request)

    override fun getPinPuks(customerId: String?, contractId: String)
            = delegate.getPinPuks(customerId, contractId)

    /**
     * Overload resolution picks the delegate's no-argument legiPin, so each overload maps to its
     * own counterpart.
     */
    override fun legiPin()
            = delegate.legiPin()

    /**
     * The LegiPinRequest argument selects the delegate's matching legiPin overload.
     */
    override fun legiPin(request: LegiPinRequest)
            = delegate.legiPin(request)

    override fun validateCredentials(request: ValidateCredentialsRequest)
            = delegate.validateCredentials(request)

    override fun validateSim(customerId: String?, validateSimRequest: ValidateSimRequest)
            = delegate.validateSim(customerId, validateSimRequest)

    /**
     * The two initialTopUp overloads differ only in request type, and that static type selects the
     * delegate overload.
     */
    override fun initialTopUp(request: InitialTopUpIbanBicRequest)
            = delegate.initialTopUp(request)

    /**
     * This is the InitialTopUpRequest counterpart of the overload above.
     */
    override fun initialTopUp(request: InitialTopUpRequest) =
            delegate.initialTopUp(request)

    override fun topUp(request: TopUpRequest)
            = delegate.topUp(request)

    override fun topUpCashCode(topUpCashCodeRequest: TopUpCashCodeRequest)
            = delegate.topUpCashCode(topUpCashCodeRequest)

    /**
     * Takes no customer id, unlike validateSim, which receives one besides the request.
     */
    override fun validateSimNotLoggedIn(validateSimRequest: ValidateSimRequest)
            = delegate.validateSimNotLoggedIn(validateSimRequest)

    override fun changeAndGetCustomer(request: LoadRequest)
            = delegate.changeAndGetCustomer(request)

    override fun loadCustomer(cacheControl: String?)
            = delegate.loadCustomer(cacheControl)

    /**
     * The correlation id is forwarded first, as in the other calls that carry the
     * X-App-Correlation-Id header.
     */
    override fun createCustomerNotLoggedIn(@Header("X-App-Correlation-Id") correlationId: String, createCustomerRequest: CreateCustomerRequest)
            = delegate.createCustomerNotLoggedIn(correlationId, createCustomerRequest)

    /**
     * A null customerId is passed on; the request is always required.
     */
    override fun generateWebToken(customerId: String?, request: GenerateWebTokenRequest)
            = delegate.generateWebToken(customerId, request)
}
