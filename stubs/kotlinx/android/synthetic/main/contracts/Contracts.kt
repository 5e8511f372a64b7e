// Stand-in for the view accessors that the Kotlin Android Extensions plugin (kotlin-android-extensions,
// no longer part of Kotlin) generated for layout `contracts`: one property per view id, looked up on the
// Activity. Only the ids the app reads.
package kotlinx.android.synthetic.main.contracts

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import de.talvovio.meincongstar.R

val Activity.contracts_toolbar: Toolbar
    get() = findViewById(R.id.contracts_toolbar)

val Activity.contracts_scrollview: NestedScrollView
    get() = findViewById(R.id.contracts_scrollview)

val Activity.administrable_contracts_list: RecyclerView
    get() = findViewById(R.id.administrable_contracts_list)

val Activity.other_contracts_list: RecyclerView
    get() = findViewById(R.id.other_contracts_list)
