/*
 * Builds the picker dialog afresh on each tap from the adapter's current items, turned into
 * strings, so changes to the adapter appear on the next open. The search field filters a second
 * adapter, and a pick is mapped back to a spinner position by looking up its text.
 */
package kr.co.qualarix.accesscontrolapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.SearchView;
import android.widget.Spinner;

import java.util.ArrayList;

import kr.co.qualarix.accesscontrolapp.databinding.SearchableListDialogBinding;

/**
 * A Spinner that, when tapped, lists its adapter's items in a dialog with a search field, and
 * selects the item picked there. hintText is the dialog's title.
 */
public class SearchableSpinner extends Spinner {

    /**
     * Only the attribute constructor sets this, so a spinner built in code opens its dialog with
     * no hint title.
     */
    private String mHintText;

    public SearchableSpinner(Context context) {
        super(context);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SearchableSpinner);
        mHintText = a.getString(R.styleable.SearchableSpinner_hintText);
        // A TypedArray must be recycled once its values are read.
        a.recycle();
    }

    @Override
    public boolean performClick() {
        final ArrayList<String> items = new ArrayList<>();
        for (int i = 0; i < getAdapter().getCount(); i++) {
            // Each item's toString is what the dialog lists and searches. A null item throws here.
            items.add(getAdapter().getItem(i).toString());
        }

        SearchableListDialogBinding binding = SearchableListDialogBinding.inflate(LayoutInflater.from(getContext()));
        // The list adapter filters a copy, so items keeps every entry and gives the spinner position.
        final ArrayAdapter<String> listAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items);
        binding.listItems.setAdapter(listAdapter);

        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(mHintText)
                .setView(binding.getRoot())
                .setNegativeButton("닫기", null)
                .create();

        binding.search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting does nothing extra, since the list is already filtered on every
                // change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // ArrayAdapter's filter runs off the main thread. It matches case-insensitively on
                // the start of the text or of any word in it.
                listAdapter.getFilter().filter(newText);
                return true;
            }
        });

        binding.listItems.setOnItemClickListener((parent, view, position, id) -> {
            // indexOf returns the first match. With items [A, B, A], picking the second A selects
            // position 0.
            setSelection(items.indexOf(listAdapter.getItem(position)));
            dialog.dismiss();
        });

        dialog.show();
        // Returning true without calling super marks the click handled, so the Spinner's own
        // dropdown never opens.
        return true;
    }
}
