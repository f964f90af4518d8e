/*
 * Fragment base that inflates the layout named by @ContentViewId and keeps it in the public
 * rootView field. Without the annotation, it returns Fragment's default view, which is null, and
 * rootView stays unset.
 */
package boom.store.android.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import boom.store.android.custom.ContentViewId;

public class BaseFragment extends Fragment {

    public View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        int contentViewId = getAnnotationContentViewId();
        if (contentViewId != -1) {
            // attachToRoot is false because the FragmentManager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(contentViewId, container, false);
            view = rootView;
        } else {
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        return view;
    }

    private int getAnnotationContentViewId() {
        int resourceId = -1;
        ContentViewId viewIdAnnotation = getClass().getAnnotation(ContentViewId.class);
        if (viewIdAnnotation != null) {
            resourceId = viewIdAnnotation.value();
        }
        return resourceId;
    }
}
