/*
 * Compresses an image file in the background with the Compressor library and reports the outcome
 * through a CompressListener. compress() launches a coroutine on the IO dispatcher and chooses
 * default or constrained settings from the width. Any exception becomes a null result, and then
 * onFail or onSuccess is called from that background thread.
 */
package com.ti2.zzaltok.common

import android.content.Context
import android.graphics.Bitmap
import com.ti2.zzaltok.proto.session.scf.ScfInvoker
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution
import id.zelory.compressor.constraint.size
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CompressUtil (private val context: Context){
    val TAG = ScfInvoker::class.java.simpleName


    private var compressedImage: File? = null
    private lateinit var cb: CompressListener

    interface CompressListener{
        fun onSuccess(file: File?)
        fun onFail()
    }
    /**
     * compress() calls this listener, so build the object through this constructor before
     * compressing.
     */
    constructor(context: Context, cb: CompressListener): this(context){
        this.cb = cb
    }
    fun compress(imageFile: File, width: Int, height: Int){
        CoroutineScope(Dispatchers.IO).launch {
            ALog.debug(this, "compress() width=[$width], height=[$height]")
            val image: File? = try {
                // A width of zero or less uses the library defaults, and height is then ignored.
                if (width <= 0) {
                    Compressor.compress(context, imageFile)
                } else {
                    Compressor.compress(context, imageFile) {
                        resolution(width, height)
                        quality(70)
                        format(Bitmap.CompressFormat.WEBP)
                        // Limits the output file to 1097152 bytes, in addition to the resolution,
                        // quality 70 and WEBP settings.
                        size(1097152)
                    }
                }
            } catch (e: Exception) {
                null
            }
            compressedImage = image

            // A failed compression arrives here as null and reaches onFail.
            if(image == null){
                cb.onFail()
            }else{
                cb.onSuccess(image)
            }
        }
    }
}
