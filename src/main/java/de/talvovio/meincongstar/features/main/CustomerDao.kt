/*
 * Declares a single application-wide in-memory store of Customer entries keyed by Int, with all
 * behaviour inherited from RxSingleInMemoryDao.
 */
package de.talvovio.meincongstar.features.main

import de.talvovio.meincongstar.injection.ApplicationScope
import de.talvovio.meincongstar.shared.database.Customer
import de.talvovio.meincongstar.shared.database.RxSingleInMemoryDao

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
@ApplicationScope
class CustomerDao @Inject constructor() : RxSingleInMemoryDao<Customer, Int>()
