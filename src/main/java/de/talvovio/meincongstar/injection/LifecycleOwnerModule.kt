package de.talvovio.meincongstar.injection

/**
 * Installed into each BaseActivity's scope next to [BaseActivityModule]. It provides nothing of
 * its own: the scope's lifecycle owner is the Activity, closed with the scope on destroy.
 */
class LifecycleOwnerModule
