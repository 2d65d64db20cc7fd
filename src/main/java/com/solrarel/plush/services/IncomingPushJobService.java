/*
 * Processes a push as a JobService job. onStartJob copies the job extras, builds the push runnable
 * and runs it on a new thread. running and cancelled are guarded by the service monitor and decide
 * which side calls jobFinished. The worker calls it after finishing unless onStopJob already
 * cancelled the job. onStopJob calls it with a reschedule request only if the worker was still
 * running.
 */
package com.solrarel.plush.services;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Bundle;

import app.log2.PlushLog;

import com.solrarel.plush.model.PushExtras;

@TargetApi(21)
public class IncomingPushJobService extends JobService {

  protected volatile boolean running = false;

  protected volatile boolean cancelled = false;

  protected Thread startWorkerThread(final Runnable runnable, final JobParameters parameters) {
    return new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          // Exceptions are logged rather than rethrown, so jobFinished is still reached.
          runnable.run();
        } catch (Exception e) {
          PlushLog.logWarningWithTag("PushJob", e);
        }

        synchronized (IncomingPushJobService.this) {
          // onStopJob has already handled a cancelled job, so the worker must not call jobFinished
          // again.
          if (cancelled) return;

          running = false;
        }
        jobFinished(parameters, false);
      }
    });
  }

  protected Runnable createRunnable(PushExtras pushExtras) {
    return new IncomingPushRunnable(this, pushExtras);
  }

  @Override
  public boolean onStartJob(JobParameters jobParameters) {
    Bundle pushExtras = new Bundle();
    pushExtras.putAll(jobParameters.getExtras());

    if (!pushExtras.isEmpty()) {
      Runnable runnable = createRunnable(PushExtras.newInstance(pushExtras));
      Thread thread = startWorkerThread(runnable, jobParameters);
      // The flags are set before start; if the thread started first, it could clear running before
      // the flag was set to true.
      synchronized (this) {
        cancelled = false;
        running = true;
      }
      thread.start();
    } else {
      PlushLog.logVerboseMessage("PushJob", "Cannot process push, push extra is null!");
    }

    return running;
  }

  @Override
  public boolean onStopJob(JobParameters jobParameters) {
    PlushLog.logDebugMessage("PushJob", "Job cancelled before being completed.");
    boolean needsReschedule;
    synchronized (this) {
      cancelled = true;

      // running is true only while a worker is still busy, so only then is a reschedule requested.
      needsReschedule = running;
    }

    // A worker that already finished has called jobFinished itself.
    if (needsReschedule) {
      jobFinished(jobParameters, needsReschedule);
    }
    return needsReschedule;
  }
}
