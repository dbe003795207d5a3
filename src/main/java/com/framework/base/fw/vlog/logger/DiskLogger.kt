/*
 * Queues log entries from write, and a coroutine loop turns each into a JSON line in a
 * memory-mapped file whose size comes from the config. When a line would not fit, the buffered
 * entries are parsed back and inserted into the SQLite "logs" table, and the line then goes into
 * the emptied buffer. While a push is running, new lines go straight to the database instead.
 * sendLogger runs on a poll timeout, on overflow or after batchMaxSize entries; it gathers
 * buffered entries plus rows from getUnSendLogs and hands them to the multi-writer on another
 * coroutine. On success it clears the buffer and deletes those rows; at startup, bytes left in the
 * file are moved to the database.
 */
package com.framework.base.fw.vlog.logger

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.framework.base.components.databases.SQLLiteHelper
import com.framework.base.fw.utils.miscutils.CommonUtils
import com.framework.base.fw.utils.miscutils.ConvUtils
import com.framework.base.fw.utils.miscutils.DateFormatUtils
import com.framework.base.fw.utils.miscutils.FileUtils
import com.framework.base.fw.utils.miscutils.JsonUtils
import com.framework.base.fw.vlog.LoggerLogcat
import com.framework.base.fw.vlog.VLog
import com.framework.base.fw.vlog.logger.database.LogsTableHelper
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/***
 *  logger buffering logs in a memory-mapped file, spilling to the database
 */
class DiskLogger(
    val ctx: Context,
    val config: DiskLoggerConfig,
    val mulIWriter: IWriterMul
) : Logger(config.tag), IWriter {
    private lateinit var db: SQLiteDatabase
    private lateinit var buffer: MappedByteBuffer
    private lateinit var cacheFs: RandomAccessFile

    private val queue = LinkedBlockingQueue<LogEntity>()
    private var isClose = false
    private var isRunningPush = false
    private var buffCount = 0
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)
    private val console: LoggerLogcat
    private var lastCheckLogTs = 0L
    internal var lastSendErrorTs = 0L


    /**
     * Adds the count of entries parsed from the mapped buffer to the row count that
     * LogsTableHelper.count reports.
     */
    fun getTotalSize(): Int {
        val entites = bufferToEntity()
        val dbSize = LogsTableHelper.count(db)
        return entites.size + dbSize
    }

    /**
     * Deletes the given entries by log_id, and an empty list touches nothing. Setting
     * lastCheckLogTs to 0 lets the next sendLogger query the database at once instead of waiting
     * checkDBMinWaitSec.
     */
    internal fun recycleLogs(logEntities: ArrayList<LogEntity>) {
        if (logEntities.size <= 0) {
            return
        }
        val ids = ArrayList<String>()
        logEntities.forEach {
            ids.add(ConvUtils.toString(it.log_id))
        }
        LogsTableHelper.deleteMul(db, ids)
        lastCheckLogTs = 0L
    }

    /**
     * Writes zeros over the whole mapped region, so the backing file no longer holds old lines,
     * then rewinds to offset 0 for the next append.
     */
    internal fun resetBuffer() {
        buffer.position(0)
        buffer.put(ByteArray(buffer.capacity()))
        buffer.position(0)
    }

    /**
     * The file and database are opened before the worker launches because the worker uses both,
     * and the logger registers itself as a writer so each log call reaches write.
     */
    init {
        initFileBuffer()
        val consoleConfig = LoggerConfig()
        consoleConfig.tag = config.tag
        consoleConfig.name = config.name
        consoleConfig.level = config.level
        console = LoggerLogcat(consoleConfig)
        setLevel(config.level)
        addWriter(this)
        scope.launch { run() }
    }

    /**
     * Each poll waits at most pollQueueMaxWaitSec, and a timeout calls sendLogger so logs still
     * flush while idle. The loop ends within one poll interval after close sets isClose.
     */
    private fun run() {
        while (!isClose) {
            val logEntity = queue.poll(config.pollQueueMaxWaitSec, TimeUnit.SECONDS)
            if (logEntity == null) {
                sendLogger()
                continue
            }

            buffCount++
            val jString = ConvUtils.toJson(logEntity) + "\n"
            val jBytes = jString.toByteArray(Charsets.UTF_8)

            // While a push is running, the push coroutine will reset the buffer on success, so new
            // lines go to the database rather than the buffer.
            if (isRunningPush) {
                pushDB(jBytes)
            } else if (checkBufferLengthEnough(jBytes)) {
                buffer.put(jBytes)
            } else {
                handledOverflow(jBytes)
                sendLogger()
            }

            // buffCount counts entries since the last send attempt; sendLogger zeroes it only when
            // it gets past the isRunningPush and error-backoff checks.
            if (buffCount >= config.batchMaxSize) {
                sendLogger()
            }
        }
    }

    private fun initFileBuffer() {
        val name = "app_logger/${config.name}.mmap"
        val fn = ctx.filesDir.path + "/${name}"
        FileUtils.makeDirs(fn)
        cacheFs = RandomAccessFile(fn, "rw")
        buffer = cacheFs.channel.map(
            FileChannel.MapMode.READ_WRITE,
            0,
            config.cacheBufferSize
        )
        val helper = LogsTableHelper(ctx)
        db = helper.writableDatabase
        // Any bytes already in the file are copied into the buffer and moved to the database by
        // bufferToFs(true), which then resets the buffer.
        val localData = ByteArray(config.cacheBufferSize.toInt())
        val fsLen = cacheFs.read(localData)
        if (fsLen > 0) {
            buffer.put(localData.slice(0 until fsLen).toByteArray())
            bufferToFs(true)
        }
    }

    /**
     * The strict less-than keeps one byte free: with capacity 524288 and position 524000, a
     * 287-byte line fits and a 288-byte line does not.
     */
    private fun checkBufferLengthEnough(line: ByteArray): Boolean {
        return buffer.position() + line.size < config.cacheBufferSize
    }

    private fun bufferToEntity(): ArrayList<LogEntity> {
        val len = buffer.position()
        val data = ByteArray(len)
        // Reading through a duplicate leaves the buffer's position where it was, so appends continue
        // after the existing entries.
        val view = buffer.duplicate()
        view.position(0)
        view.get(data, 0, len)
        val result = ArrayList<LogEntity>()
        // The trailing newline leaves an empty last piece, and lines that fail to parse or parse
        // to null are skipped without error.
        val list = data.decodeToString().split("\n")
        list.forEachIndexed { _, line ->
            try {
                val entity = JsonUtils.fromJson(line, LogEntity::class.java) ?: return@forEachIndexed
                result.add(entity)
            } catch (_: Exception) {
            }
        }
        return result
    }

    private fun bufferToFs(isInit: Boolean) {
        val logEntities = bufferToEntity()
        if (isInit) {
            VLog.defaultLogger.d("init buffer logs: ${logEntities.size}")
        }
        if (logEntities.size <= 0) {
            resetBuffer()
            return
        }
        // Entities go through JSON into maps so that insertMany receives column-to-value rows for
        // the "logs" table.
        val tmp = ConvUtils.toJson(logEntities)
        logEntities.forEach {
            VLog.defaultLogger.d("logs to db: ${it.log_id}: ${it.message}")
        }
        val oList = JsonUtils.fromJson<ArrayList<HashMap<String, Any?>>>(
            tmp,
            object : TypeToken<ArrayList<HashMap<String, Any?>>>() {}.type
        )
        SQLLiteHelper.insertMany(db, "logs", oList)
        resetBuffer()
    }

    /**
     * Returns early while a push runs, or if less than pushErrorMinWaitSec has passed since the
     * last failure. Database rows are fetched only when fewer than batchMaxSize entries are
     * buffered, and only enough to fill the batch: with a batch of 10 and 4 buffered, it asks for
     * 6.
     */
    private fun sendLogger() {
        if (isRunningPush) return
        val ts = DateFormatUtils.timeStampLong()
        if (lastSendErrorTs + config.pushErrorMinWaitSec > ts) {
            return
        }
        buffCount = 0
        val logEntities = bufferToEntity()
        val maxSize = config.batchMaxSize - logEntities.size
        var logEntitiesDb = ArrayList<LogEntity>()
        if (maxSize > 0) {
            val secondsSinceCheck = ts - lastCheckLogTs
            if (secondsSinceCheck >= config.checkDBMinWaitSec) {
                logEntitiesDb = LogsTableHelper.getUnSendLogs(db, maxSize)
                logEntities.addAll(logEntitiesDb)
                VLog.defaultLogger.d("logs db to push size: ${logEntitiesDb.size}")
                lastCheckLogTs = ts
            }
        }
        if (logEntities.size <= 0) {
            return
        }
        // The flag is set before launching so the loop sends new lines to the database until the
        // coroutine clears it. On failure nothing is removed, so the same entries are sent again
        // later.
        isRunningPush = true
        scope.launch {
            CommonUtils.tryCatch({
                mulIWriter.write(logEntities)
                logEntities.forEach {
                    VLog.defaultLogger.d("logs to push success: ${it.log_id}: ${it.message}")
                }
                // No new lines reach the buffer while isRunningPush is set, so this reset drops
                // only the entries just pushed.
                resetBuffer()
                recycleLogs(logEntitiesDb)
            }, {
                lastSendErrorTs = DateFormatUtils.timeStampLong()
                VLog.defaultLogger.d("logs to push error: ${it.stackTraceToString()}")
            })
            isRunningPush = false
        }
    }

    /**
     * If moving the buffer to the database throws, the line is inserted into the database
     * directly.
     */
    private fun handledOverflow(logBytes: ByteArray) {
        try {
            bufferToFs(false)
            buffer.put(logBytes)
        } catch (e: Exception) {
            VLog.defaultLogger.i("push buffer error: ${e.stackTraceToString()}")
            pushDB(logBytes)
        }
    }

    private fun pushDB(logBytes: ByteArray) {
        val logJson = logBytes.decodeToString()
        // Stores one JSON line as a single row; the insert result is only logged.
        val map = JsonUtils.fromJson(logJson, HashMap<String, Any>().javaClass)
        val err = SQLLiteHelper.insertRow(db, "logs", map)
        VLog.defaultLogger.i("write log to db: $logJson err($err)")
    }

    /**
     * Only enqueues, so disk and database work stays on the worker coroutine; the console echo
     * happens at once when it is enabled.
     */
    override fun write(entity: LogEntity) {
        queue.offer(entity)
        if (config.enableConsole) {
            console.log(entity.level, config.tag, entity.message)
        }
    }

    @Throws(IOException::class)
    override fun close() {
        // The worker stops after its current poll. clear resets only position and limit, so the
        // mapped bytes remain in the file.
        isClose = true
        buffer.clear()
        cacheFs.channel.close()
        cacheFs.close()
    }
}
