package com.quamevan.jornais.data.util

import android.content.Context
import com.quamevan.jornais.R

/** A match whose hour isn't set yet shows that instead of a time. */
fun verifyHourToSet(isHourDefined: Boolean, formattedMatchTime: String, context: Context): String =
    if (isHourDefined) formattedMatchTime else context.getString(R.string.hour_to_be_defined)
