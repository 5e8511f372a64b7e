/*
 * Injectable singleton for PrepaidBalanceResponse values; the class adds no members, so all of its
 * behaviour comes from TalvovioInMemoryDao.
 */
package de.talvovio.meincongstar.features.prepaidbalance

import de.talvovio.meincongstar.features.prepaidbalance.mars.PrepaidBalanceResponse
import de.talvovio.meincongstar.injection.ApplicationScope
import de.talvovio.meincongstar.shared.model.TalvovioInMemoryDao

import javax.inject.Inject
import javax.inject.Singleton

@ApplicationScope
@Singleton
class PrepaidBalanceDao @Inject constructor(
) : TalvovioInMemoryDao<PrepaidBalanceResponse>()
