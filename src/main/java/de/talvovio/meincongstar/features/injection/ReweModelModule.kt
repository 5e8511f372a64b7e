/*
 * Supplies singleton bindings for two feature models: a what's-new model that never asks to be
 * shown, and the winback model backed by the Rewe implementation.
 */
package de.talvovio.meincongstar.features.injection

import de.talvovio.meincongstar.features.whatsnew.WhatsNewModel
import de.talvovio.meincongstar.features.winback.ReweWinbackModel
import de.talvovio.meincongstar.features.winback.WinBackModel
import de.talvovio.meincongstar.injection.Provides
import de.talvovio.meincongstar.shared.SystemDataStore
import javax.inject.Singleton

class ReweModelModule {
    @Provides(ignoreOverrideAttempts = true)
    @Singleton
    fun provideWhatsNewModel(systemDataStore: SystemDataStore): WhatsNewModel {
        return object : WhatsNewModel(systemDataStore) {
            /**
             * The constant false replaces whatever the base class would compute from its data
             * store.
             */
            override fun shouldShow() = false
        }
    }

    @Provides(ignoreOverrideAttempts = true)
    @Singleton
    fun provideWinBackModel(impl: ReweWinbackModel): WinBackModel {
        return impl
    }
}
