/*
 * Hosts a map inside a NestedScrollView so that drags move the map rather than the page. While a
 * gesture is in progress it asks the scroll view not to intercept, and on finger up it lets it
 * intercept again. setScrollView must be called before any touch arrives, because the intercept
 * path dereferences the field with !!.
 */
package com.mirolor.polymerization.helper

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

import androidx.core.widget.NestedScrollView

class MapContainer : RelativeLayout {

    private var scrollView: NestedScrollView?= null

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}


    fun setScrollView(scrollView: NestedScrollView?) {
        this.scrollView = scrollView
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_UP -> scrollView!!.requestDisallowInterceptTouchEvent(false)
            else -> scrollView!!.requestDisallowInterceptTouchEvent(true)
        }
        // Returning false never steals the gesture, so child views such as the map still receive
        // every event.
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Consumes touches that reach the container itself, so the gesture is not passed up to the
        // scroll view.
        return true
    }



}
