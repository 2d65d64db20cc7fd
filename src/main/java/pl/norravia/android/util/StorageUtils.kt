/*
 * Stores strings in the app's private files directory and turns Serializable objects into Base64
 * text and back. serialize and deserialize form a pair: Java serialization wrapped in Base64 with
 * DEFAULT flags. readFile and writeFile throw IOException to the caller. The Internal variants
 * swallow errors and return an empty string or do nothing.
 */
package pl.norravia.android.util

import android.content.Context
import android.util.Base64
import android.util.Base64InputStream
import android.util.Base64OutputStream
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.OutputStreamWriter
import java.io.Serializable
import java.nio.charset.Charset

object StorageUtils {

    /**
     * Returns null on IOException, for example when the object graph holds a value that is not
     * serializable; a null argument still yields text.
     */
    fun serialize(serializable: Serializable?): String? {
        val byteArrayOutputStream = ByteArrayOutputStream()
        try {
            ObjectOutputStream(byteArrayOutputStream).writeObject(serializable)
            val serializedBytes = byteArrayOutputStream.toByteArray()
            byteArrayOutputStream.close()
            val byteArrayOutputStream2 = ByteArrayOutputStream()
            val base64OutputStream = Base64OutputStream(byteArrayOutputStream2, Base64.DEFAULT)
            base64OutputStream.write(serializedBytes)
            // Closing the Base64 stream before reading the bytes writes out the final group and
            // its padding.
            base64OutputStream.close()
            byteArrayOutputStream2.close()
            return byteArrayOutputStream2.toByteArray().toString(Charsets.UTF_8)
        } catch (e: IOException) {
            return null
        }
    }

    @Throws(IOException::class)
    fun readFile(context: Context, fileName: String): String {
        val folder = context.filesDir
        val path = folder.absolutePath + File.separator + fileName
        // Throws FileNotFoundException if the file is missing; the text is decoded in the platform
        // default charset.
        return File(path).readText(Charset.defaultCharset())
    }

    fun readInternalFile(context: Context, filename: String): String {
        val output = StringBuilder()
        try {
            val instream = context.openFileInput(filename)
            // if file the available for reading
            if (instream != null) {
                val inputStreamReader = InputStreamReader(instream)
                val bufferedReader = BufferedReader(inputStreamReader)
                // Lines are joined with no separator, so line breaks are dropped; a missing file
                // gives an empty string.
                while (true) {
                    val line = bufferedReader.readLine() ?: break
                    output.append(line)
                }
                instream.close()
            }
        } catch (e: IOException) {
        }
        return output.toString()
    }

    fun deleteInternalFile(context: Context, filename: String) {
        context.deleteFile(filename)
    }

    /**
     * Reverses serialize; any exception, such as bad Base64 or an unknown class, yields null.
     */
    fun <T> deserialize(encodedObject: String): T? {
        var obj: T? = null
        try {
            val b64 = Base64InputStream(encodedObject.byteInputStream(), Base64.DEFAULT)
            val objectStream = ObjectInputStream(b64)
            objectStream.use {
              obj = it.readObject() as? T
            }
        } catch (e: Exception) {
        }

        return obj
    }

    /**
     * An empty string skips decoding; text that fails to decode also gives default.
     */
    inline fun <reified T> deserializeOrDefault(encodedObject: String, default: T): T =
            if (encodedObject.isNotEmpty()) {
                StorageUtils.deserialize<T>(encodedObject) ?: default
            } else default

    @Throws(IOException::class)
    fun writeFile(context: Context, fileName: String, data: String) {

        val folder = context.filesDir
        val path = folder.absolutePath + File.separator + fileName
        return File(path).writeText(data, Charset.defaultCharset())
    }

    /**
     * Takes data before filename, unlike writeFile; MODE_PRIVATE replaces existing content, and
     * errors are ignored.
     */
    fun writeInternalFile(context: Context, data: String, filename: String) {
        try {
            val outputStreamWriter = OutputStreamWriter(context.openFileOutput(filename, Context.MODE_PRIVATE))
            outputStreamWriter.use {
                it.write(data)
                it.flush()
            }
        } catch (e: Exception) {
        }
    }
}
