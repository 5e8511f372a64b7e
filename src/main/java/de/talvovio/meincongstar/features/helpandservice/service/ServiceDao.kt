/*
 * Provides one application-wide in-memory store of Service entries keyed by String, with all of
 * its behaviour inherited from RxSingleInMemoryDao.
 */
package de.talvovio.meincongstar.features.helpandservice.service

import de.talvovio.meincongstar.injection.ApplicationScope
import de.talvovio.meincongstar.shared.database.RxSingleInMemoryDao
import de.talvovio.meincongstar.shared.database.Service
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
@ApplicationScope
class ServiceDao @Inject constructor() : RxSingleInMemoryDao<Service, String>()
