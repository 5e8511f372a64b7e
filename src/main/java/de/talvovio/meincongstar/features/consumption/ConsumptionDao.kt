/*
 * Provides one injectable, application-scoped store of ConsumptionResponse values; all storage
 * behaviour is inherited from TalvovioInMemoryDao.
 */
package de.talvovio.meincongstar.features.consumption

import de.talvovio.meincongstar.features.consumption.mars.ConsumptionResponse
import de.talvovio.meincongstar.injection.ApplicationScope
import de.talvovio.meincongstar.shared.model.TalvovioInMemoryDao
import javax.inject.Inject
import javax.inject.Singleton

@ApplicationScope
@Singleton
class ConsumptionDao @Inject constructor() : TalvovioInMemoryDao<ConsumptionResponse>()
