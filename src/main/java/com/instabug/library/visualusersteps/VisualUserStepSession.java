/*
 * Holds one screen visit's recorded steps in arrival order, together with an id, a display name,
 * an optional screenshot and a flag that is set once a resume step arrives. The manager in this
 * package reads that flag to decide whether a resume should open a new session.
 */
package com.instabug.library.visualusersteps;

import com.instabug.library.model.userstep.StepType;

import java.util.LinkedList;

/**
 * VisualUserStepSession model consists of stepsList,sessionID and session name.
 */

class VisualUserStepSession {

  private String sessionId;
  private String name;
  private StepScreenshot screenshot;
  /**
   * Starts false and only ever becomes true, because nothing resets it.
   */
  private boolean resumed;
  private LinkedList<VisualUserStep> steps;

  VisualUserStepSession(final String sessionId, final String name) {
    this.sessionId = sessionId;
    this.name = name;
    steps = new LinkedList<>();
  }

  String getName() {
    return name;
  }

  /**
   * Appends at the tail and sets the resumed flag on an activity or fragment resume step; a step
   * with a null type throws NullPointerException here.
   */
  void addStep(final VisualUserStep step) {
    steps.add(step);
    if (step.getStepType().equals(StepType.ACTIVITY_RESUMED) ||
        step.getStepType().equals(StepType.FRAGMENT_RESUMED)) {
      resumed = true;
    }
  }

  LinkedList<VisualUserStep> getSteps() {
    return steps;
  }

  int getStepCount() {
    return steps.size();
  }

  /**
   * Drops the oldest step; LinkedList.removeFirst throws NoSuchElementException on an empty list,
   * so check getStepCount first.
   */
  void removeFirstStep() {
    steps.removeFirst();
  }

  public String getSessionId() {
    return sessionId;
  }

  public void setScreenshot(StepScreenshot screenshot) {
    this.screenshot = screenshot;
  }

  public StepScreenshot getScreenshot() {
    return screenshot;
  }

  boolean isResumed() {
    return resumed;
  }

  /**
   * Refers to a screenshot only by its file name; the orientation is set after construction and
   * stays null until then.
   */
  public static class StepScreenshot {

    private String fileName;
    private String orientation;

    public StepScreenshot(final String fileName) {
      this.fileName = fileName;
    }

    public String getFileName() {
      return fileName;
    }

    public void setOrientation(final String orientation) {
      this.orientation = orientation;
    }

    public String getOrientation() {
      return orientation;
    }
  }
}
