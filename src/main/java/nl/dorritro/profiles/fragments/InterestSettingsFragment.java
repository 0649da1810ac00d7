/*
 * Lets the user change the share level of one liked or disliked item through a spinner, saving
 * each choice as soon as it is made. onCreateView must run before attach, since attach and
 * everything after it use the inflated view and spinner. attach stores the item type, key and
 * outer error handler, then hides the view for a null interest or shows its like state and fills
 * the spinner. Picking a position other than current posts a PostShareLevel2 request. On success
 * the spinner is rebuilt from the returned interest; on failure it goes back to current.
 */
package nl.dorritro.profiles.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.List;

import nl.dorritro.profiles.R;
import nl.dorritro.profiles.client.ErrorHandler;
import nl.dorritro.profiles.client.Restartable;
import nl.dorritro.profiles.client.ResultHandler;
import nl.dorritro.profiles.util.NoContextException;
import nl.dorritro.profiles.util.ShareLevelUtil;
import nl.dorritro.profiles.util.WebResponse;
import nl.dordalix.enums.JsonShareLevel;
import nl.dordalix.exception.JsonException;
import nl.dordalix.models.JsonItemInterest;
import nl.dordalix.models.request.PostShareLevel2;

public class InterestSettingsFragment extends FragmentBase {

    private View view;
    private ImageView interestImageView;
    private TextView interestKindText;
    private Spinner shareLevelSpinner;
    private List<JsonShareLevel> shareLevels;
    /**
     * Index within shareLevels of the level treated as saved; only setShareLevel changes it, and a
     * failed save returns the spinner to this index.
     */
    private int current;
    private ProgressBar savingProgressbar;
    private String itemKey, type;
    private ErrorHandler errorHandler;

    private AdapterView.OnItemSelectedListener spinnerItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try {
                // Restoring the selection with setSelection(current), as showSavedShareLevel does,
                // reports the saved position again and so posts nothing.
                if (position != current) {
                    // The spinner stays disabled until the response or error handler turns it back
                    // on, so only one change is in flight at a time.
                    shareLevelSpinner.setEnabled(false);
                    savingProgressbar.setVisibility(View.VISIBLE);
                    // position is looked up in shareLevels, the same list the spinner's strings
                    // were built from in setPossibleShareLevels.
                    JsonShareLevel shareLevel = shareLevels.get(position);
                    PostShareLevel2 request = new PostShareLevel2(type, itemKey, shareLevel);
                    getApp().getInterestsClient().postSharelevel(InterestSettingsFragment.this, request, shareLevelResponseHandler, shareLevelErrorHandler);
                }
            } catch (NoContextException e) {
                // Should not happen
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * A non-null result replaces the adapter, the level list and current with what the server
     * returned; a null result skips that and only re-enables the spinner and hides the progress
     * bar.
     */
    private final ResultHandler<JsonItemInterest> shareLevelResponseHandler = new ResultHandler<JsonItemInterest>() {
        @Override
        public void onComplete(JsonItemInterest result) throws NoContextException {
            if (result != null) {
                setPossibleShareLevels(result.getShareLevel(), result.getPossibleShareLevels());
            }
            shareLevelSpinner.setEnabled(true);
            savingProgressbar.setVisibility(View.GONE);
        }

        @Override
        public void onMoved(WebResponse response) {
        }
    };

    /**
     * A failed change shows the saved level again and turns the spinner back on, then reports the
     * failure to the error handler given to attach.
     */
    private final ErrorHandler shareLevelErrorHandler = new ErrorHandler() {
        @Override
        public void onException(String path, Exception e, Restartable task) {
            showSavedShareLevel();
            errorHandler.onException(path, e, task);
        }

        @Override
        public void onJsonException(JsonException e, Restartable task) throws NoContextException {
            showSavedShareLevel();
            errorHandler.onJsonException(e, task);
        }

        @Override
        public void onRestart() {
            errorHandler.onRestart();
        }
    };

    /**
     * Shared by both failure paths: puts the spinner back on the saved index and ends the saving
     * state that onItemSelected started.
     */
    private void showSavedShareLevel() {
        shareLevelSpinner.setSelection(current);
        shareLevelSpinner.setEnabled(true);
        savingProgressbar.setVisibility(View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated once and reused, but the child views are looked up again on
        // every call.
        if (this.view == null) {
            this.view = inflater.inflate(R.layout.fragment_interest_settings, container, false);
        }

        try {
            this.interestImageView = this.view.findViewById(R.id.interestImageView);
            this.interestKindText = this.view.findViewById(R.id.interestKindText);
            this.shareLevelSpinner = this.view.findViewById(R.id.shareLevelSpinner);
            this.savingProgressbar = this.view.findViewById(R.id.savingProgressbar);
            // The progress bar starts hidden and is shown only while a change is being saved.
            this.savingProgressbar.setVisibility(View.GONE);

            // Fills the spinner with the levels from the string array resource;
            // setPossibleShareLevels later replaces this adapter with one built from the item's
            // own levels.
            ShareLevelUtil.attachShareLevels(this.getFragmentContext(), shareLevelSpinner, R.array.shareLevels);
        } catch (NoContextException e) {
            // Should not happen
        }

        return view;
    }

    /**
     * The stored error handler is where shareLevelErrorHandler forwards failures, so it must be
     * set before any change is posted.
     */
    public void attach(String type,
                       String key,
                       JsonItemInterest interest,
                       ErrorHandler errorHandler) throws NoContextException {
        this.type = type;
        this.itemKey = key;
        this.errorHandler = errorHandler;
        this.attach(interest);
    }

    private void attach(JsonItemInterest interest) throws NoContextException {
        // A null interest hides the whole view and leaves the spinner, shareLevels and current as
        // they were.
        if (interest == null) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        this.setLikeState(interest.getKind());
        this.setPossibleShareLevels(interest.getShareLevel(), interest.getPossibleShareLevels());
    }

    /**
     * Order matters: the adapter must be in place before setShareLevel selects an index in it, and
     * the listener is attached only afterwards. The spinner is shown only for a non-anonymous
     * profile with more than one level; with a single possible level, for example, it is hidden
     * because there is nothing to choose.
     */
    private void setPossibleShareLevels(JsonShareLevel shareLevel, List<JsonShareLevel> shareLevels) throws NoContextException {
        this.shareLevels = shareLevels;
        List<String> shareLevelStrings = getApp().getTextProvider().getShareLevelStrings(shareLevels);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                getFragmentContext(), android.R.layout.simple_spinner_item, shareLevelStrings);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        shareLevelSpinner.setAdapter(adapter);
        this.setShareLevel(shareLevel);
        shareLevelSpinner.setOnItemSelectedListener(this.spinnerItemSelectedListener);
        boolean show = (!this.getApp().getProfile().isAnonymous() && shareLevels.size() > 1);

        shareLevelSpinner.setVisibility(show ? View.VISIBLE: View.GONE);
    }

    private void setShareLevel(JsonShareLevel shareLevel) {
        // indexOf compares with equals; a level missing from the list gives -1, which leaves
        // current and the selection unchanged.
        int index = shareLevels.indexOf(shareLevel);
        if (index >= 0) {
            current = index;
            shareLevelSpinner.setSelection(current);
        }
    }

    private void setLikeState(String likeState) {
        // Any other kind, including null, leaves the image and text as they were.
        if ("like".equals(likeState)) {
            this.interestImageView.setImageResource(R.drawable.liked);
            this.interestKindText.setText(R.string.iLikeThis);
        } else if ("dislike".equals(likeState)) {
            this.interestImageView.setImageResource(R.drawable.disliked);
            this.interestKindText.setText(R.string.iDislikeThis);
        }
    }
}
