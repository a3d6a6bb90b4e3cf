package com.alvatia.ui.activities

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.ImageView
import android.widget.Toast

import com.alvatia.R
import com.alvatia.util.Utils
import com.bumptech.glide.Glide

import java.io.File

/**
 * Shows one image over the whole screen. Extras: [IMAGE_PATH], a URL or, when [LOCAL] is true,
 * a file path on the device.
 */
class ImageViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_view)
        val path = intent.getStringExtra(IMAGE_PATH)
        if (Utils.isEmpty(path)) {
            Toast.makeText(this, getString(R.string.image_not_found), Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        val imageView = findViewById<ImageView>(R.id.imageView_image)
        if (intent.getBooleanExtra(LOCAL, false)) {
            Glide.with(this).load(File(path)).into(imageView)
        } else {
            Glide.with(this).load(path).into(imageView)
        }
        findViewById<ImageView>(R.id.imageView_close).setOnClickListener { finish() }
    }

    companion object {
        const val LOCAL = "local"
        const val IMAGE_PATH = "image_path"
    }
}
