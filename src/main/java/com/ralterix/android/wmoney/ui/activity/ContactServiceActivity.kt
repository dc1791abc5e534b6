/*
 * Shows a contact screen with an animated panel and a button that saves the image shown in qqIcon
 * to the device gallery. Tapping the button shows phoneLayout and asks PermissionX for a
 * permission set chosen by API level, then hides phoneLayout when the result arrives. On a full
 * grant the image is written to MediaStore as a JPEG, a toast confirms it and the activity closes.
 * Otherwise a toast asks for the permission. onResume hides phoneLayout as well, so it is not left
 * visible when the screen comes back.
 */
package com.ralterix.android.wmoney.ui.activity

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.ralterix.android.wmoney.R
import com.ralterix.android.wmoney.databinding.ActivityContactServiceBinding
import com.ralterix.android.wmoney.extensions.showToast
import com.ralterix.android.wmoney.ui.BaseActivity
import com.permissionx.guolindev.PermissionX
import java.io.ByteArrayOutputStream
import java.io.OutputStream

class ContactServiceActivity : BaseActivity() {
    lateinit var binding: ActivityContactServiceBinding

    private fun onBackClick(v: View) { finish() }
    private fun onSaveClick(v: View) { requestStoragePermission() }

    fun requestStoragePermission() {
        // phoneLayout stays visible while the request is pending, and each callback hides it
        // before acting on the result.
        binding.phoneLayout.visibility = View.VISIBLE
        // From API 33 (TIRAMISU) the media-read permissions are requested, and the
        // external-storage pair is requested on older versions; both branches handle the result
        // the same way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionX.init(this).permissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO).request { allGranted, granted, deniedPermissions ->
                binding.phoneLayout.visibility = View.GONE
                if (allGranted) {
                    saveImageToGallery(this, binding.qqIcon)
                    showToast("已保存到手机相册")
                    finish()
                } else {
                    showToast("请授予存储权限")
                }
            }
        } else {
            PermissionX.init(this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).request { allGranted, granted, deniedPermissions ->
                binding.phoneLayout.visibility = View.GONE
                if (allGranted) {
                    saveImageToGallery(this, binding.qqIcon)
                    showToast("已保存到手机相册")
                    finish()
                } else {
                    showToast("请授予存储权限")
                }
            }
        }
    }

    /**
     * Inserts a new image row into MediaStore and then writes the bitmap's bytes into it. If
     * insert returns null, nothing is written and no error is raised.
     */
    fun saveImageToGallery(context: Context, imageView: ImageView) {
        // Assumes the image view holds a BitmapDrawable; any other drawable type, or none, throws here.
        val drawable = imageView.drawable as BitmapDrawable
        val bitmap: Bitmap = drawable.bitmap
        // The name is "qr" followed by the current time in milliseconds, so saves made at
        // different moments get distinct names.
        val filename = "qr" + System.currentTimeMillis()
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            put(MediaStore.Images.ImageColumns.DESCRIPTION, "Image Description")
        }
        val contentResolver = context.contentResolver
        val uri: Uri? = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        uri?.let {
            val byteArrayOutputStream = ByteArrayOutputStream()
            // Quality 100 is the top JPEG setting, and the whole image is compressed into memory
            // before the output stream is opened.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
            val byteArray = byteArrayOutputStream.toByteArray()
            val stream: OutputStream? = contentResolver.openOutputStream(it)
            // use closes the stream after writing, even if write throws; a null stream skips the
            // write.
            stream?.use { output -> output.write(byteArray) }
        }
    }

    fun initViews() {
        val animation = AnimationUtils.loadAnimation(this, R.anim.contact_service_anim)
        binding.wechatLayout.startAnimation(animation)
        // A tap on wechatIcon closes the activity through onBackClick.
        binding.wechatIcon.setOnClickListener { onBackClick(it) }
        binding.contactButton.setOnClickListener { onSaveClick(it) }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContactServiceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }
    /**
     * Hides phoneLayout again when the activity resumes, for example after it was paused while the
     * permission request was pending.
     */
    override fun onResume() {
        super.onResume()
        binding.phoneLayout.visibility = View.GONE
    }
}
