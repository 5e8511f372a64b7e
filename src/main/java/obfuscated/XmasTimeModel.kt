package obfuscated

import java.time.Clock
import java.time.LocalDate
import rx.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Whether the login shows its Christmas look: [dateSubject] gets today's date (as
 * DateFormatter.format gives it) once a day, [lastDate] is the date last pushed. One per app, so
 * a new LoginViewModel on the same day does not push the date again.
 */
@Singleton
class XmasTimeModel @Inject constructor(val clock: Clock) {
    val dateSubject: BehaviorSubject<String> = BehaviorSubject.create()
    var lastDate: LocalDate? = null
}
