/*
 * Exposes the activity's startDate as a bound, mutable Kotlin property reference, whose get and
 * set read and write that field on the receiving activity.
 */
package com.zalroro.contractors.view.activity

import java.util.Date
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class EducationStartDateRef(activity: EducationActivity) : MutablePropertyReference0(activity) {
    override fun get(): Any? {
        return (this.receiver as EducationActivity).startDate
    }

    /**
     * A null value fails the cast to Date, so set cannot clear startDate.
     */
    override fun set(value: Any?) {
        (this.receiver as EducationActivity).startDate = value as Date
    }

    override val name: String get() {
        return "startDate"
    }

    override fun getSignature(): String {
        return "getStartDate()Ljava/util/Date;"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(EducationActivity::class.java)
    }
}
