/*
 * Stateless helpers used across the app: toasts, snackbars and dialogs, input-validation patterns,
 * date-string converters, a periodic token-refresh scheduler and a document download. Most date
 * helpers parse server timestamps shaped "yyyy-MM-dd'T'HH:mm:ss" and reformat them. Several first
 * pass input through convertStringToTime2, which turns a UTC timestamp with milliseconds into a
 * local one without them, before a second formatter runs. Each call builds its own
 * SimpleDateFormat with the device's default locale, so no formatter is shared between threads.
 * Failures come back as sentinel strings ("", "0:00" or "0"), except in convertStringtoDate, which
 * lets ParseException propagate.
 */
@file:JvmName("UtilsKt")

package com.zalroro.contractors.utils

import android.app.Activity
import android.app.Dialog
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import com.google.android.material.snackbar.Snackbar
import com.zalroro.contractors.R

import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * Short-duration toast shown from any Context receiver.
 */
fun Context.toast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/**
 * Uses the AppCompat dialog; the OK button has a null listener, so a tap only closes the dialog.
 */
fun showMessage(context: Context, message: String) {
    AlertDialog.Builder(context).setMessage(message).setTitle("Message")
        .setPositiveButton("OK", null).show()
}

/**
 * matches() requires the whole string to fit the platform email pattern, so leading or trailing
 * spaces make it fail.
 */
fun isEmailValid(email: String): Boolean {
    val EMAIL_ADDRESS_PATTERN = Patterns.EMAIL_ADDRESS
    return EMAIL_ADDRESS_PATTERN.matcher(email).matches()
}

/**
 * Snackbar.make looks upward from the given view for a suitable parent, so any view already
 * attached to the screen works.
 */
fun showSnackbar(view: View, message: String) {
    val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
    snackbar.show()
}

/**
 * Returns the AlertDialog that builder.show() creates and displays, not the Dialog built on the
 * line below. Continue parses content as a URI and opens it with ACTION_VIEW, so content must be a
 * URI some installed app can handle. Cancel runs an empty handler, and the dialog still closes on
 * either button.
 */
fun showAlertDialog(context: Context, title: String?, content: String?): Dialog {
    val alertDialog = Dialog(context)
    return alertDialog.let {
        val builder = android.app.AlertDialog.Builder(context)
        builder.setTitle(title)
        builder.setPositiveButton(
            context.resources.getString(R.string.dialog_continue), { di, _ ->
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(content))
                context.startActivity(intent)
                di.dismiss()
            }
        )
        builder.setNegativeButton("Cancel"
        ) { _, _ ->

        }
        // Back presses and outside touches are ignored, so the user must pick one of the two
        // buttons.
        builder.setCancelable(false)
        builder.show()
    }
}

/**
 * Non-cancelable message box whose single OK button dismisses it; the returned value is the shown
 * AlertDialog.
 */
fun showDialog(context: Context, message: String?): Dialog {
    val alertDialog = Dialog(context)
    return alertDialog.let {
        val builder = android.app.AlertDialog.Builder(context)
        builder.setMessage(message)
        builder.setPositiveButton(
            context.resources.getString(R.string.dialog_ok), { di, _ ->
                di.dismiss()
            }
        )
        builder.setCancelable(false)
        builder.show()
    }
}

/**
 * Same flow as showDialog, with a fixed "Information" title added.
 */
fun showToolTip(context: Context, content: String?): Dialog {
    val alertDialog = Dialog(context)
    return alertDialog.let {
        val builder = android.app.AlertDialog.Builder(context)
        builder.setTitle("Information")
        builder.setMessage(content)
        builder.setPositiveButton(
            context.resources.getString(R.string.dialog_ok), { di, _ ->
                di.dismiss()
            }
        )
        builder.setCancelable(false)
        builder.show()
    }
}

/**
 * Four lookaheads require at least one lowercase letter, one uppercase letter, one digit and one
 * of the listed symbols. The body is one character from the allowed class followed by nine or more
 * characters of any kind, so a full match needs at least 10 characters.
 */
fun getPasswordPattern(): Pattern {
    return Pattern.compile("(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])(?=.*[$@$!%*?&])[A-Za-z\\d$@$!%*?&].{9,}")
}

/**
 * Under matches() this accepts exactly ten digits whose first digit is 1 to 9; under find() it
 * also hits ten-digit runs inside longer text.
 */
fun getPhoneNumberPattern(): Pattern {
    return Pattern.compile("([1-9][0-9]{9})")
}

/**
 * Formats one Date twice in the default time zone and joins the parts with " at ", giving
 * something like "<short day>, <short month> dd, yyyy at 14:05".
 */
fun convertDateToDetailFormat2(date: Date): String {
    var eventDate = ""
    var eventTime = ""
    val dateFormat = SimpleDateFormat("EE, MMM dd, yyyy")
    val timeFormat = SimpleDateFormat("HH:mm") // 24-hour format

    try {
        // Format the date
        eventDate = dateFormat.format(date)
        eventTime = timeFormat.format(date)
    } catch (e: ParseException) {
        e.printStackTrace()
    }

    return "$eventDate at $eventTime"
}

/**
 * Parses in the default time zone and returns MM/dd/yyyy, or "" when the text cannot be parsed.
 */
fun convertStringToDate(date: String): String {
    val serverFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss") // Original format
    val desiredFormat = SimpleDateFormat("MM/dd/yyyy")          // Desired format

    return try {
        val dateObj = serverFormat.parse(date) // Parse to Date object
        desiredFormat.format(dateObj)          // Format to desired string
    } catch (e: ParseException) {
        e.printStackTrace()
        ""
    }
}

/**
 * Same parse as convertStringToDate, but keeps the yyyy-MM-dd shape and drops the time part.
 */
fun convertStringToDateInsurance(date: String): String {
    val serverFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss") // Original format
    val desiredFormat = SimpleDateFormat("yyyy-MM-dd")          // Desired format

    return try {
        val dateObj = serverFormat.parse(date) // Parse to Date object
        desiredFormat.format(dateObj)          // Format to desired string
    } catch (e: ParseException) {
        e.printStackTrace()
        ""
    }
}

/**
 * Reduces a server timestamp to a short month name and year; unparseable input gives "".
 */
fun convertStringToDateEmployment(date: String): String {
    val serverFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss") // Original format
    val desiredFormat = SimpleDateFormat("MMM yyyy")          // Desired format

    return try {
        val dateObj = serverFormat.parse(date) // Parse to Date object
        desiredFormat.format(dateObj)          // Format to desired string
    } catch (e: ParseException) {
        e.printStackTrace()
        ""
    }
}

/**
 * Schedules RefreshTokenWorker every 50 minutes, and only while a network connection is available.
 * With the unique name and the KEEP policy, repeat calls leave an already scheduled request
 * untouched instead of replacing or duplicating it. The tag lets the work be looked up or
 * cancelled as a group.
 */
fun startPeriodicRefreshTokenTask(applicationContext: Context) {
    val workManager = WorkManager.getInstance(applicationContext)
    val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()
    val refreshTokenWorkRequest =
        PeriodicWorkRequest.Builder(RefreshTokenWorker::class.java, 50, TimeUnit.MINUTES)
            .setConstraints(constraints)
            .addTag("TOKEN_TAG")
            .build()
    workManager.enqueueUniquePeriodicWork(
        "refresh_token",
        ExistingPeriodicWorkPolicy.KEEP,
        refreshTokenWorkRequest
    )
}

/**
 * True only when endDate is strictly later than startDate; equal instants give false.
 */
fun isDateAfter(startDate: Date, endDate: Date): Boolean {
    return try {
        endDate.after(startDate)

    }catch (e:Exception) {
        return false;
    }

}


/**
 * Same body as isDateAfter: strictly-later check, false on equal dates.
 */
fun isDateAfterr(startDate: Date, endDate: Date): Boolean {
    return try {
        endDate.after(startDate)

    }catch (e:Exception) {
        return false;
    }

}

/**
 * True only when endDate is strictly earlier than startDate; equal dates give false.
 */
fun isDateBefore(startDate: Date, endDate: Date): Boolean {
    return try {
        endDate.before(startDate)
    }catch (e:Exception) {
        return false;
    }
}

/**
 * Current instant taken through a default-zone Calendar.
 */
fun getCurrentDate(): Date {
    val calendar = Calendar.getInstance()
    return calendar.time
}

/**
 * Returns a moment one second ahead of now, so strict comparisons against the current time order
 * differently than with getCurrentDate.
 */
fun getCurrenttDate(): Date {
    val milliseconds = System.currentTimeMillis() + 1000 // Add 1 second to the current time
    return Date(milliseconds)
}

/**
 * Builds the URL from the "contractors.download.host" system property, falling back to a built-in
 * host, plus a fixed API path and documentId. The file is saved under the public Documents
 * directory as "InsuranceCertificate." plus the extension of fileName, and the Bearer token goes
 * in as the Authorization header. enqueue is asynchronous, so this returns before the download
 * finishes.
 */
fun downloadFiles(context: Context, documentId: String, folderName: String, fileName: String, token: String) {
    val downloadManager: DownloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    val downloadUri: Uri = Uri.parse(System.getProperty("contractors.download.host", "https://api.downloads.example/") + "adjustercommand/api/FileManager/"+documentId)
    val request: DownloadManager.Request = DownloadManager.Request(downloadUri)
    // Takes the text after the last dot. With no dot, lastIndexOf gives -1, so substring starts at
    // 0 and the whole fileName becomes the extension.
    val extension = fileName.substring(fileName.lastIndexOf(".")+1,fileName.length)
    request.setDestinationInExternalPublicDir(
        Environment.DIRECTORY_DOCUMENTS,
        "InsuranceCertificate."+extension
    )
    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
    request.addRequestHeader("Authorization", "Bearer $token")
    val downloadId: Long = downloadManager.enqueue(request)
    val query: DownloadManager.Query = DownloadManager.Query().setFilterById(downloadId)
    downloadManager.query(query)
}

/**
 * Size in whole KiB with integer truncation: 1500 bytes gives 1, and anything under 1024 bytes
 * gives 0.
 */
fun getFileSize(file: File): Long {
    val size = file.length()/1024
    Log.d("FileSIZZZZ", size.toString())
    return size
}

/**
 * Empty input is rejected before the loose platform PHONE pattern is applied to the whole string.
 */
fun isValidPhoneNumber(phoneNumber: CharSequence): Boolean {
    return !TextUtils.isEmpty(phoneNumber) && Patterns.PHONE.matcher(phoneNumber).matches()
}

/**
 * AppCompat info dialog with an alert icon; OK only dismisses it.
 */
fun showNoInternetDialog(activity: Activity) {
    val builder = AlertDialog.Builder(activity)
    builder.setTitle("Info")
    builder.setMessage("Internet not available, Cross check your internet connectivity and try again")
    builder.setIcon(android.R.drawable.ic_dialog_alert)
    builder.setPositiveButton("OK") { dialog, _ ->
        dialog.dismiss() // Close the dialog
    }
    builder.show()
}

/**
 * Same dialog as showNoInternetDialog, with a message about the image being uploaded once the
 * connection is back.
 */
fun showCustomNoInternetDialog(activity: Activity) {
    val builder = AlertDialog.Builder(activity)
    builder.setTitle("Info")

    // Custom dialog message
    val message = "Internet not available. This image will be uploaded when you have internet access."
    builder.setMessage(message)

    builder.setIcon(android.R.drawable.ic_dialog_alert)
    builder.setPositiveButton("OK") { dialog, _ ->
        dialog.dismiss() // Close the dialog
    }
    builder.show()
}

/**
 * Converts the UTC millisecond timestamp to local time, then renders the full day and month names.
 * If the first step fails it returns "0:00", which this parser rejects, so the result is "".
 */
fun convertToDate(dates: String): String {
    val dateStr:String=convertStringToTime2(dates)
    val serverFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss") // Original format
    val desiredFormat = SimpleDateFormat("EEEE, MMMM dd, yyyy") // Desired format

    return try {
        val date = serverFormat.parse(dateStr) // Parse to Date object
        desiredFormat.format(date)  // Format to desired string
    } catch (e: ParseException) {
        e.printStackTrace()
        ""
    }
}

/**
 * Only postedDates goes through convertStringToTime2 (UTC with millis to local), while currentDate
 * is parsed as is in the default zone. Any failure, including the "0:00" sentinel failing to
 * parse, returns "0".
 */
fun getTimeDifference(currentDate: String, postedDates: String): String {
 try {
     val postedDate = convertStringToTime2(postedDates)
     // Define the format of the input dates
     val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

     // Parse the current and posted dates
     val current = dateFormat.parse(currentDate)
     val posted = dateFormat.parse(postedDate)

     // The parts are remainders of truncating division. For example, 3,720,000 ms gives 0 days, 1
     // hour, 2 min and 0 sec, so the result is "1 hour 2 min", while 90,061,000 ms gives "1 days".
     val difference = current.time - posted.time
     var diffSeconds = difference / 1000 % 60

     val diffMinutes = difference / (60 * 1000) % 60
     val diffHours = difference / (60 * 60 * 1000) % 24
     val diffDays = difference / (24 * 60 * 60 * 1000)

     // Construct the custom message based on the values
     return when {
         diffDays != 0.toLong() -> {
             "${diffDays} days"
         }
         diffHours!=0.toLong() && diffMinutes!=0.toLong() -> {
             "${diffHours} hour ${diffMinutes} min"
         }
         // Branches are tried in order. 45,000 ms reaches this one and gives "45 sec". 3,600,000
         // ms falls to the next branch and gives "1 hour". 120,000 ms reaches the last branch and
         // gives "2 min". A zero difference has every part 0 and ends at the diffMinutes branch as
         // "0 hour".
         diffHours==0.toLong() && diffMinutes==0.toLong() && diffDays==0.toLong() && diffSeconds!=0.toLong() -> {
             "${diffSeconds} sec"
         }
          diffMinutes==0.toLong() -> {
             "${diffHours} hour"
         }
         diffHours==0.toLong()  -> {
             "${diffMinutes} min"
         }
         else -> ""
     }
 }
 catch (e:Exception){
    return "0"
 }
}

/**
 * DateFormat.parse reads from the start of the text and ignores the rest, so a trailing ".SSS"
 * part is accepted too. The UTC instant is shown as local 12-hour time with an AM/PM marker, or
 * "0:00" on failure.
 */
fun convertStringToTime(date: String): String {
    return try {
        // Parse input date in UTC format
        val serverFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss") // Original format
        serverFormat.timeZone = TimeZone.getTimeZone("UTC")  // Assuming input is in UTC

        val dateObj = serverFormat.parse(date) // Parse date string to Date object

        // Convert to device's local time zone and format it
        val desiredFormat = SimpleDateFormat("h:mm a") // Desired format (hour:minute am/pm)
        desiredFormat.timeZone = TimeZone.getDefault()  // Set to device's local timezone

        desiredFormat.format(dateObj)  // Return formatted time
    } catch (e: Exception) {
         "0:00"  // Return default time on error
    }
}

/**
 * Compares day, month and year in the default time zone only; the time of day is ignored.
 */
fun isToday(date: Date?): Boolean {
    val today = Calendar.getInstance()
    val specifiedDate = Calendar.getInstance()
    specifiedDate.time = date
    return (today.get(Calendar.DAY_OF_MONTH) == specifiedDate.get(Calendar.DAY_OF_MONTH)
            && today.get(Calendar.MONTH) == specifiedDate.get(Calendar.MONTH)
            && today.get(Calendar.YEAR) == specifiedDate.get(Calendar.YEAR))
}

/**
 * Unlike its neighbours this catches nothing, so unparseable input throws ParseException to the
 * caller. Parsing uses the default time zone.
 */
fun convertStringtoDate(stringdate:String): Date {
    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
    val date: Date = format.parse(stringdate)
    println(date)

    return date

}

fun convertStringToDateMail(date: String): String {
    val serverFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss") // Original format
    val desiredFormat = SimpleDateFormat("MMM d")          // Desired format

    return try {
        val dateObj = serverFormat.parse(date) // Parse to Date object
        desiredFormat.format(dateObj)          // Format to desired string
    } catch (e: ParseException) {
        e.printStackTrace()
        ""
    }
}

/**
 * The milliseconds part is required here; without it parsing fails and "0:00" comes back. On
 * success, in a zone two hours ahead of UTC, a time of 10:00:00.000 becomes 12:00:00 with the date
 * unchanged. The output has no millis, so the plain "yyyy-MM-dd'T'HH:mm:ss" parsers used by
 * convertToDate, convertStringToDate2 and getTimeDifference can read it.
 */
fun convertStringToTime2(date: String): String {
     return try {
        // Input date format parse karo
        val serverFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS") // Original format
        serverFormat.timeZone = TimeZone.getTimeZone("UTC")  // Assuming input is in UTC

        // String ko date object me parse karo
        val dateObj = serverFormat.parse(date)

        // Desired format define karo with device's local timezone
        val desiredFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss") // Desired format
        desiredFormat.timeZone = TimeZone.getDefault()  // Device ki local timezone pe format karo

        // Format ko return karo
        desiredFormat.format(dateObj)

    } catch (e: Exception) {
         return "0:00"  // Exception handle karo aur "0:00" return karo

    }
}

/**
 * Two steps: UTC millis timestamp to local, then MM/dd/yyyy; a failure at either step ends in "".
 */
fun convertStringToDate2(dates: String): String {
    val dateStr:String=convertStringToTime2(dates)
    val serverFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss") // Original format
    val desiredFormat = SimpleDateFormat("MM/dd/yyyy")          // Desired format

    return try {
        val dateObj = serverFormat.parse(dateStr) // Parse to Date object
        desiredFormat.format(dateObj)        // Format to desired string
    } catch (e: ParseException) {
        e.printStackTrace()
        ""
    }
}

/**
 * Like convertStringToTime, but gives 24-hour HH:mm local time.
 */
fun convertToTime(date: String): String {
    return try {
        // Input date format parse karo
        val serverFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss") // Original format
        serverFormat.timeZone = TimeZone.getTimeZone("UTC")  // Assuming input is in UTC

        // String ko date object me parse karo
        val dateObj = serverFormat.parse(date)

        // Desired format define karo with device's local timezone
        val desiredFormat = SimpleDateFormat("HH:mm") // Desired format
        desiredFormat.timeZone = TimeZone.getDefault()  // Device ki local timezone pe format karo

        // Format ko return karo
        desiredFormat.format(dateObj)

    } catch (e: Exception) {
         return "0:00"  // Exception handle karo aur "0:00" return karo

    }
}

/**
 * A date-only string is read as midnight in the default zone, so the output always ends in
 * T00:00:00. Failure returns "0:00".
 */
fun convertStringToTime3(date: String): String {
    return try {
        // Input date format parse karo
        val serverFormat = SimpleDateFormat("yyyy-MM-dd")

        // String ko date object me parse karo
        val dateObj = serverFormat.parse(date)

        // Desired format define karo with device's local timezone
        val desiredFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss") // Desired format

        // Format ko return karo
        desiredFormat.format(dateObj)

    } catch (e: Exception) {
        return "0:00"  // Exception handle karo aur "0:00" return karo

    }
}

/**
 * versionName from the app's own package info; the NameNotFoundException branch returns "".
 */
fun getVersion(context: Context): String {
    try {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName
    } catch (e: PackageManager.NameNotFoundException) {
        return ""
    }
}

/**
 * Reformats a date-only string to MM/dd/yyyy, or "" on failure.
 */
fun convertDateToUSFormat(date: String): String {
    val serverFormat = SimpleDateFormat("yyyy-MM-dd") // Original format
    val desiredFormat = SimpleDateFormat("MM/dd/yyyy")          // Desired format

    return try {
        val dateObj = serverFormat.parse(date) // Parse to Date object
        desiredFormat.format(dateObj)          // Format to desired string
    } catch (e: ParseException) {
        e.printStackTrace()
        ""
    }
}

/**
 * Produces "<full day name>, MM/dd/yyyy". On a parse failure both parts stay empty and the result
 * is ", ".
 */
fun convertAssignmentDateToUSFormat(date: String): String {
    val serverFormat = SimpleDateFormat("yyyy-MM-dd")
    val desiredFormat = SimpleDateFormat("MM/dd/yyyy")
    val daynameFormat = SimpleDateFormat("EEEE")
    var formattedDate: String = ""
    var dayNae: String = ""
    try {
        val dateObj = serverFormat.parse(date)
        formattedDate = desiredFormat.format(dateObj)
        dayNae = daynameFormat.format(dateObj)
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return "$dayNae, $formattedDate"
}

/**
 * Date-only input rendered with short day and month names, or "" on failure.
 */
fun convertDateToDetailFormat(date: String): String {
    val serverFormat = SimpleDateFormat("yyyy-MM-dd") // Original format
    val desiredFormat = SimpleDateFormat("EE, MMM dd, yyyy")          // Desired format

    return try {
        val dateObj = serverFormat.parse(date) // Parse to Date object
        desiredFormat.format(dateObj)          // Format to desired string
    } catch (e: ParseException) {
        e.printStackTrace()
        ""
    }
}

/**
 * Same flow as showAlertDialog without a Cancel button, so with cancel disabled Continue, which
 * opens url, is the only way out.
 */
fun showUpdateDialog(context: Context, title: String?, msg: String?, url: String?): Dialog {
    val alertDialog = Dialog(context)
    return alertDialog.let {
        val builder = android.app.AlertDialog.Builder(context)
        builder.setTitle(title)
        builder.setMessage(msg)
        builder.setPositiveButton(
            context.resources.getString(R.string.dialog_continue), { di, _ ->
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                context.startActivity(intent)
                di.dismiss()
            }
        )
        builder.setCancelable(false)
        builder.show()
    }
}

/**
 * Date-only string reduced to short month name and year; "" on failure.
 */
fun convertStringToDateRating(date: String): String {
    val serverFormat = SimpleDateFormat("yyyy-MM-dd") // Original format
    val desiredFormat = SimpleDateFormat("MMM yyyy")          // Desired format

    return try {
        val dateObj = serverFormat.parse(date) // Parse to Date object
        desiredFormat.format(dateObj)          // Format to desired string
    } catch (e: ParseException) {
        e.printStackTrace()
        ""
    }
}

// Extension forms, as the screens call them
@JvmName("showSnackbarExt") fun View.showSnackbar(message: String) = showSnackbar(this, message)
@JvmName("showNoInternetDialogExt") fun Activity.showNoInternetDialog() = showNoInternetDialog(this)
@JvmName("convertDateToUSFormatExt") fun String.convertDateToUSFormat(): String = convertDateToUSFormat(this)
@JvmName("convertStringToTimeExt") fun String.convertStringToTime(): String = convertStringToTime(this)
@JvmName("convertStringToDateMailExt") fun String.convertStringToDateMail(): String = convertStringToDateMail(this)
@JvmName("isTodayExt") fun Date?.isToday(): Boolean = isToday(this)
@JvmName("isDateAfterExt") fun Date.isDateAfter(endDate: Date): Boolean = isDateAfter(this, endDate)
// The date checks on dates that may be unset (EmploymentActivity's): false when either is missing
@JvmName("isDateAfterNullable") fun isDateAfter(startDate: Date?, endDate: Date?): Boolean = startDate != null && endDate != null && isDateAfter(startDate, endDate)
/**
 * With non-null argument types Kotlin resolves to the more specific Date version directly. With
 * nullable types it lands here, and a null on either side short-circuits to false before the
 * strict comparison runs.
 */
@JvmName("isDateBeforeNullable") fun isDateBefore(startDate: Date?, endDate: Date?): Boolean = startDate != null && endDate != null && isDateBefore(startDate, endDate)
