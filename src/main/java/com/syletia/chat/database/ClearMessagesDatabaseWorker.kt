/*
 * Runs the DAO's deleteAll as a WorkManager background job. clearDatabase hands this worker class
 * to the injected DatabaseClearer for scheduling. WorkManager later builds the worker, which gets
 * its DAO from Koin and reports success or failure.
 */
package com.syletia.chat.database

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import common.android.work.scheduling.DatabaseClearer
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ClearMessagesDatabaseWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams), KoinComponent {

    private val conversationDao: MyConversationsDao by inject()

    companion object: KoinComponent {
        private val databaseClearer: DatabaseClearer  by inject()

        // Hands this worker class to the scheduler with its default options
        fun clearDatabase() {
            databaseClearer.schedule(ClearMessagesDatabaseWorker::class.java)
        }
    }

    override fun doWork(): Result {
        return try {
            conversationDao.deleteAll()
            Result.success()
        } catch (e: Exception) {
            // Any exception ends the job as failed, so WorkManager does not retry it.
            Result.failure()
        }
    }
}
