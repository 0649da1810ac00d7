/*
 * Three fields are shared by the handlers, the listener and the adapter: the tag list, the set of
 * disabled tag keys and the adapter that draws both. start fetches the filter, and its answer
 * replaces both collections and redraws the rows. Each change of a check box edits the set and
 * then posts the whole set, not just the change. The answer to that post is ignored, and stop does
 * nothing.
 */
package nl.dorritro.mix.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nl.dorritro.mix.R;
import nl.dorritro.profiles.client.ResultHandler;
import nl.dorritro.profiles.fragments.StartStopFragment;
import nl.dorritro.profiles.util.NoContextException;
import nl.dorritro.profiles.util.WebResponse;
import nl.dordalix.models.JsonResponse;
import nl.dordalix.models.mix.JsonMixFilter;
import nl.dordalix.models.mix.JsonSearchTag;
import nl.dordalix.models.mix.request.PostMixFilter;

/**
 * Content of FilterActivity: the mix's tags as checkable rows. A ticked tag plays; each change
 * posts the unticked tags as the disabled ones.
 */
public class FilterFragment extends StartStopFragment {

    /**
     * Inflated once and reused by onCreateView, and the handlers use it to show the main content,
     * loading and errors.
     */
    private View view;
    private final List<JsonSearchTag> tags = new ArrayList<>();
    /**
     * Holds the keys of unticked tags, so any tag whose key is missing from the set is drawn
     * ticked.
     */
    private final Set<String> disabledTags = new HashSet<>();
    private final TagsAdapter tagsAdapter = new TagsAdapter();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is inflated only once, as in ArchiveFragment, so a recreated fragment view gets
        // the same tree back.
        if (this.view == null) {
            this.view = inflater.inflate(R.layout.fragment_filter, container, false);
        }
        RecyclerView recyclerView = this.view.findViewById(R.id.tagsRecyclerView);
        // Because the adapter is a field, reattaching it after the view is recreated keeps the
        // rows that were already loaded.
        recyclerView.setAdapter(tagsAdapter);
        return this.view;
    }

    @Override
    protected void start() throws NoContextException {
        // The adapter reports zero rows until filterHandler fills the lists, so only the loading
        // state shows before then.
        showLoading(this.view);
        getApp().getMixClient().getFilter(this, filterHandler, getErrorHandler(this.view));
    }

    @Override
    protected void stop() {
    }

    private final ResultHandler<JsonMixFilter> filterHandler = new ResultHandler<JsonMixFilter>() {
        @Override
        public void onComplete(JsonMixFilter result) {
            // Both collections are replaced rather than merged, so a tag the server no longer
            // sends disappears from the rows and from the set.
            tags.clear();
            tags.addAll(result.getTags());
            disabledTags.clear();
            disabledTags.addAll(result.getDisabledTags());
            // Every row is redrawn, since any of them may have changed; each rebind detaches the
            // listener first, so the redraw posts nothing.
            tagsAdapter.notifyDataSetChanged();
            showMain(view);
        }

        @Override
        public void onMoved(WebResponse webResponse) {
        }
    };

    /**
     * The post carries a copy, because the set changes on the main thread while the body is
     * written in the background.
     */
    private void postFilter() throws NoContextException {
        getApp().getMixClient().postFilter(this, new PostMixFilter(new HashSet<>(disabledTags)),
                postFilterHandler, getErrorHandler(this.view));
    }

    private final ResultHandler<JsonResponse> postFilterHandler = new ResultHandler<JsonResponse>() {
        // The answer brings nothing to apply, because the local set already holds the change.
        @Override
        public void onComplete(JsonResponse result) {
        }

        @Override
        public void onMoved(WebResponse webResponse) {
        }
    };

    /**
     * The check box carries its tag key as tag.
     */
    private final CompoundButton.OnCheckedChangeListener tagCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The key comes from the tag set in onBindViewHolder, so a recycled box reports the
            // tag it was last bound to.
            String tagKey = (String) buttonView.getTag();
            // For example, unticking key x adds x to the set and posts it, and ticking it again
            // removes x and posts again. A repeated add or remove leaves the set as it was but
            // still posts.
            if (isChecked) {
                disabledTags.remove(tagKey);
            } else {
                disabledTags.add(tagKey);
            }
            // Without a context the post is skipped and only logged, while the box and the set
            // keep the new state.
            try {
                postFilter();
            } catch (NoContextException e) {
                e.printStackTrace();
            }
        }
    };

    private class TagsAdapter extends RecyclerView.Adapter<TagRowHolder> {
        @NonNull
        @Override
        public TagRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TagRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_filter, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TagRowHolder holder, int position) {
            JsonSearchTag tag = tags.get(position);
            // The listener is attached after the state is set, so binding posts nothing.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setTag(tag.getTagKey());
            holder.checkBox.setText(tag.getDisplayName());
            // A box is ticked exactly when its key is not in the disabled set.
            holder.checkBox.setChecked(!disabledTags.contains(tag.getTagKey()));
            holder.checkBox.setOnCheckedChangeListener(tagCheckedListener);
        }

        @Override
        public int getItemCount() {
            // The row count follows tags, so a disabled key that has no matching tag draws no row.
            return tags.size();
        }
    }

    /**
     * Keeps only the row's check box, looked up once for each inflated row.
     */
    private static class TagRowHolder extends RecyclerView.ViewHolder {
        private final CheckBox checkBox;

        TagRowHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.tagCheckBox);
        }
    }
}
