package de.talvovio.meincongstar.features.main

import android.content.Intent

/**
 * One result that reached BaseActivity.onActivityResult, as handed to the observers that
 * observeActivityResults registers.
 */
data class ActivityResult(val requestCode: Int, val resultCode: Int, val data: Intent?)
