/*
 * Gives a single application-scoped in-memory store of WinBack objects, with all storage behaviour
 * from TalvovioInMemoryDao.
 */
package de.talvovio.meincongstar.features.winback

import de.talvovio.meincongstar.injection.ApplicationScope
import de.talvovio.meincongstar.shared.database.WinBack
import de.talvovio.meincongstar.shared.model.TalvovioInMemoryDao

import javax.inject.Inject
import javax.inject.Singleton

@ApplicationScope
@Singleton
class WinBackDao @Inject constructor() : TalvovioInMemoryDao<WinBack>()
