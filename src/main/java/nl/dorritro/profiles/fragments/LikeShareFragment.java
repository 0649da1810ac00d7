/*
 * Shows whether the user likes or dislikes one item, lets them like, dislike or reset it, and lets
 * them change the interest's share level. A host must call the public applyLikeState with the item
 * type, key and error handler before any control works, because every post reads those fields.
 * Each button press or spinner change disables its control, shows the saving progress bar and
 * posts through the interests client. The matching result handler then redraws the like state or
 * share levels and re-enables the controls. The shareLevels list and the current index map spinner
 * positions to share levels.
 */
package nl.dorritro.profiles.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.List;

import nl.dorritro.profiles.R;
import nl.dorritro.profiles.client.ErrorHandler;
import nl.dorritro.profiles.client.ResultHandler;
import nl.dorritro.profiles.util.NoContextException;
import nl.dorritro.profiles.util.ShareLevelUtil;
import nl.dorritro.profiles.util.WebResponse;
import nl.dordalix.enums.JsonShareLevel;
import nl.dordalix.models.JsonItemInterest;
import nl.dordalix.models.JsonItemInterest2;
import nl.dordalix.models.JsonResponse;
import nl.dordalix.models.request.PostInterest2;
import nl.dordalix.models.request.PostShareLevel2;

public class LikeShareFragment extends FragmentBase {
    private ImageView interestImageView;
    private TextView interestKindText;
    private ProgressBar savingProgressbar;
    private Spinner shareLevelSpinner;
    private Button likeButton;
    private Button dislikeButton;
    private Button resetButton;
    /**
     * Inflated only once and kept, so later onCreateView calls look up and rebind the widgets on
     * the same view.
     */
    private View view;
    /**
     * Levels in spinner order, so spinner position i stands for shareLevels.get(i).
     */
    private List<JsonShareLevel> shareLevels;
    private String itemKey, itemType;
    /**
     * Spinner index of the level last applied from a server reply; onItemSelected ignores this
     * position, so programmatic selection does not post again.
     */
    private int current;
    private ErrorHandler errorHandler;

    public LikeShareFragment() { }

    /**
     * If NoContextException is thrown, the click is dropped without any feedback; the same holds
     * for the dislike and reset listeners.
     */
    private final View.OnClickListener likeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) { try { postInterest("like"); } catch (NoContextException e) { }  }
    };

    private final View.OnClickListener dislikeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) { try { postInterest("dislike"); } catch (NoContextException e) { }  }
    };

    private final View.OnClickListener resetClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) { try { postReset(); } catch (NoContextException e) { }  }
    };

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(this.view == null) { this.view = inflater.inflate(R.layout.fragment_likeshare, container, false); }
        try {
            interestImageView = this.view.findViewById(R.id.interestImageView);
            interestKindText = this.view.findViewById(R.id.interestKindText);
            savingProgressbar = this.view.findViewById(R.id.savingProgressbar);
            shareLevelSpinner = this.view.findViewById(R.id.shareLevelSpinner);
            likeButton = this.view.findViewById(R.id.likeButton);
            dislikeButton = this.view.findViewById(R.id.dislikeButton);
            resetButton = this.view.findViewById(R.id.resetButton);

            likeButton.setOnClickListener(this.likeClickListener);
            dislikeButton.setOnClickListener(this.dislikeClickListener);
            resetButton.setOnClickListener(this.resetClickListener);

            // Fills the spinner from the shareLevels array resource at first;
            // setPossibleShareLevels replaces that adapter with the levels from a reply.
            ShareLevelUtil.attachShareLevels(getFragmentContext(), shareLevelSpinner,
                    R.array.shareLevels);
        } catch (NoContextException e) { }

        return view;
    }

    private void applyShareLevels(JsonItemInterest data) throws NoContextException {
        // If the reply, its share level or its list of options is missing, the spinner is hidden
        // rather than partly filled.
        if(data == null || data.getShareLevel() == null || data.getPossibleShareLevels() == null) {
            this.shareLevelSpinner.setVisibility(View.GONE);
        } else {
            setPossibleShareLevels(data.getShareLevel(), data.getPossibleShareLevels());
        }
    }

    /**
     * Must run before any click, since postInterest, postReset and the spinner listener all read
     * the itemType, itemKey and errorHandler set here.
     */
    public void applyLikeState(JsonItemInterest data, ErrorHandler errorHandler, String itemType, String itemKey, Boolean liked) throws NoContextException {
        this.applyShareLevels(data);
        this.errorHandler = errorHandler;
        this.itemType = itemType;
        this.itemKey = itemKey;
        applyLikeState(liked);
    }

    /**
     * Handles three states: TRUE shows liked, FALSE shows disliked, and null clears the text and
     * hides the image and reset button, leaving only like and dislike. Every button is re-enabled
     * here, which undoes the disabling done by postInterest and postReset.
     */
    private void applyLikeState(Boolean liked) {
        savingProgressbar.setVisibility(View.GONE);
        if(Boolean.TRUE.equals(liked)) {
            interestKindText.setText(getString(R.string.iLikeThis));
            interestImageView.setImageResource(R.drawable.ic_liked);
        } else if(Boolean.FALSE.equals(liked)) {
            interestKindText.setText(getString(R.string.iDislikeThis));
            interestImageView.setImageResource(R.drawable.ic_disliked);
        } else {
            // The previous image resource stays set; the image is hidden further down.
            interestKindText.setText("");
        }

        likeButton.setEnabled(true);
        dislikeButton.setEnabled(true);
        resetButton.setEnabled(true);

        if(liked == null) {
            interestImageView.setVisibility(View.GONE);
            resetButton.setVisibility(View.GONE);
            likeButton.setVisibility(View.VISIBLE);
            dislikeButton.setVisibility(View.VISIBLE);
        } else {
            interestImageView.setVisibility(View.VISIBLE);
            resetButton.setVisibility(View.VISIBLE);
            likeButton.setVisibility(View.GONE);
            dislikeButton.setVisibility(View.GONE);
        }
    }

    private void postReset() throws NoContextException {
        savingProgressbar.setVisibility(View.VISIBLE);
        resetButton.setEnabled(false);
        // Sends the item type and key with an empty kind and PRIVATE; on success
        // resetResponseHandler clears the state and hides the spinner.
        PostInterest2 post = new PostInterest2(itemType, itemKey, "", "",
                JsonShareLevel.PRIVATE);
        getApp().getInterestsClient().postReset(this, post, this.resetResponseHandler, this.errorHandler);
    }

    private void postInterest(String kind) throws NoContextException {
        // Both choice buttons stay disabled until interestResultHandler re-enables them through
        // applyLikeState.
        likeButton.setEnabled(false);
        dislikeButton.setEnabled(false);
        savingProgressbar.setVisibility(View.VISIBLE);
        PostInterest2 post = new PostInterest2(itemType, itemKey, kind, "",
                JsonShareLevel.PRIVATE);
        getApp().getInterestsClient().postInterestv4(this, post, this.interestResultHandler, this.errorHandler);
    }

    private final ResultHandler<JsonItemInterest2> interestResultHandler = new ResultHandler<JsonItemInterest2>() {
        @Override
        public void onComplete(JsonItemInterest2 data) {
            try {
                // Any kind other than "like", including null, is shown as disliked, because this
                // comparison yields only true or false.
                applyLikeState("like".equals(data.getKind()));
                // The reply's level and options rebuild the spinner, which also updates current.
                setPossibleShareLevels(data.getShareLevel(), data.getPossibleShareLevels());
            } catch (NoContextException e) { }
        }

        @Override
        public void onMoved(WebResponse web) { }
    };

    private final ResultHandler<JsonResponse> resetResponseHandler = new ResultHandler<JsonResponse>() {
        @Override
        public void onComplete(JsonResponse data) {
            applyLikeState(null);
            // The spinner stays hidden after a reset until a later like or dislike reply rebuilds
            // it.
            shareLevelSpinner.setVisibility(View.GONE);
        }

        @Override
        public void onMoved(WebResponse web) { }
    };
    
    private void setPossibleShareLevels(JsonShareLevel userSelection, List<JsonShareLevel> possible) throws NoContextException {
        this.shareLevels = possible;
        // The text provider turns the levels into labels, which the adapter shows in the same
        // order as shareLevels.
        List<String> shareLevelStrings = getApp().getTextProvider().getShareLevelStrings(possible);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(
                getFragmentContext(), android.R.layout.simple_spinner_item, shareLevelStrings);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        shareLevelSpinner.setAdapter(spinnerArrayAdapter);

        // current is updated before the listener is attached, so the selection made here matches
        // current and onItemSelected ignores it.
        setShareLevel(userSelection);
        shareLevelSpinner.setOnItemSelectedListener(this.spinnerItemSelectedListener);
        // The spinner is shown only when there is a choice; with a single possible level it is
        // hidden.
        shareLevelSpinner.setVisibility(possible.size() > 1 ? View.VISIBLE : View.GONE);
    }

    private void setShareLevel(JsonShareLevel userSelection) {
        // Example: with levels [A, B, C] and selection B, position is 1, so current becomes 1 and
        // the spinner shows B; a selection missing from the list leaves both current and the
        // spinner unchanged.
        int position = shareLevels.indexOf(userSelection);
        if(position >= 0) {
            current = position;
            shareLevelSpinner.setSelection(current);
        }
    }

    private AdapterView.OnItemSelectedListener spinnerItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapter, View view, int position, long row) {
            // Skips the position that already matches the last server state, including the one set
            // by setShareLevel.
            if(position == current) { return; }

            try {
                // The spinner stays disabled until shareLevelResponseHandler re-enables it;
                // current is not changed here, only when a reply is applied.
                shareLevelSpinner.setEnabled(false);
                savingProgressbar.setVisibility(View.VISIBLE);

                JsonShareLevel shareLevel = shareLevels.get(position);
                PostShareLevel2 post = new PostShareLevel2(itemType, itemKey, shareLevel);

                getApp().getInterestsClient().postSharelevel(LikeShareFragment.this, post,
                        shareLevelResponseHandler,errorHandler);
            } catch (NoContextException e) {

            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            // Do nothing
        }
    };

    private final ResultHandler<JsonItemInterest> shareLevelResponseHandler = new ResultHandler<JsonItemInterest>() {
        @Override
        public void onComplete(JsonItemInterest data) {
            try {
                // Rebuilding from the reply moves current to the level the server returned; if the
                // reply lacks levels, the spinner is hidden but still re-enabled.
                applyShareLevels(data);
                shareLevelSpinner.setEnabled(true);
                savingProgressbar.setVisibility(View.GONE);
            } catch (NoContextException e) { }
        }

        @Override
        public void onMoved(WebResponse web) { }
    };
}
