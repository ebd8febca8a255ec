/*
 * Gives subclasses one setup hook: initViews runs right after the fragment's view is created, when
 * getView() already returns it, so findViewById works inside initViews; called before then or
 * after onDestroyView, getView() is null.
 */
package app.frame;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base of the editors' option-panel fragments: initViews() runs once the fragment's view exists,
 * and findViewById looks up views inside it.
 */
public class BaseFragment extends Fragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    public void initViews() {
    }

    public View findViewById(int id) {
        return getView().findViewById(id);
    }
}
