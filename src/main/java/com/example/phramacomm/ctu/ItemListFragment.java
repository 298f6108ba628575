/*
 * Lists articles and reports the tapped article's id to the host activity, which must implement
 * ItemSelectionCallback. The adapter is built from CategoryManager.categoryDetails, but a tap
 * reads ArticleListManager.articles at the same position, so the two must list articles in the
 * same order. The checked row survives recreation through the saved state.
 */
package com.example.phramacomm.ctu;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.example.phramacomm.ctu.network.ArticleListManager;
import com.example.phramacomm.ctu.network.CategoryManager;
import com.example.phramacomm.ctu.tiles.ArticleListAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemListFragment extends ListFragment {
    /**
     * No-op callback used while detached, so a tap then reaches no activity.
     */
    private static ItemSelectionCallback DUMMY_CALLBACKS = new NoOpItemSelectionCallback();
    private ItemSelectionCallback callbacks = DUMMY_CALLBACKS;
    private int activatedPosition = ListView.INVALID_POSITION;

    /**
     * Passing INVALID_POSITION unchecks the previously checked row; any other value checks the new
     * row.
     */
    private void setActivatedPosition(int position) {
        if (position == ListView.INVALID_POSITION) {
            getListView().setItemChecked(activatedPosition, false);
        } else {
            getListView().setItemChecked(position, true);
        }
        activatedPosition = position;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof ItemSelectionCallback)) {
            // Fails fast when the host cannot receive selections.
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }
        callbacks = (ItemSelectionCallback) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, from whatever category details are loaded at that
        // moment.
        setListAdapter(new ArticleListAdapter(getActivity(), CategoryManager.categoryDetails));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restore the previously serialized activated item position.
        if (savedInstanceState != null
                && savedInstanceState.containsKey("activated_position")) {
            setActivatedPosition(savedInstanceState.getInt("activated_position"));
        }
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);

        try {
            JSONObject articleDetails;
            articleDetails = ArticleListManager.articles.getJSONObject(position);
            // Must be set before the callback, because the detail fragment reads this selection in
            // its onCreate.
            ArticleListManager.selectedArticle = articleDetails;
            callbacks.onItemSelected(articleDetails.getString("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setActivateOnItemClick(boolean activateOnItemClick) {
        // When setting CHOICE_MODE_SINGLE, ListView will automatically
        // give items the 'activated' state when touched.
        getListView().setChoiceMode(activateOnItemClick
                ? ListView.CHOICE_MODE_SINGLE
                : ListView.CHOICE_MODE_NONE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference so the detached activity is no longer held.
        callbacks = DUMMY_CALLBACKS;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when a row is checked, so onViewCreated restores a position only if there was
        // one.
        if (activatedPosition != ListView.INVALID_POSITION) {
            // Serialize and persist the activated item position.
            outState.putInt("activated_position", activatedPosition);
        }
    }
}
