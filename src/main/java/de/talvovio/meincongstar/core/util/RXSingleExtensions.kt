package de.talvovio.meincongstar.core.util

import obfuscated.DistinctMutableLiveData
import rx.Single

/** [Observable.bindToLiveData][bindToLiveData] for a Single: the flag is true while it runs. */
fun <T> Single<T>.bindToLiveData(liveData: DistinctMutableLiveData<Boolean>): Single<T> =
    toObservable().bindToLiveData(liveData).toSingle()
