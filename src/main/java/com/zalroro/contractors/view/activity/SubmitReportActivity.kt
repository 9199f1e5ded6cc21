/*
 * Edits and sends an assignment's inspection report while keeping a draft in Room so that edits
 * and photos outlive the screen. showSchema builds the form from the server's schema and saved
 * values, overlays the Room rows, inflates one view per field and starts the photo queue. Every
 * edit goes through setValue or the photo methods, which change the in-memory maps first and then
 * queue the Room write on a shared single-thread executor. Photos upload strictly one at a time
 * through uploadQueue, uploading and uploaded. Save and submit are refused until every photo has a
 * server id.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.zalroro.contractors.R
import com.zalroro.contractors.model.schema.DeleteImageResponse
import com.zalroro.contractors.model.schema.FieldsItem
import com.zalroro.contractors.model.schema.GroupsItem
import com.zalroro.contractors.model.schema.MultipleImagesData
import com.zalroro.contractors.model.schema.SaveSchema
import com.zalroro.contractors.model.schema.SchemaDao
import com.zalroro.contractors.model.schema.SchemaDatabase
import com.zalroro.contractors.model.schema.SchemaPostResponse
import com.zalroro.contractors.model.schema.SchemaResponse
import com.zalroro.contractors.uploadfile.ImageUploadResponseModel
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.utils.showCustomNoInternetDialog
import com.zalroro.contractors.utils.showNoInternetDialog
import com.zalroro.contractors.utils.showSnackbar
import com.zalroro.contractors.view.adapter.MultipleImageAdapter
import com.zalroro.contractors.viewmodel.SchemaViewModel

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import java.util.ArrayDeque
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.Executors

/**
 * The inspection report of an assignment: the fields of its job's form that the app edits (those with a
 * "looker-app" context not rendered read-only), by component: "Checkboxes", "Dropdown", "Date", "Image" (photos with
 * a description), any other a text. Every change is kept in Room (SaveSchema rows of the job: a field's value
 * under its id in ImageName; a photo with its bytes under a local ImageName, its ImageId once uploaded) until the
 * report is submitted; photos upload one at a time, and those taken offline upload when the screen next opens.
 */
class SubmitReportActivity : AppCompatActivity(), MultipleImageAdapter.OnItemClickListener {

    /**
     * Shared by every instance, so the draft executor below is one thread for the whole process,
     * not one per screen.
     */
    companion object {
        /**
         * Tags the picker launched by pickImage, so onActivityResult can ignore results from other
         * requests.
         */
        const val PICK_IMAGE_REQUEST_CODE = 5001
        /**
         * The component name that marks an Image field; it is matched against field.component and
         * stored on photo rows.
         */
        const val IMAGE = "Image"
        // One thread, so the draft's writes and reads keep their order.
        private val draftExecutor = Executors.newSingleThreadExecutor()

        /** Hover is another app: it opens the capture of a Hover job from this link. */
        fun openHover(activity: Activity, hoverJobID: Int?) {
            try {
                // A null job id is written into the link as the text "null".
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("hover://capture?jobId=$hoverJobID")))
            } catch (e: ActivityNotFoundException) {
                // startActivity throws ActivityNotFoundException when no installed app handles the
                // hover scheme.
                showSnackbar(activity.findViewById(android.R.id.content), "Please install Hover to capture this job")
            }
        }
    }

    lateinit var dialog: Dialog
    lateinit var view: View
    lateinit var schemaViewModel: SchemaViewModel
    lateinit var schemaDao: SchemaDao
    @JvmField var hoverStatusId: String? = null
    @JvmField var isHoverNeeded = false
    var jobId = 0
    /**
     * Passed to openHover once the report is in.
     */
    var hoverJobId: Int? = null

    /** The groups with the fields the report edits, positions as in the Room rows. */
    var formGroups = ArrayList<GroupsItem>()
    /** Field id -> value. */
    val values = HashMap<String, String>()
    /** "group:field" -> the photo list of an Image field. */
    val imageAdapters = HashMap<String, MultipleImageAdapter>()
    /** Each photo shown -> its Room row (MultipleImagesData compares by identity), in the order taken. */
    val imageRows = LinkedHashMap<MultipleImagesData, SaveSchema>()
    /**
     * Photos still waiting to upload, first in first out; uploadNext takes from the front.
     */
    val uploadQueue = ArrayDeque<MultipleImagesData>()
    /**
     * The single photo whose upload is in flight; while it is set, uploadNext does nothing, and
     * uploaded or showError clears it.
     */
    var uploading: MultipleImagesData? = null
    /**
     * The photo whose server delete is awaited; deleted() acts only when this is set.
     */
    var deleting: MultipleImagesData? = null
    /**
     * The group and field position are remembered across startActivityForResult, since the result
     * arrives later in onActivityResult.
     */
    private var pickGroupPos = 0
    private var pickFieldPos = 0
    /**
     * The photo a new pick replaces, or null when the pick adds a photo.
     */
    private var replacing: MultipleImagesData? = null
    /**
     * Suffix that keeps local image names distinct when two are made in the same millisecond.
     */
    private var imageCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_submit_report)
        view = findViewById(android.R.id.content)
        dialog = ProgressDialog.progressDialog(this)
        // A missing extra gives job 0.
        jobId = intent.getIntExtra("job_id", 0)
        // A missing extra gives null, which the Int? cast allows.
        hoverJobId = intent.getSerializableExtra("hover_job_id") as Int?
        hoverStatusId = intent.getStringExtra("hover_status_id")
        isHoverNeeded = intent.getBooleanExtra("is_hover_required", false)
        schemaDao = SchemaDatabase.getDatabase(this).schemaDao()

        schemaViewModel = ViewModelProviders.of(this).get(SchemaViewModel::class.java)
        // Each response LiveData has its own handler, and every handler ends the progress dialog
        // that its request showed.
        schemaViewModel.getSchemaData().observe(this, Observer { showSchema(it) })
        schemaViewModel.getUploadImageData().observe(this, Observer { uploaded(it) })
        schemaViewModel.getDeleteImageData().observe(this, Observer { deleted(it) })
        schemaViewModel.getUpdateImageDescription().observe(this, Observer {
            dialog.dismiss()
            showSnackbar(view, it?.message ?: "")
        })
        schemaViewModel.getSaveSchemaData().observe(this, Observer {
            dialog.dismiss()
            showSnackbar(view, it?.message ?: "")
        })
        schemaViewModel.getSchemaPostData().observe(this, Observer { submitted(it) })
        schemaViewModel.errorData.observe(this, Observer { showError(it) })

        findViewById<View>(R.id.iv_back).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.btn_save).setOnClickListener { sendForm(false) }
        findViewById<View>(R.id.btn_submit).setOnClickListener { sendForm(true) }

        // Stays up until showSchema has filled the form, or until an error arrives.
        dialog.show()
        schemaViewModel.callGetSchemaBuildApi(jobId)
    }

    private fun showError(message: String?) {
        dialog.dismiss()
        // Drops any pending delete, so a late delete response is ignored by deleted().
        deleting = null
        if (uploading != null) {
            // The photos not sent stay in Room without an ImageId; they go up when the screen next opens or the
            // report is sent.
            uploading = null
            // Nothing is retried now; sendForm or the next showSchema requeues every photo without
            // an id.
            uploadQueue.clear()
            if (message == "No Internet Connection") {
                showCustomNoInternetDialog(this)
                return
            }
        }
        // Only the exact text "No Internet Connection" opens a dialog; any other message, or null
        // shown as empty, becomes a snackbar.
        if (message == "No Internet Connection") showNoInternetDialog(this) else showSnackbar(view, message ?: "")
    }

    /** The form with the values sent before, then what the draft in Room holds over them. */
    fun showSchema(response: SchemaResponse?) {
        // Only the first schema version is used.
        val model = response?.schema?.data?.schemaManyVersions?.firstOrNull()
        if (model == null) {
            dialog.dismiss()
            return
        }
        formGroups = ArrayList()
        // Groups keep only the fields with an editable looker-app context, and empty groups are
        // dropped, so positions g and f count kept items only.
        for (group in model.groups) {
            group.field = ArrayList(model.fields.filter { field ->
                field.group == group.name && field.contexts.any { it.environment == "looker-app" && it.render != "read-only" }
            })
            if (group.field.isNotEmpty()) formGroups.add(group)
        }
        values.clear()
        // Field defaults come first; the !! throws if a kept field has no id.
        formGroups.forEach { group -> group.field.forEach { values[it.id!!] = it.defaultValue ?: "" } }
        // Server values override the defaults only for ids the form kept, so stray form data is
        // ignored.
        response.formData.forEach { item -> if (values.containsKey(item.id)) values[item.id!!] = item.value ?: "" }
        // Runs on the draft executor, so this read sees every write queued before it.
        draftExecutor.execute {
            val rows = schemaDao.getAllSavedSchemaData().filter { it.jobId == jobId }
            // Back on the main thread, because the maps and views below are touched only there.
            runOnUiThread {
                imageAdapters.clear()
                imageRows.clear()
                uploadQueue.clear()
                for (row in rows) {
                    if (row.component != IMAGE) {
                        // A non-image row holds a field id in imageName and its value in
                        // defaultValue, so the draft wins over the server value.
                        row.imageName?.let { values[it] = row.defaultValue ?: "" }
                        continue
                    }
                    // An empty imageId marks a photo not yet on the server; the rest of the class
                    // tests for that.
                    val item = MultipleImagesData(row.imageArray ?: ByteArray(0), row.imageId ?: "", row.fieldPos,
                        row.groupPos, row.description ?: "")
                    imageRows[item] = row
                    // Photos saved without an ImageId, for example when taken offline, are queued
                    // to upload now.
                    if (row.imageId == null) uploadQueue.add(item)
                }
                inflateForm()
                dialog.dismiss()
                // Starts the first queued upload; the rest follow, one at a time, from uploaded().
                uploadNext()
            }
        }
    }

    /**
     * Rebuilds every field view from formGroups; g and f are the positions used as groupPos and
     * fieldPos in Room and as the "g:f" adapter key.
     */
    private fun inflateForm() {
        val container = findViewById<LinearLayout>(R.id.ll_groups)
        container.removeAllViews()
        formGroups.forEachIndexed { g, group ->
            val groupView = layoutInflater.inflate(R.layout.schema_group_layout, container, false)
            groupView.findViewById<TextView>(R.id.tv_group_name).text = group.name
            val fieldsLayout = groupView.findViewById<LinearLayout>(R.id.ll_fields)
            group.field.forEachIndexed { f, field ->
                val fieldView = layoutInflater.inflate(R.layout.schema_form_field_layout, fieldsLayout, false)
                fieldView.findViewById<TextView>(R.id.tv_field_label).text = field.label ?: field.id
                // Any component not listed is shown as free text.
                when (field.component) {
                    "Checkboxes" -> inflateCheckboxes(fieldView, g, f, field)
                    "Dropdown" -> inflateDropdown(fieldView, g, f, field)
                    "Date" -> inflateDate(fieldView, g, f, field)
                    // Image fields read their photos from imageRows rather than from values.
                    IMAGE -> inflateImages(fieldView, g, f)
                    else -> inflateText(fieldView, g, f, field)
                }
                fieldsLayout.addView(fieldView)
            }
            container.addView(groupView)
        }
    }

    private fun inflateText(fieldView: View, g: Int, f: Int, field: FieldsItem) {
        val editText = fieldView.findViewById<EditText>(R.id.et_field_value)
        editText.visibility = View.VISIBLE
        // The text is set before the watcher is added, so loading a value does not write it back
        // to Room.
        editText.setText(values[field.id])
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every keystroke saves the whole current text.
            override fun afterTextChanged(s: Editable?) = setValue(g, f, field, s.toString())
        })
    }

    private fun inflateDropdown(fieldView: View, g: Int, f: Int, field: FieldsItem) {
        val editText = fieldView.findViewById<EditText>(R.id.et_field_value)
        editText.visibility = View.VISIBLE
        // Not focusable, so a tap opens the choice dialog instead of the keyboard.
        editText.isFocusable = false
        // Shows the text of the option whose value is stored; with no match the box is left empty.
        editText.setText(field.options.firstOrNull { it.value == values[field.id] }?.text)
        editText.setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle(field.label)
                .setItems(field.options.map { it.text }.toTypedArray()) { _, which ->
                    editText.setText(field.options[which].text)
                    // The option's value is stored, not the text shown; a null value is stored as
                    // "".
                    setValue(g, f, field, field.options[which].value ?: "")
                }
                .show()
        }
    }

    /** The checked options' values, comma-joined without spaces. */
    private fun inflateCheckboxes(fieldView: View, g: Int, f: Int, field: FieldsItem) {
        val options = fieldView.findViewById<LinearLayout>(R.id.ll_options)
        options.visibility = View.VISIBLE
        // Each stored value is tested for exact membership, so an option is checked only when its
        // whole value appears between commas.
        val checked = values[field.id].orEmpty().split(",")
        val boxes = field.options.map { option ->
            CheckBox(this).apply {
                text = option.text
                // Initial states are set before any listener exists, so they are not saved.
                isChecked = option.value in checked
                options.addView(this)
            }
        }
        // The listeners are added only after every box exists, because each one reads all the
        // boxes. For example, options a, b and c with a and c checked save "a,c" in option order.
        boxes.forEach { box ->
            box.setOnCheckedChangeListener { _, _ ->
                setValue(g, f, field, field.options.filterIndexed { i, _ -> boxes[i].isChecked }.joinToString(",") { it.value ?: "" })
            }
        }
    }

    /** Kept as MM/dd/yyyy. */
    private fun inflateDate(fieldView: View, g: Int, f: Int, field: FieldsItem) {
        val editText = fieldView.findViewById<EditText>(R.id.et_field_value)
        editText.visibility = View.VISIBLE
        editText.isFocusable = false
        editText.setText(values[field.id])
        editText.setOnClickListener {
            // The picker always opens on today, not on the stored date.
            val today = Calendar.getInstance()
            DatePickerDialog(this, { _, year, month, day ->
                val date = String.format(Locale.US, "%02d/%02d/%04d", month + 1, day, year)
                editText.setText(date)
                setValue(g, f, field, date)
            }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show()
        }
    }

    private fun inflateImages(fieldView: View, g: Int, f: Int) {
        // The photos of this one field, in the order they were taken, since imageRows keeps
        // insertion order.
        val list = ArrayList(imageRows.keys.filter { it.groupPosition == g && it.fieldPosition == f })
        val adapter = MultipleImageAdapter(this, list, this, f, g)
        // Registered so that addImage, removeImage, onUpdateClick and sendForm can find this
        // field's list.
        imageAdapters["$g:$f"] = adapter
        val recycler = fieldView.findViewById<RecyclerView>(R.id.rv_images)
        recycler.visibility = View.VISIBLE
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
        val add = fieldView.findViewById<Button>(R.id.btn_add_photo)
        add.visibility = View.VISIBLE
        add.setOnClickListener { pickImage(g, f, null) }
    }

    /**
     * The memory copy changes at once; the Room write is queued behind earlier ones.
     */
    private fun setValue(g: Int, f: Int, field: FieldsItem, value: String) {
        val id = field.id!!
        values[id] = value
        draftExecutor.execute {
            // One row per job, group, field and id: it is updated if present, else inserted with
            // the field id in imageName.
            if (schemaDao.isOfflineExits(jobId, g, f, id)) {
                schemaDao.updateOfflineItem(jobId, g, f, field.component, value, null, null, null, id)
            } else {
                schemaDao.insert(SaveSchema().apply {
                    jobId = this@SubmitReportActivity.jobId
                    groupPos = g
                    fieldPos = f
                    component = field.component
                    defaultValue = value
                    imageName = id
                })
            }
        }
    }

    // ---- photos: the camera or gallery hands back the picture's Uri

    private fun pickImage(g: Int, f: Int, replace: MultipleImagesData?) {
        pickGroupPos = g
        pickFieldPos = f
        replacing = replace
        // Any app that returns content of an image MIME type can answer.
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // Other requests, cancels and results without a Uri are ignored.
        if (requestCode != PICK_IMAGE_REQUEST_CODE || resultCode != Activity.RESULT_OK || uri == null) return
        // Any failure to open or read becomes null; the whole image is read into memory.
        val bytes = runCatching { contentResolver.openInputStream(uri)?.use { it.readBytes() } }.getOrNull()
        if (bytes == null) {
            showSnackbar(view, "The photo could not be read")
            return
        }
        // Captured now, because replacing may change before the description dialog is saved.
        val old = replacing
        showDescriptionDialog(old?.description ?: "") { description ->
            if (old != null) removeImage(old, true)
            addImage(pickGroupPos, pickFieldPos, bytes, description)
        }
    }

    private fun showDescriptionDialog(description: String, onSave: (String) -> Unit) {
        val dialogView = layoutInflater.inflate(R.layout.dialog_image_description, null)
        // Closing with the close icon drops the pick.
        val descriptionDialog = AlertDialog.Builder(this).setView(dialogView).create()
        val editText = dialogView.findViewById<EditText>(R.id.et_description)
        editText.setText(description)
        dialogView.findViewById<View>(R.id.iv_close).setOnClickListener(DismissDialogClickListener(descriptionDialog))
        dialogView.findViewById<View>(R.id.btn_save_description).setOnClickListener {
            val text = editText.text.toString().trim()
            // A description that is blank after trimming keeps the dialog open.
            if (text.isEmpty()) {
                showSnackbar(view, "Please enter a description of the photo")
            } else {
                descriptionDialog.dismiss()
                onSave(text)
            }
        }
        descriptionDialog.show()
    }

    private fun addImage(g: Int, f: Int, bytes: ByteArray, description: String) {
        // The empty id marks the photo as not uploaded.
        val item = MultipleImagesData(bytes, "", f, g, description)
        val row = SaveSchema().apply {
            jobId = this@SubmitReportActivity.jobId
            groupPos = g
            fieldPos = f
            component = IMAGE
            imageArray = bytes
            // For job 42 this gives IMG_42_<millis>_0.jpg and then _1 for the next photo; the
            // counter is post-incremented.
            imageName = "IMG_${jobId}_${System.currentTimeMillis()}_${imageCount++}.jpg"
            this.description = description
        }
        imageRows[item] = row
        // If the field's view is not built, only the maps and Room get the photo.
        imageAdapters["$g:$f"]?.let { it.getAttcehlist()!!.add(item); it.notifyDataSetChanged() }
        draftExecutor.execute { schemaDao.insert(row) }
        uploadQueue.add(item)
        // Starts the upload at once unless another photo is in flight.
        uploadNext()
    }

    /** Takes a photo off the screen and out of Room (one not uploaded is keyed by its ImageName), and off the server. */
    private fun removeImage(item: MultipleImagesData, deleteOnServer: Boolean) {
        // A photo already removed returns here, so a second call does nothing.
        val row = imageRows.remove(item) ?: return
        uploadQueue.remove(item)
        imageAdapters["${item.groupPosition}:${item.fieldPosition}"]?.let { adapter ->
            val position = adapter.getAttcehlist()!!.indexOfFirst { it === item }
            if (position >= 0) adapter.removeAndNotifyAdapter(position)
        }
        // Uploaded photos are addressed by ImageId, the others by their local ImageName.
        val key = row.imageId ?: row.imageName
        draftExecutor.execute {
            // A photo not yet uploaded first has its key written into the row's ImageId slot, so
            // that deleteData, given the same key, reaches it.
            if (row.imageId == null) {
                schemaDao.updateOfflineItem(jobId, row.groupPos, row.fieldPos, IMAGE, null, row.imageArray, key, row.description, row.imageName)
            }
            schemaDao.deleteData(key)
        }
        // Only photos already on the server, and only when asked, trigger a server delete.
        if (deleteOnServer && row.imageId != null) schemaViewModel.callDeleteImageApi(row.imageId!!)
    }

    fun uploadNext() {
        // Only one upload runs at a time; uploaded() calls back here for the next.
        if (uploading != null) return
        val item = uploadQueue.pollFirst() ?: return
        val row = imageRows[item]
        val field = formGroups.getOrNull(item.groupPosition)?.field?.getOrNull(item.fieldPosition)
        // A photo whose row or field is gone, for example after the form changed, is skipped and
        // the next one is tried.
        if (row == null || field == null) return uploadNext()
        uploading = item
        // The multipart file part is named with the row's local name and sent as image/jpeg.
        val file = MultipartBody.Part.createFormData("file", row.imageName,
            RequestBody.create(MediaType.parse("image/jpeg"), item.imageArray))
        // The job id, the field id and the description go as plain-text parts beside the file.
        schemaViewModel.callUploadImageApi(file, textPart(jobId.toString()), textPart(field.id!!), textPart(item.description))
    }

    private fun textPart(text: String) = RequestBody.create(MediaType.parse("text/plain"), text)

    private fun uploaded(response: ImageUploadResponseModel?) {
        // A response with no upload in flight is ignored.
        val item = uploading ?: return
        uploading = null
        val row = imageRows[item]
        // A failed photo keeps its empty id and is not requeued here; sendForm requeues it.
        if (response == null || response.isError || row == null) {
            response?.let { showSnackbar(view, it.message) }
        } else {
            // The server's documentID becomes the photo's id, in memory and in its Room row, which
            // ends its waiting state.
            item.imageId = response.result.documentID
            row.imageId = item.imageId
            draftExecutor.execute {
                schemaDao.updateOfflineItem(jobId, row.groupPos, row.fieldPos, IMAGE, null, row.imageArray, row.imageId,
                    row.description, row.imageName)
            }
        }
        // The queue moves on whether or not this upload succeeded.
        uploadNext()
    }

    override fun onDeleteClick(position: Int, imageId: String, filedPos: Int, groupPos: Int, byteArray: ByteArray,
                               data: MultipleImagesData?, adapter: MultipleImageAdapter) {
        val item = data ?: return
        // A photo with no server id yet is removed only from the device.
        if (item.imageId.isEmpty()) {
            // Not on the server yet (or on its way): it only leaves the device.
            if (item !== uploading) removeImage(item, false)
            return
        }
        // A server photo stays on screen until the delete succeeds, then deleted() removes it
        // locally.
        deleting = item
        dialog.show()
        schemaViewModel.callDeleteImageApi(item.imageId)
    }

    private fun deleted(response: DeleteImageResponse?) {
        dialog.dismiss()
        val item = deleting ?: return
        deleting = null
        if (response == null || response.isError) {
            showSnackbar(view, response?.message ?: "")
            return
        }
        // The server copy is already gone, so no second delete is sent.
        removeImage(item, false)
    }

    override fun onUpdateClick(position: Int, imageId: String, groupos: Int, fieldPos: Int) {
        // The photo is found by its list position in that field's adapter.
        val item = imageAdapters["$groupos:$fieldPos"]?.getAttcehlist()?.getOrNull(position) ?: return
        // The photo in flight cannot be replaced.
        if (item !== uploading) pickImage(groupos, fieldPos, item)
    }

    override fun onPreviewClick(position: Int, byteArray: ByteArray) {
        val preview = Dialog(this)
        preview.setContentView(R.layout.dialog_image_preview)
        // The full image is decoded from its bytes, at its stored size.
        preview.findViewById<ImageView>(R.id.iv_image_preview)
            .setImageBitmap(BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size))
        preview.findViewById<View>(R.id.iv_close).setOnClickListener(DismissDialogClickListener(preview))
        preview.show()
    }

    override fun onDescriptionUpdateClick(position: Int, description: String, imageId: String,
                                          adapter: MultipleImageAdapter, groupos: Int, fieldPos: Int) {
        val item = adapter.getAttcehlist()?.getOrNull(position) ?: return
        showDescriptionDialog(description) { text ->
            adapter.updateDescriptionAndNotify(position, text)
            val row = imageRows[item] ?: return@showDescriptionDialog
            row.description = text
            draftExecutor.execute {
                schemaDao.updateOfflineItem(jobId, row.groupPos, row.fieldPos, IMAGE, null, row.imageArray, row.imageId,
                    text, row.imageName)
            }
            // Only photos already on the server have their description sent there.
            if (item.imageId.isNotEmpty()) {
                val body = JsonObject()
                body.addProperty("documentID", item.imageId)
                body.addProperty("documentDescription", text)
                dialog.show()
                schemaViewModel.callUpdateImageDescriptionApi(body)
            }
        }
    }

    // ---- save and submit

    /** {"jobID", "formData": [{"id", "value"}]}; an Image field's value is its photos' document ids, comma-joined. */
    private fun sendForm(submit: Boolean) {
        // Both save and submit wait until every photo has a server id.
        val waiting = imageRows.keys.filter { it.imageId.isEmpty() }
        if (waiting.isNotEmpty()) {
            // Requeues only photos neither in flight nor queued, which resends those whose uploads
            // failed.
            waiting.filter { it !== uploading && it !in uploadQueue }.forEach { uploadQueue.add(it) }
            uploadNext()
            showSnackbar(view, "Please wait until the photos are uploaded")
            return
        }
        val formData = JsonArray()
        formGroups.forEachIndexed { g, group ->
            group.field.forEachIndexed { f, field ->
                val value = if (field.component == IMAGE) {
                    // An Image field's value is the ids in the order shown; a field with no
                    // adapter sends "".
                    imageAdapters["$g:$f"]?.getAttcehlist().orEmpty().joinToString(",") { it.imageId }
                } else {
                    values[field.id].orEmpty()
                }
                formData.add(JsonObject().apply {
                    addProperty("id", field.id)
                    addProperty("value", value)
                })
            }
        }
        val body = JsonObject()
        // Save and submit send the same body to different endpoints.
        body.addProperty("jobID", jobId)
        body.add("formData", formData)
        dialog.show()
        if (submit) schemaViewModel.callPostSchemaApi(body) else schemaViewModel.callSaveSchemaApi(body)
    }

    /** Once the report is in, the draft goes and, two seconds on, Hover opens or the screen closes. */
    private fun submitted(response: SchemaPostResponse?) {
        dialog.dismiss()
        showSnackbar(view, response?.message ?: "")
        // On failure or no response the draft is kept so the report can be sent again.
        if (response == null || response.isError) return
        // Every Room row of this job goes, photos included.
        draftExecutor.execute { schemaDao.deleteAll(jobId) }
        // Handler() binds to the current thread's looper, which here is the main one.
        Handler().postDelayed(SubmitReportFinishRunnable(this), 2000)
    }

    /**
     * Called by SubmitReportFinishRunnable; the screen closes after the Hover link is launched.
     */
    fun openHover() {
        openHover(this, hoverJobId)
        finish()
    }
}
