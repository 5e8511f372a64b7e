/*
 * Declares one injectable, application-scoped RxSingleInMemoryDao for BankAccount and Int, and
 * adds no behaviour of its own.
 */
package de.talvovio.meincongstar.features.bankaccount

import de.talvovio.meincongstar.injection.ApplicationScope
import de.talvovio.meincongstar.shared.database.BankAccount
import de.talvovio.meincongstar.shared.database.RxSingleInMemoryDao
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
@ApplicationScope
class BankAccountDao @Inject constructor() : RxSingleInMemoryDao<BankAccount, Int>()
