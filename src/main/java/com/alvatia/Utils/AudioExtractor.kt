package com.alvatia.Utils

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.media.MediaMuxer
import java.io.IOException
import java.nio.ByteBuffer

/**
 * Copies the audio and/or video tracks of a media file into a new MP4 file without re-encoding,
 * e.g. to pull the sound out of a recorded video.
 */
class AudioExtractor {

    /**
     * Writes the chosen tracks of [srcPath] to [dstPath] from [startMs] to [endMs]. A negative
     * [startMs] starts at the beginning and a negative [endMs] runs to the end.
     */
    @Throws(IOException::class)
    fun genVideoUsingMuxer(srcPath: String, dstPath: String, startMs: Int, endMs: Int, useAudio: Boolean, useVideo: Boolean) {
        val extractor = MediaExtractor()
        extractor.setDataSource(srcPath)
        val muxer = MediaMuxer(dstPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        try {
            // Source track index -> muxer track index, for the tracks that are copied
            val trackMap = HashMap<Int, Int>()
            var bufferSize = -1
            for (i in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(i)
                val mime = format.getString(MediaFormat.KEY_MIME) ?: continue
                val wanted = (mime.startsWith("audio/") && useAudio) || (mime.startsWith("video/") && useVideo)
                if (!wanted) continue
                extractor.selectTrack(i)
                trackMap[i] = muxer.addTrack(format)
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE))
                }
            }
            if (trackMap.isEmpty()) {
                throw IOException("No " + (if (useAudio) "audio " else "") + (if (useVideo) "video " else "") + "track in $srcPath")
            }
            if (bufferSize < 0) bufferSize = SAMPLE_BUFFER_SIZE

            if (useVideo) {
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(srcPath)
                    val degrees = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                    degrees?.toIntOrNull()?.let { muxer.setOrientationHint(it) }
                } finally {
                    retriever.release()
                }
            }

            if (startMs > 0) {
                extractor.seekTo(startMs * 1000L, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
            }

            val buffer = ByteBuffer.allocate(bufferSize)
            val bufferInfo = MediaCodec.BufferInfo()
            muxer.start()
            while (true) {
                bufferInfo.offset = 0
                bufferInfo.size = extractor.readSampleData(buffer, 0)
                if (bufferInfo.size < 0) break
                bufferInfo.presentationTimeUs = extractor.sampleTime
                if (endMs > 0 && bufferInfo.presentationTimeUs > endMs * 1000L) break
                bufferInfo.flags = if (extractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0)
                    MediaCodec.BUFFER_FLAG_KEY_FRAME else 0
                val track = trackMap[extractor.sampleTrackIndex]
                if (track != null) {
                    muxer.writeSampleData(track, buffer, bufferInfo)
                }
                extractor.advance()
            }
            muxer.stop()
        } finally {
            muxer.release()
            extractor.release()
        }
    }

    companion object {
        private const val SAMPLE_BUFFER_SIZE = 1024 * 1024
    }
}
