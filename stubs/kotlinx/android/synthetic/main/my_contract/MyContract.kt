// Stand-in for the view accessors that the Kotlin Android Extensions plugin (kotlin-android-extensions,
// no longer part of Kotlin) generated for layout `my_contract`: one property per view id, looked up on the
// Activity. Only the ids the app reads.
package kotlinx.android.synthetic.main.my_contract

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import de.talvovio.meincongstar.R

val Activity.my_contract_toolbar: Toolbar
    get() = findViewById(R.id.my_contract_toolbar)

val Activity.my_contract_status_value: TextView
    get() = findViewById(R.id.my_contract_status_value)

val Activity.my_contract_container: View?
    get() = findViewById(R.id.my_contract_container)
