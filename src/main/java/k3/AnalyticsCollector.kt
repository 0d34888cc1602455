package k3

import android.os.SystemClock
import java.util.concurrent.CopyOnWriteArrayList

/** Analytics collector: makes event times and sends events to its [listeners]. */
class AnalyticsCollector {
    @JvmField val periodQueue = PeriodQueue()
    @JvmField val listeners = CopyOnWriteArrayList<Listener>()

    /** Event time now, for [periodId]. */
    fun eventTime(periodId: z3.MediaPeriodId?) = EventTime(SystemClock.elapsedRealtime(), periodId)

    /** Sends [event] under [flag], at [time], to each listener. */
    fun sendEvent(time: EventTime, flag: Int, event: AnalyticsEvent) {
        for (listener in listeners) {
            listener.onEvent(time, flag, event)
        }
    }

    /** Media period queue; [playingPeriodId] is the playing period id. */
    class PeriodQueue {
        @JvmField var playingPeriodId: Any? = null
    }

    class EventTime(val realtimeMs: Long, val periodId: z3.MediaPeriodId?)

    fun interface Listener {
        fun onEvent(time: EventTime, flag: Int, event: AnalyticsEvent)
    }
}
