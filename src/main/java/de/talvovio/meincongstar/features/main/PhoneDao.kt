/*
 * Provides one application-scoped RxListInMemoryDao specialised to Phone and Int, adding nothing
 * of its own.
 */
package de.talvovio.meincongstar.features.main

import de.talvovio.meincongstar.injection.ApplicationScope
import de.talvovio.meincongstar.shared.database.Phone
import de.talvovio.meincongstar.shared.database.RxListInMemoryDao

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
@ApplicationScope
class PhoneDao @Inject constructor() : RxListInMemoryDao<Phone, Int>()
