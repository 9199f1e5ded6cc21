/*
 * Callback through which a host is asked to leave its activity.
 */
package com.zalroro.contractors.view.interfaces

interface INavListner {
    fun leaveActivity()
}
