package de.talvovio.meincongstar.injection

/**
 * Marks the constructor a view-model is built with; it stands for [javax.inject.Inject], the marker
 * [obfuscated.DependencyInjector] (used by [obfuscated.InjectingViewModelFactory]) looks for.
 */
typealias ViewModelInject = javax.inject.Inject
