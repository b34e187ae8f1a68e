package android.support.v4.b;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the obfuscated support-library Fragment: the real Fragment, whose lifecycle calls
 * reach the short-named members. Each of those is the real call itself, so a subclass's super
 * call reaches the real Fragment.
 */
public class o extends Fragment {

    /** Sets the arguments. */
    public void g(Bundle args) {
        setArguments(args);
    }

    /** The activity. */
    public final FragmentActivity g() {
        return getActivity();
    }

    /** The resources. */
    public final Resources h() {
        return getResources();
    }

    /** Whether the fragment is added. */
    public final boolean m() {
        return isAdded();
    }

    /** Starts an activity. */
    public void a(Intent intent) {
        startActivity(intent);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return a(inflater, container, state);
    }

    /** Makes the view. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return super.onCreateView(inflater, container, state);
    }

    @Override
    public final void onViewCreated(View view, Bundle state) {
        a(view, state);
    }

    /** The view is made. */
    public void a(View view, Bundle state) {
        super.onViewCreated(view, state);
    }

    @Override
    public final void onActivityCreated(Bundle state) {
        d(state);
    }

    /** The activity is created. */
    public void d(Bundle state) {
        super.onActivityCreated(state);
    }

    @Override
    public final void onResume() {
        p();
    }

    /** Resume. */
    public void p() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        q();
    }

    /** Pause. */
    public void q() {
        super.onPause();
    }

    @Override
    public final void onDestroyView() {
        b();
    }

    /** The view ends. */
    public void b() {
        super.onDestroyView();
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        d(isVisibleToUser);
    }

    /** The page became visible or hidden to the user. */
    public void d(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
