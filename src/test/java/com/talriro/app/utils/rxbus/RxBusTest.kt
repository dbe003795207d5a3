/*
 * Checks that an event posted through RxBus.getDefault() reaches a subscriber until release();
 * this subscriber keeps only the data of code-2 events.
 */
package com.talriro.app.utils.rxbus

import org.junit.Assert.assertEquals
import org.junit.Test

class RxBusTest {
    @Test
    fun postedEventReachesSubscribersUntilReleased() {
        val areas = ArrayList<String>()
        val subscription = RxBus.getDefault().subscribe(object : ISubcribe<String> {
            override fun onEvent(event: MessageEvent<String>) {
                if (event.eventCode == 2) areas.add(event.data)
            }
        })

        RxBus.getDefault().post(MessageEvent(7, "keyword"))
        RxBus.getDefault().post(MessageEvent(2, "+966"))
        subscription.release()
        RxBus.getDefault().post(MessageEvent(2, "+20"))

        // Code 7 fails the filter and "+20" is posted after release, leaving only "+966".
        assertEquals(listOf("+966"), areas)
    }
}
