/*
 * Records screen lifecycle events into a history of sessions, where each session groups the steps
 * seen for one screen, and turns that history into a flat step list. Lifecycle calls open sessions
 * and append steps. Resume events may also schedule a delayed screenshot, which is saved on an IO
 * thread and attached to the session that asked for it. Trimming runs both when a core session
 * finishes and before each export. It asks the history to keep at most 20 sessions with
 * screenshots and at most 100 steps in total.
 */
package com.instabug.library.visualusersteps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.instabug.library.Instabug;
import com.instabug.library.core.InstabugCore;
import com.instabug.library.core.eventbus.coreeventbus.SDKCoreEvent;
import com.instabug.library.core.eventbus.coreeventbus.SDKCoreEventSubscriber;
import com.instabug.library.model.userstep.StepType;
import com.instabug.library.screenshot.ScreenshotCaptor;
import com.instabug.library.settings.SettingsManager;
import com.instabug.library.tracking.InstabugInternalTrackingDelegate;
import com.instabug.library.util.BitmapUtils;
import com.instabug.library.util.DiskUtils;
import com.instabug.library.util.InstabugSDKLogger;
import com.instabug.library.util.threading.PoolProvider;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VisualUserStepsManager {

  /**
   * Created lazily on the first getInstance call, so the constructor's cleanup and subscription
   * run once for that instance.
   */
  private static VisualUserStepsManager instance;

  private SessionHistory history = new SessionHistory();
  /**
   * Static and pre-incremented in startSession, so ids run "1", "2", "3" and are not reused while
   * the process lives.
   */
  private static int sessionCounter;


  public static VisualUserStepsManager getInstance() {
    if (instance == null) {
      instance = new VisualUserStepsManager();
    }
    return instance;
  }

  /**
   * Startup clears leftover step screenshots on an IO thread and only logs a warning if files
   * remain; it also subscribes to core events so history is trimmed whenever an SDK session ends.
   */
  @SuppressLint("CheckResult")
  private VisualUserStepsManager() {
    // Clean old visual user steps directory and its contents
    PoolProvider.postIOTask(new Runnable() {
      @Override
      @SuppressFBWarnings("RV_RETURN_VALUE_IGNORED")
      public void run() {
        DiskUtils.getCleanDirectoryObservable(
            VisualUserStepsHelper.getVisualUserStepsDirectory(Instabug.getApplicationContext())).subscribe(new Consumer<List<File>>() {
          @Override
          public void accept(final List<File> files) throws Exception {
            warnIfNotClean(files);
          }

          public void warnIfNotClean(final List<File> list) {
            if (list != null && !list.isEmpty()) {
              InstabugSDKLogger.w(VisualUserStepsManager.class, "Can't clean visual user steps directory");
            }
          }
        });
      }
    });

    SDKCoreEventSubscriber.subscribe(new Consumer<SDKCoreEvent>() {
      @Override
      public void accept(final SDKCoreEvent sdkCoreEvent) throws Exception {
        onSessionEvent(sdkCoreEvent);
      }

      public void onSessionEvent(SDKCoreEvent event) {
        // Only the pair of "session" and "finished" triggers trimming; every other core event is
        // ignored.
        if (event.getType().equals("session") &&
            event.getValue().equals("finished")) {
          trimHistory();
        }
      }
    });
  }

  public void onLifecycleEvent(StepType lifecycleEvent, String screenName, String screenClass) {
    // Nothing is recorded while the foreground is busy, including no session and no screenshot.
    if (InstabugCore.isForegroundBusy()) {
      return;
    }
    switch (lifecycleEvent) {
      // Attach and create always open a fresh session named after the screen, then record the step
      // inside it.
      case FRAGMENT_ATTACHED:
      case ACTIVITY_CREATED:
        startSession(screenName);
        addStep(lifecycleEvent, screenName, screenClass);
        break;
      case ACTIVITY_RESUMED:
      case FRAGMENT_RESUMED:
        // A resume joins a session opened by an earlier create or attach, but starts a new one if
        // that session has already seen a resume. For example, create followed by resume gives
        // session 1 with two steps, and a later resume of the same screen opens session 2.
        if (history.getCurrentSession() == null ||
            history.getCurrentSession().isResumed()) {
          startSession(screenName);
        }
        // The capture is scheduled after any new session is opened, so the screenshot goes to the
        // session that this resume step lands in.
        if (SettingsManager.getInstance().isReproStepsScreenshotEnabled()) {
          captureScreenshot();
        }
        addStep(lifecycleEvent, screenName, screenClass);
        break;
      default:
        addStep(lifecycleEvent, screenName, screenClass);
    }
  }

  private void startSession(String name) {
    history.addSession(new VisualUserStepSession(String.valueOf(++sessionCounter), name));
  }

  private void addStep(StepType lifecycleEvent, String screenName, String screenClass) {
    // Ensures a session exists so its id can serve as the step's parentScreenId; an event that
    // arrives before any create or resume starts a session named after that event's screen.
    if (history.getCurrentSession() == null) {
      startSession(screenName);
    }
    history.addStep(VisualUserStep
        .builder(lifecycleEvent)
        .screenName(screenName)
        .parentScreenId(history.getCurrentSession().getSessionId())
        .view(screenClass)
        .build());
  }

  private void attachScreenshot(final VisualUserStepSession.StepScreenshot screenshot) {
    if (history.getCurrentSession() != null) {
      history.getCurrentSession().setScreenshot(screenshot);
    }
  }

  /**
   * Reads the target activity and current session now, then captures 500 ms later, so a session
   * opened in the meantime does not receive this screenshot. new Handler() binds to the calling
   * thread's Looper, so this must run on a thread that has one.
   */
  private void captureScreenshot() {
    final Activity targetActivity = InstabugInternalTrackingDelegate.getInstance().getTargetActivity();
    final VisualUserStepSession session = history.getCurrentSession();
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        ScreenshotCaptor.capture(targetActivity, new ScreenshotCaptor.CapturingCallback() {
          @Override
          public void onCapturingSuccess(final Bitmap bitmap) {
            saveScreenshot(targetActivity, bitmap, session);
          }

          @Override
          public void onCapturingFailure(final Throwable e) {
            // A failed capture is only logged, and the session keeps whatever screenshot it
            // already had.
            String errorMessage = e.getMessage();
            long timeInMS = System.currentTimeMillis();
            InstabugSDKLogger.e(VisualUserStepsManager.class, "capturing VisualUserStep failed error: " + errorMessage + ", time in MS: " + timeInMS, e);
          }
        });
      }
    }, 500L);
  }

  /**
   * Writes the bitmap as a PNG into the steps directory on an IO thread, naming the file after the
   * session id; session 3, for example, gives step3.
   */
  private void saveScreenshot(final Activity activity, final Bitmap bitmap,
      final VisualUserStepSession session) {
    PoolProvider.postIOTask(new Runnable() {
      @Override
      public void run() {
        // The file name and the screenshot use the session that asked for the capture.
        BitmapUtils.saveBitmapAsPNG(bitmap, 70, VisualUserStepsHelper.getVisualUserStepsDirectory(activity),
            "step" + session.getSessionId(), new BitmapUtils.OnSaveBitmapCallback() {

              @Override
              public void onSuccess(final Uri imageUri) {
                final VisualUserStepSession.StepScreenshot stepScreenshot =
                    new VisualUserStepSession.StepScreenshot(imageUri.getLastPathSegment());
                // Orientation comes from the activity's configuration at save time, not at capture
                // time; a null activity falls back to portrait.
                if (activity != null && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                  stepScreenshot.setOrientation("landscape");
                } else {
                  stepScreenshot.setOrientation("portrait");
                }
                // Hands the result back to the main thread before setting it on the session.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                  @Override
                  public void run() {
                    session.setScreenshot(stepScreenshot);
                  }
                });
              }

              @Override
              public void onError(final Throwable error) {
                String errorMessage = error.getMessage();
                long timeInMS = System.currentTimeMillis();
                InstabugSDKLogger.e(VisualUserStepsManager.class, "capturing VisualUserStep failed error: " + errorMessage + ", time in MS: " + timeInMS, error);
              }
            });
      }
    });
  }

  /**
   * Trims first, then flattens the history. Each session yields a header step with no type, with
   * screenId set to the session id and with any screenshot file name and orientation, followed by
   * that session's own steps, whose parentScreenId points back at the header. Each call builds a
   * new list that holds the same step objects.
   */
  public ArrayList<VisualUserStep> getUserSteps() {
    trimHistory();

    ArrayList<VisualUserStep> steps = new ArrayList<>();
    for (VisualUserStepSession session : history.getSessions()) {

      VisualUserStep.Builder session_start = VisualUserStep
          .builder(null)
          .screenName(session.getName())
          .parentScreenId(null)
          .screenId(session.getSessionId());
      if (session.getScreenshot() != null) {
        session_start
            .screenshotId(session.getScreenshot().getFileName())
            .screenshotOrientation(session.getScreenshot().getOrientation());
      }
      steps.add(session_start.build());
      steps.addAll(session.getSteps());
    }
    return steps;
  }

  private void trimHistory() {
    // Screenshot trimming runs only when repro-step screenshots are enabled; step trimming always
    // runs.
    if (SettingsManager.getInstance().isReproStepsScreenshotEnabled()) {
      trimScreenshots();
    }
    trimSteps();
  }

  private void trimScreenshots() {
    // trim screenshots
    if (history.getScreenshotSessionCount() > 20) {
      // For example, 23 sessions holding screenshots gives toRemove 3, which asks the history to
      // drop the screenshots of the three oldest.
      int toRemove = history.getScreenshotSessionCount() - 20;
      history.removeScreenshotsFromOldest(toRemove);
    }
  }

  private void trimSteps() {
    // trim oldest sessions as long as total steps > 100;
    while (history.getTotalStepCount() > 100) {
      history.removeFirstSession();
    }
  }
}
