package com.instabug.bug.view.extrafields;

import android.support.annotation.VisibleForTesting;

import com.instabug.bug.BugCore;
import com.instabug.bug.extendedbugreport.ExtendedBugReport;
import com.instabug.bug.model.ExtraField;
import com.instabug.bug.settings.BugSettings;
import com.instabug.library.core.ui.BasePresenter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ExtraFieldsPresenter extends BasePresenter<ExtraFieldsContract.ExtraFieldsViewContract> implements ExtraFieldsContract.ExtraFieldsPresenterContract {

    ExtraFieldsPresenter(ExtraFieldsContract.ExtraFieldsViewContract view) {
        super(view);
    }

    /**
     * Fields already on the bug take priority, so values kept from an earlier visit survive.
     * Otherwise the report state picks the source and the result is stored on the bug.
     */
    public List<ExtraField> loadFields() {
        List<ExtraField> extraFields = BugCore.getInstance().getBug().getExtraFields();
        if (extraFields != null) {
            return extraFields;
        }

        ExtendedBugReport.State state = BugSettings.getInstance().getExtendedBugReportState();

        switch (state) {
            default:
                extraFields = BugSettings.getInstance().getExtraFields();
                break;
            case ENABLED_WITH_OPTIONAL_FIELDS:
            case ENABLED_WITH_REQUIRED_FIELDS:
                // If the view is gone, extraFields stays null, and null is stored on the bug and
                // returned.
                ExtraFieldsContract.ExtraFieldsViewContract view = this.view.get();
                if (view != null) {
                    extraFields = ExtendedBugReport.getFields(view.getViewContext().getContext(), state);
                }
                break;
        }

        BugCore.getInstance().getBug().setExtraFields(extraFields);
        return extraFields;
    }

    public void saveFields(List<ExtraField> extraFields) {
        ExtendedBugReport.State state = BugSettings.getInstance().getExtendedBugReportState();
        // Extended states replace the description with a JSON array; all other states append plain
        // text to it.
        if (state == ExtendedBugReport.State.ENABLED_WITH_OPTIONAL_FIELDS || state == ExtendedBugReport.State.ENABLED_WITH_REQUIRED_FIELDS) {
            saveFieldsAsJson(extraFields);
        } else {
            appendFieldsToDescription(extraFields);
        }
    }

    @VisibleForTesting
    void saveFieldsAsJson(List<ExtraField> extraFields) {
        JSONArray jsonArray = buildJsonArray(BugCore.getInstance().getBug().getDescription(), extraFields);

        BugCore.getInstance().getBug().setDescription(jsonArray.toString());
        clearFieldValues();
    }

    @VisibleForTesting
    JSONArray buildJsonArray(String description, List<ExtraField> extraFields) {
        JSONArray jsonArray = new JSONArray();

        try {
            {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", "description");
                jsonObject.put("name", "Description");
                jsonObject.put("value", description != null ? description : "");
                jsonArray.put(jsonObject);
            }

            for (ExtraField extraField : extraFields) {
                JSONObject jsonObject = new JSONObject();

                jsonObject.put("id", extraField.getId());
                jsonObject.put("name", extraField.getName());
                jsonObject.put("value", extraField.getValue() != null ? extraField.getValue() : "");

                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            // On JSONException, the entries added before the failure are still returned.
            e.printStackTrace();
        }
        return jsonArray;
    }

    private void clearFieldValues() {
        // Clears values on the settings' field list, not on the list that was passed in.
        List<ExtraField> extraFields = BugSettings.getInstance().getExtraFields();
        for (ExtraField extraField : extraFields) {
            extraField.setValue(null);
        }
    }

    @VisibleForTesting
    void appendFieldsToDescription(List<ExtraField> extraFields) {
        String description = BugCore.getInstance().getBug().getDescription();

        StringBuilder sb = new StringBuilder();
        if (description != null) {
            sb.append(description);
        }

        for (ExtraField extraField : extraFields) {
            // The newline only separates a field from earlier text. Example: "Crash" plus hint
            // "Email" with value "a@b" gives "Crash\nEmail:\na@b".
            if (sb.length() > 0) {
                sb.append("\n");
            }
            sb.append(extraField.getHint());
            sb.append(":");
            sb.append("\n");
            sb.append(extraField.getValue());
        }

        BugCore.getInstance().getBug().setDescription(sb.toString());
        clearFieldValues();
    }

    /**
     * Clears all errors, then stops at the first required field whose value is null or blank and
     * marks only that field. Returns true without any checks if the view is gone.
     */
    public boolean validateFields() {
        List<ExtraField> extraFields = BugCore.getInstance().getBug().getExtraFields();
        clearAllErrors(extraFields);
        ExtraFieldsContract.ExtraFieldsViewContract view = this.view.get();
        if (view != null) {
            for (int i = 0; i < extraFields.size(); i++) {
                ExtraField extraField = extraFields.get(i);
                if (extraField.isRequired()) {
                    if (extraField.getValue() == null) {
                        view.showFieldError(i);
                        return false;
                    }
                    if (extraField.getValue().trim().isEmpty()) {
                        view.showFieldError(i);
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @VisibleForTesting
    void clearAllErrors(List<ExtraField> extraFields) {
        ExtraFieldsContract.ExtraFieldsViewContract view = this.view.get();
        if (view != null) {
            for (int i = 0; i < extraFields.size(); i++) {
                view.clearFieldError(i);
            }
        }
    }

}
