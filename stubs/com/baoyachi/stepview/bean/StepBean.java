/*
 * Stand-in for the StepView library's StepBean (com.baoyachi.stepview.bean), which no registry
 * serves: one step of a HorizontalStepView, its label and its state (STEP_COMPLETED,
 * STEP_CURRENT or STEP_UNDO).
 */
package com.baoyachi.stepview.bean;

public class StepBean {

    public static final int STEP_UNDO = -1;
    public static final int STEP_CURRENT = 0;
    public static final int STEP_COMPLETED = 1;

    private String name;
    private int state;

    public StepBean(String name, int state) {
        this.name = name;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
