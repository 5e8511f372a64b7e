package de.talvovio.meincongstar.injection

import android.app.Activity

import androidx.appcompat.app.AppCompatActivity

import de.talvovio.meincongstar.features.main.BaseActivity

/**
 * Installed into each BaseActivity's scope: the Activity itself, for what that scope builds.
 */
class BaseActivityModule(private val activity: BaseActivity) {

    @Provides
    fun provideBaseActivity(): BaseActivity = activity

    @Provides
    fun provideAppCompatActivity(): AppCompatActivity = activity

    @Provides
    fun provideActivity(): Activity = activity
}
